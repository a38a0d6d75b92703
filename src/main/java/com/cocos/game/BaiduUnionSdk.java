/*
 * Static entry points that initialise the Baidu ad SDK and forward banner, interstitial and
 * rewarded-video requests to the GDT helper classes. initAd builds a BDAdConfig against
 * MyApplication.myApplication and starts initialisation, whose outcome is only logged. The other
 * methods hand a position id to the matching helper's shared instance, then load, show or close
 * through it.
 */
package com.cocos.game;

import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;

public class BaiduUnionSdk {
    private static BaiduUnionSdk mInstance = null;
    public static BaiduUnionSdk getInstance(){
        if(mInstance == null){
            mInstance = new BaiduUnionSdk();
        }
        return mInstance;
    }
    public static void initAd(String appsid) {

        // Initialisation completes asynchronously; success or failure arrives through the listener
        // and is only logged.
        BDAdConfig config = new BDAdConfig.Builder()
            .setAppName("网盟demo")
            .setAppsid(appsid)
            .setDialogParams(new BDDialogParams.Builder()
                .setDlDialogType(0) // 下载二次确认弹窗弹出样式
                .setDlDialogAnimStyle(0) // 下载二次确认弹窗弹出动效
                .build())
            .setDebug(false) // 是否打开调试模式，上线时应关闭
            .setWXAppid("")
            .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                @Override
                public void success() {
                    Log.e("MobadsApplication", "SDK初始化成功");
                }

                @Override
                public void fail() {
                    Log.e("MobadsApplication", "SDK初始化失败");
                }
            })
            .build(MyApplication.myApplication);
        // init() must follow build(), since the configuration it starts is the one built above.
        config.init();
    }

    public static void setVideoId(String posId){
        GDTAdSdkVideoHelper.getInstance().SetPosId(posId);
    }

    /**
     * Hands the banner's position id on, then shows it; the GDT helper ignores the size arguments.
     */
    public static void set_banner_size(String posId, int width, int height){
        GDTAdSdkBannerHelper.set_banner_size(posId, width, height);
        GDTAdSdkBannerHelper.getInstance().showBanner();
    }

    public static void close_banner(){
        GDTAdSdkBannerHelper.getInstance().closeBanner();
    }

    public static  void show_banner(){
        GDTAdSdkBannerHelper.getInstance().showBanner();
    }

    /**
     * Only stores the id; the ad is requested later by show_Interaction.
     */
    public static void set_Interaction_size(String posId, int width, int height){
        GDTAdSdkInterstitialHelper.getInstance().set_Interaction_size(posId, width, height);
    }

    /**
     * Sets the video position id first, then asks the video helper to load.
     */
    public static void play_reward_viode(){
        setVideoId("YOUR_REWARD_VIDEO_POS_ID");
        GDTAdSdkVideoHelper.getInstance().loadVideoAd();
    }
    /**
     * Despite its name, this starts a load, not a show of an already loaded ad.
     */
    public static void show_Interaction(){
        GDTAdSdkInterstitialHelper.getInstance().loadInterstitiaAd();
    }
}

/*
 * Loads a Baidu express interstitial ad and shows it on the game activity. Callers first store the
 * position id through set_Interaction_size, then call loadInterstitiaAd, which builds a fresh
 * ExpressInterstitialAd, attaches the two listeners and starts loading. Control returns through
 * mExpressInterstitialListener: onAdCacheSuccess calls showInterstitiaAd, so a successful load
 * leads straight to display with no separate show call. The download-window listener only logs.
 */
package com.cocos.game;

import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.RequestParameters;

public class BaiduAdSdkInterstitialHelper {
    private final String TAG = "BaiduInterstitialHelper";
    private static BaiduAdSdkInterstitialHelper mInstance = null;
    private String mPosId = "";
    /**
     * Replaced by every loadInterstitiaAd call, and the callbacks read this field, so they act on
     * the newest ad rather than the one that raised them.
     */
    private ExpressInterstitialAd expressInterstitialAd;

    /**
     * Created on first call, with no locking around the null check.
     */
    public static BaiduAdSdkInterstitialHelper getInstance(){
        if(mInstance == null){
            mInstance = new BaiduAdSdkInterstitialHelper();
        }
        return mInstance;
    }

    private void clientBidding(){
    }

    private ExpressInterstitialAd.InterAdDownloadWindowListener adDownloadListener = new ExpressInterstitialAd.InterAdDownloadWindowListener() {
        @Override
        public void adDownloadWindowShow() {
            Log.e(TAG,"****####adDownloadWindowShow");
        }

        @Override
        public void adDownloadWindowClose() {
            Log.e(TAG,"****####adDownloadWindowClose");
        }

        @Override
        public void onADPermissionShow() {
            Log.e(TAG,"****####onADPermissionShow");
        }

        @Override
        public void onADPermissionClose() {
            Log.e(TAG,"****####onADPermissionClose");
        }

        @Override
        public void onADPrivacyClick() {
            Log.e(TAG,"****####onADPrivacyClick");
        }

        @Override
        public void onADPrivacyClose() {
            Log.e(TAG,"****####onADPrivacyClose");
        }
    };

    /**
     * Does nothing when no ad has been built yet.
     */
    private void showInterstitiaAd(){
        if(expressInterstitialAd != null){
            expressInterstitialAd.show(AppActivityBase.appActivity);
            Log.v(TAG,"****####InterstitiaAd shown");
        }
    }
    private ExpressInterstitialListener mExpressInterstitialListener = new ExpressInterstitialListener() {
        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onADExposed() {
            Log.e(TAG, "onADExposed");
        }

        @Override
        public void onADExposureFailed() {
            Log.e(TAG, "onADExposureFailed");
        }

        // Both failure paths only log and call clientBidding, whose body is empty, so the game is
        // not told that no interstitial will appear.
        @Override
        public void onNoAd(int errorCode, String message) {
            Log.e(TAG, "****#### onNoAd reason:" + message + "errorCode:" + errorCode);
            clientBidding();
        }

        @Override
        public void onAdFailed(int errorCode, String message) {
            Log.e(TAG, "****#### onLoadFail reason:" + message + "errorCode:" + errorCode);
            clientBidding();
        }

        @Override
        public void onAdCacheSuccess() {
            Log.v(TAG, "****####onAdCacheSuccess");
            // 缓存完成后直接展示
            showInterstitiaAd();
        }

        @Override
        public void onAdCacheFailed() {
            Log.e(TAG, "onAdCacheFailed");
        }

        @Override
        public void onLpClosed() {
            Log.e(TAG, "onLpClosed");
        }

        @Override
        public void onAdClose() {
            Log.e(TAG, "onAdClose");
        }

        @Override
        public void onADLoaded() {
            Log.e(TAG, "onADLoaded");
            // The eCPM level is only logged; the null check skips it if the field is unset.
            if (expressInterstitialAd != null) {
                Log.e(TAG, "ecpm=" + expressInterstitialAd.getECPMLevel());
                clientBidding();
            }
        }
    };

    /**
     * The custom extension parameters are fixed key-value pairs, except one value that ends with
     * the current time in milliseconds, so each request carries a different value.
     */
    public void loadInterstitiaAd(){
        RequestParameters requestInfo = new RequestParameters.Builder()
                .addCustExt("sex", "1") // 用户为男
                .addCustExt("page_title", "测试书名")
                .addCustExt("cust_这是Key", "cust_这是Value" + System.currentTimeMillis())
                .addCustExt("Key2", "Value2").build();
        // Reads mPosId at this point, so set_Interaction_size must run first for the intended
        // placement to be requested.
        expressInterstitialAd = new ExpressInterstitialAd(AppActivityBase.appActivity, mPosId);

        // Listeners are attached before load() so that no load or cache callback is missed.
        expressInterstitialAd.setLoadListener(mExpressInterstitialListener);
        expressInterstitialAd.setDownloadListener(adDownloadListener);
        expressInterstitialAd.setDialogFrame(false);
        expressInterstitialAd.setBidFloor(100);
        expressInterstitialAd.setRequestParameters(requestInfo);
        expressInterstitialAd.load();

    }
    /**
     * Only adId is kept; width and height are not used.
     */
    public void set_Interaction_size(final String adId, int width, int height){
        this.mPosId = adId;
        Log.v(TAG,"****#### " + adId);
    }

}

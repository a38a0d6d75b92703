/*
 * Keeps one lazily created instance holding the banner position id, which both set_banner_size and
 * SetPosId overwrite with the latest value.
 */
package com.cocos.game;

import android.util.Log;

public class BaiduAdSdkBannerHelper {
    private final String TAG = "BaiduAdSdkBannerHelper";
    private static BaiduAdSdkBannerHelper mInstance = null;
    private String mPosId = "";

    public static BaiduAdSdkBannerHelper getInstance(){
        if(mInstance == null){
            mInstance = new BaiduAdSdkBannerHelper();
        }
        return mInstance;
    }


    /**
     * Width and height are not stored; only adId replaces the position id.
     */
    public void set_banner_size(final String adId, int width, int height){
        this.mPosId = adId;
    }

    private void clientBidding(){
    }


    public void showBanner(){
    }

    public void closeBanner(){
    }



    public void SetPosId(String posId)
    {
        Log.i(TAG,"****####SetPosId:" + posId);
        mPosId = posId;
    }

}

// Stand-in for the Baidu ad SDK's interstitial callbacks.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onAdClick();

    void onADExposed();

    void onADExposureFailed();

    void onNoAd(int errorCode, String message);

    void onAdFailed(int errorCode, String message);

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();

    void onAdClose();

    void onADLoaded();
}

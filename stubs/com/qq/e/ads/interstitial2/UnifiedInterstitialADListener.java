// Stand-in for the GDT ad SDK's interstitial callbacks.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();

    void onADOpened();

    void onRenderFail();

    void onRenderSuccess();

    void onNoAD(AdError adError);

    void onVideoCached();
}

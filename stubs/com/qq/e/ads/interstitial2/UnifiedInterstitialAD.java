// Stand-in for the GDT ad SDK's interstitial: a placeholder, rendered as soon as it loads.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(activity, posId);
        this.listener = listener;
    }

    /** The placeholder has no video, so nothing is reported here. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        answerLoad(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(noAd());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        showPlaceholder(listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }
}

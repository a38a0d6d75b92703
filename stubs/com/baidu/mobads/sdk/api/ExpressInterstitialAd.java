// Stand-in for the Baidu ad SDK's interstitial: a placeholder, cached as soon as it loads and
// priced at the bid floor.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class ExpressInterstitialAd extends PlaceholderAd {
    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }

    private ExpressInterstitialListener loadListener;
    private int bidFloor;

    public ExpressInterstitialAd(Context context, String posId) {
        super(context, posId);
    }

    public void setLoadListener(ExpressInterstitialListener loadListener) {
        this.loadListener = loadListener;
    }

    /** The placeholder offers nothing to download. */
    public void setDownloadListener(InterAdDownloadWindowListener downloadListener) {
    }

    /**
     * setDialogFrame and setRequestParameters drop their argument in this stub, while the Baidu
     * SDK applies them to the ad and its request.
     */
    public void setDialogFrame(boolean dialogFrame) {
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setRequestParameters(RequestParameters requestParameters) {
    }

    public String getECPMLevel() {
        return String.valueOf(bidFloor);
    }

    public void load() {
        answerLoad(() -> {
            if (TextUtils.isEmpty(posId)) {
                loadListener.onNoAd(1, NO_AD);
                return;
            }
            ready = true;
            loadListener.onADLoaded();
            loadListener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        showPlaceholder(activity, loadListener::onAdClose);
        loadListener.onADExposed();
    }
}

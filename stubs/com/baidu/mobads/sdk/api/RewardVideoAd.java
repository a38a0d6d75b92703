// Stand-in for the Baidu ad SDK's rewarded video: a placeholder that is ready once loaded and
// grants its reward when shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class RewardVideoAd extends PlaceholderAd {
    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onAdShow();

        void onAdLoaded();

        void playCompletion();

        void onAdClick();

        void onAdClose(float playProgress);

        void onRewardVerify(boolean reward);

        void onAdFailed(String message);

        void onVideoDownloadFailed();

        void onAdSkip(float playProgress);
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters requestParameters) {
    }

    public void load() {
        answerLoad(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(NO_AD);
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        // The video plays through, so closing it reports the whole of it played.
        showPlaceholder(context, () -> listener.onAdClose(1f));
        // Show, completion and the reward come at once on show, unlike the SDK, which grants the
        // reward only after the video plays.
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
    }
}

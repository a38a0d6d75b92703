/*
 * Loads and then shows a rewarded video ad through the GDT SDK's RewardVideoAD, and reports the
 * outcome to the Cocos side through Util.sendToCocos with code 1. loadVideoAd gets an ad object
 * from getRewardVideoAD and starts loading it. The listener's onADLoad then calls showVideoAd, so
 * a successful load goes straight to display. All state is static and shared across calls, so
 * SetPosId must be called before loadVideoAd. canReward is cleared when an ad shows and set when
 * the SDK grants the reward, and onADClose turns it into the result code "1" or "2"; any error
 * sends "3".
 */
package com.cocos.game;

import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GDTAdSdkVideoHelper {
    private static final String TAG = "GDTAdSdkHelper";

    private static String mPosId = "";

    /**
     * The value must not be null, because getRewardVideoAD calls equals on it. It starts as the
     * empty string.
     */
    public static void SetPosId(String posID) {
        mPosId = posID;
    }

    private static GDTAdSdkVideoHelper mInstance = null;

    /**
     * Lazy, unsynchronized singleton. Every field and method is static, so the instance itself
     * holds no state.
     */
    public static GDTAdSdkVideoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GDTAdSdkVideoHelper();
        }
        return mInstance;
    }

    private static boolean mCurrentVolumeOn;
    private static String mCurrentPosId;
    private static boolean mLoadSuccess;
    private static boolean isRenderFail;

    private static boolean canReward = false;

    /**
     * Wraps customData under the single key "custom_key" as the SDK's developer extra. For
     * example, "reward_video" becomes {custom_key=reward_video}.
     */
    static LoadAdParams getLoadAdParams(String customData) {
        Map<String, String> customOptionsMap = new HashMap<String, String>();
        customOptionsMap.put("custom_key", customData);
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(customOptionsMap);
        return loadAdParams;
    }

    /**
     * Reuses the cached ad only when it exists, was built for the same position id, has the volume
     * flag set and no bidding token is present. Otherwise it builds a new ad, using the token
     * constructor when a token is set. It records posId and the volume flag so that the next call
     * can make the same reuse check.
     */
    private static RewardVideoAD getRewardVideoAD() {
        String posId = mPosId;
        if (mRewardVideoAD != null && posId.equals(mCurrentPosId) && mCurrentVolumeOn && TextUtils.isEmpty(mS2SBiddingToken)) {
            return mRewardVideoAD;
        }
        if (!TextUtils.isEmpty(mS2SBiddingToken)) {
            mRewardVideoAD = new RewardVideoAD(AppActivityBase.appActivity, posId
                    , mRewardVideoADListener, true, mS2SBiddingToken);
        } else {
            mRewardVideoAD = new RewardVideoAD(AppActivityBase.appActivity, posId
                    , mRewardVideoADListener, true);
        }
        mRewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.i(TAG, "onComplainSuccess");
            }
        });
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData("APP's custom data")
                .setUserId("APP's user id for server verify")
                .build();

        mRewardVideoAD.setServerSideVerificationOptions(options);
        mRewardVideoAD.setLoadAdParams(getLoadAdParams("reward_video"));

        // These two fields are what the reuse test above compares against on the next call.
        mCurrentPosId = posId;
        mCurrentVolumeOn = true;

        return mRewardVideoAD;
    }

    private static RewardVideoAD mRewardVideoAD;
    private static String mS2SBiddingToken;

    public static void loadVideoAd() {
        // Cleared before each load so that a success from an earlier load cannot carry over.
        // onADLoad sets it back to true.
        mLoadSuccess = false;
        mRewardVideoAD = getRewardVideoAD();
        setVideoOption();
        mRewardVideoAD.loadAD();
    }

    private static void setVideoOption() {

    }

    public static void showVideoAd() {
        // isAdValid returns only its second argument, so whether the ad shows depends solely on
        // the ad being non-null and the SDK reporting it as valid.
        if (isAdValid(mLoadSuccess, mRewardVideoAD != null && mRewardVideoAD.isValid(), true)) {
            mRewardVideoAD.showAD();
        }

    }

    /**
     * Ignores loadSuccess and preload and returns isValid unchanged.
     */
    public static boolean isAdValid(boolean loadSuccess, boolean isValid, boolean preload) {
        return isValid;
    }

    public static RewardVideoADListener mRewardVideoADListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            mLoadSuccess = true;
            // Shows the ad as soon as it loads, so loadVideoAd effectively means "load and show".
            showVideoAd();
        }

        @Override
        public void onVideoCached() {
            Log.d("GDT", "******onVideoCached: ");
        }

        @Override
        public void onADShow() {
            Log.d("GDT", "******onADShow: ");
            // Reset on every show so that a reward granted for an earlier ad is not reported for
            // this one.
            canReward = false;
        }

        @Override
        public void onADExpose() {
            Log.d("GDT", "******onADExpose: ");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            Log.d("GDT", "******onReward: ");
            canReward = true;
        }

        @Override
        public void onADClick() {
            Log.d("GDT", "******onADClick: ");
        }

        @Override
        public void onVideoComplete() {
            Log.d("GDT", "******onVideoComplete: ");
        }

        @Override
        public void onADClose() {
            Log.d("GDT", "******onADClose: ");
            // If onReward fired before the close, this sends "\"1\"". If the user closed the ad
            // without earning the reward, it sends "\"2\"".
            int resultCode = canReward ? 1 : 2;
            Util.sendToCocos(1, "\"" + resultCode + "\"");
        }

        @Override
        public void onError(AdError adError) {
            Log.d("GDT", "******onError: ");
            // Errors report "\"3\"", which is distinct from both close results.
            Util.sendToCocos(1, "\"3\"");
        }
    };
}

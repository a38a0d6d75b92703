/*
 * Loads a Baidu rewarded video and reports the outcome to the game through Util.sendToCocos on
 * channel 1. loadVideoAd creates a new RewardVideoAd with the stored position id and a
 * RewardVideoListener. When the video finishes downloading, the listener calls showLoadedVideo, so
 * loading leads directly to playback. onRewardVerify records its result in mCanReward, onAdClose
 * sends "1" or "2" according to it, and load or download failure sends "3".
 */
package com.cocos.game;

import android.util.Log;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;

public class BaiduAdSdkVideoHelper {
    private final String TAG = "BaiduAdSdkVideoHelper";
    private static BaiduAdSdkVideoHelper mInstance = null;
    private String mPosId = "";

    /**
     * Replaced by each loadVideoAd call; listener callbacks read this field, not the ad that
     * raised them.
     */
    public RewardVideoAd mRewardVideoAd;
    /**
     * Set to onRewardVerify's result, reported in onAdClose, and cleared on every show attempt.
     */
    private boolean mCanReward;
    public static BaiduAdSdkVideoHelper getInstance(){
        if(mInstance == null){
            mInstance = new BaiduAdSdkVideoHelper();
        }
        return mInstance;
    }
    private void clientBidding(){
    }
    private void showLoadedVideo(){
        // The reset comes before the readiness checks so an earlier result cannot carry over: if
        // video A verified true and video B is then closed without verification, B still reports
        // "2", not "1".
        mCanReward = false;
        // Returns silently when no ad exists or it is not ready, and no message goes to the game
        // in that case.
        if (mRewardVideoAd == null) {
            return;
        }else if (!mRewardVideoAd.isReady()) {
            return;
        }
        mRewardVideoAd.show();
        Log.i(TAG,"****####baidu video shown");
    }

    public void SetPosId(String posId)
    {
        Log.i(TAG,"****####baidu SetPosId:" + posId);
        mPosId = posId;
    }
    /**
     * Inner class, so every callback shares the helper's mRewardVideoAd and mCanReward.
     */
    class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {

        /**
         * 视频缓存成功，此时调用isReady()会返回true
         */
        @Override
        public void onVideoDownloadSuccess() {
            Log.i(TAG, "****####baidu onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
            showLoadedVideo();
        }

        /**
         * 播放视频前的准备逻辑
         */
        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        /**
         * 广告加载成功回调方法
         */
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "****####baidu onAdLoaded");
            clientBidding();
        }

        /**
         * 广告视频播放完成
         */
        @Override
        public void playCompletion() {
            Log.i(TAG, "playCompletion");
        }

        /**
         * 广告被点击。
         */
        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        /**
         * 广告关闭事件
         */
        @Override
        public void onAdClose(float v) {
            Log.i(TAG, "onAdClose" + v);
            // 视频被关闭，通知游戏是否获得奖励
            Util.sendToCocos(1,mCanReward?"\"1\"":"\"2\"");
        }

        /**
         * 激励广告奖励校验
         *
         * @param reward 奖励校验结果
         */
        @Override
        public void onRewardVerify(boolean reward) {
            Log.i(TAG, "****####baidu onRewardVerify: " + reward);
            // 校验通过才可获得奖励，关闭时通知游戏
            mCanReward = reward;
        }

        /**
         * 广告加载失败回调
         *
         * @param message 错误信息
         */
        @Override
        public void onAdFailed(String message) {
            Log.i(TAG, "****####baidu baidu onAdFailed" + message);
            // onVideoDownloadFailed sends "3" too.
            Util.sendToCocos(1,"\"3\"");
            clientBidding();
        }

        /**
         * 视频下载失败，没有缓存成功，不会播放视频
         */
        @Override
        public void onVideoDownloadFailed() {
            Log.i(TAG, "****####baidu onVideoDownloadFailed");
            Util.sendToCocos(1,"\"3\"");
        }

        @Override
        public void onAdSkip(float v) {
            Log.i(TAG, "onSkip: " + v);
        }
    }
    /**
     * Uses the current mPosId, so SetPosId must be called first; each load builds a new ad and a
     * new listener.
     */
    public void loadVideoAd(){
        mRewardVideoAd = new RewardVideoAd(AppActivityBase.appActivity, mPosId, new RewardVideoListener());
        /**
         * 以下两个参数供流量主的开发者做防作弊校验使用，如果不需要，可以不传
         */
        mRewardVideoAd.setUserId("user123456");
        mRewardVideoAd.setExtraInfo("aa?=bb&cc?=dd");

        RequestParameters requestParameters;
        // Same fixed custom extensions as the interstitial request, with one value ending in the
        // current time in milliseconds.
        requestParameters = new RequestParameters.Builder()
                .addCustExt("sex", "1") // 用户为男
                .addCustExt("page_title", "测试书名")
                .addCustExt("cust_这是Key", "cust_这是Value" + System.currentTimeMillis())
                .addCustExt("Key2", "Value2").build();
        mRewardVideoAd.setRequestParameters(requestParameters);
        // Settings above must precede load(); playback starts later from onVideoDownloadSuccess.
        mRewardVideoAd.load();
    }

}

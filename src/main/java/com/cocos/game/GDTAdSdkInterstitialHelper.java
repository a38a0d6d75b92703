/*
 * Loads and shows one interstitial ad at a time through the SDK's UnifiedInterstitialAD, keeping
 * the ad, its placement id and two status flags in static fields. loadInterstitiaAd replaces any
 * earlier ad with one built for the stored id and starts a load. The shared listener then records
 * the load and any render failure, shows the ad on render success and sends code 15 to the game on
 * close.
 */
package com.cocos.game;

import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GDTAdSdkInterstitialHelper {
	private static final String TAG = "GDTAdSdkHelper";
	private static GDTAdSdkInterstitialHelper mInstance = null;
	private static UnifiedInterstitialAD iad;
	private static String mPosId = "";


	public GDTAdSdkInterstitialHelper() {
	}

	public static GDTAdSdkInterstitialHelper getInstance() {
		if (mInstance == null) {
			mInstance = new GDTAdSdkInterstitialHelper();
		}
		return mInstance;
	}

	/**
	 * Returns isLoadSuccess alone; in showInterstitiaAd that is iad.isValid(), so mLoadSuccess,
	 * passed as isLoadback, has no effect.
	 */
	public static boolean isAdValid(boolean isLoadback, boolean isLoadSuccess, boolean exposureLimit) {
		return isLoadSuccess;
	}

	/**
	 * Clears the load and render-failure flags and replaces any earlier ad before loading. Showing
	 * then happens from onRenderSuccess, so callers need not call show.
	 */
	public static void loadInterstitiaAd() {
		mLoadSuccess = false;
		isRenderFail = false;
		iad = getIAD();
		setVideoOption();
		iad.loadAD();
	}


	/**
	 * width and height are ignored; the id is used on the next load.
	 */
	public static void set_Interaction_size(String posid,int width,int height) {
		mPosId =  posid;
	}

	/**
	 * Set by onADReceive, as isRenderFail is by onRenderFail; showInterstitiaAd is the only reader
	 * of either.
	 */
	private static boolean mLoadSuccess = false;
	private static boolean isRenderFail=false;

	public static void showInterstitiaAd() {
		// The null check comes before isValid so a call before any load does nothing; after
		// onRenderFail, calls do nothing until the next load.
		if (isAdValid(mLoadSuccess , iad != null && iad.isValid(), true) && !isRenderFail) {
			iad.show();
		}
	}

	private static void setVideoOption() {

	}

	private static UnifiedInterstitialAD getIAD() {
		// The earlier ad is closed and destroyed before the new one replaces it, so at most one ad
		// object is held.
		if (iad != null) {
			iad.close();
			iad.destroy();
		}

		String posId = mPosId;

		iad = new UnifiedInterstitialAD(AppActivityBase.appActivity, posId, mUnifiedInterstitialADListener);
		iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
			@Override
			public void onComplainSuccess() {
				Log.i(TAG, "onComplainSuccess");
			}
		});

		iad.setMediaListener(mUnifiedInterstitialMediaListener);
		// Dev extra custom_key is "interstitial", the counterpart of the banner's key.
		iad.setLoadAdParams(getLoadAdParams("interstitial"));
		return iad;
	}

	static LoadAdParams getLoadAdParams(String custom_key) {
		Map<String, String> devextra = new HashMap<>();
		devextra.put("custom_key", custom_key);
		LoadAdParams loadAdParams = new LoadAdParams();
		loadAdParams.setDevExtra(devextra);

		return loadAdParams;
	}


	/**
	 * Listener shared by every ad getIAD builds; onADReceive, onADClosed, onRenderFail and
	 * onRenderSuccess are the callbacks that act.
	 */
	public static UnifiedInterstitialADListener mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {
		/**
		 * 广告加载成功，可在此回调后进行广告展示
		 **/
		@Override
		public void onADReceive() {
			mLoadSuccess=true;
		}

		@Override
		public void onADExposure() {
		}

		@Override
		public void onADClicked() {
		}

		/**
		 * 广告关闭后的回调
		 **/
		@Override
		public void onADClosed() {
			// Same code and payload as a banner close, so the message does not tell the game which
			// ad closed.
			Util.sendToCocos(15,"0");
			Log.d("TAG","*****onAdClose: ");
		}

		@Override
		public void onADLeftApplication() {}

		@Override
		public void onADOpened() {
		}

		@Override
		public void onRenderFail() {
			// Stays set until the next load clears it.
			isRenderFail=true;
		}

		@Override
		public void onRenderSuccess() {
			// Shows at once, still subject to the checks in showInterstitiaAd.
			showInterstitiaAd();
		}

		@Override
		public void onNoAD(AdError adError) {
		}

		/**
		 * 视频素材加载完成，可在此回调后进行视频广告展示
		 * 只有在广告视频素材加载到本地之后才可以调用show展示广告
		 **/
		@Override
		public void onVideoCached() {}
	};

	//关于视频的设置
	public static UnifiedInterstitialMediaListener mUnifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {

		// Every callback in this listener is empty, so video events change no state.
		@Override
		public void onVideoInit() {

		}


		/**
		 * 视频播放状态回调，表示视频初始化完成，此时已可以拿到视频时长
		 * @param videoDuration 视频素材时长
		 */
		@Override
		public void onVideoReady(long videoDuration) {

		}

		/**
		 * 视频播放状态回调，表示视频开始播放
		 */
		@Override
		public void onVideoStart() {

		}

		/**
		 * 视频播放状态回调，表示视频暂停播放
		 */
		@Override
		public void onVideoPause() {

		}

		/**
		 * 视频播放状态回调，表示视频播放结束
		 */
		@Override
		public void onVideoComplete() {


		}

		/**
		 * 视频出现错误调用
		 * @param adError 错误信息
		 */
		@Override
		public void onVideoError(AdError adError) {}

		@Override
		public void onVideoPageOpen() {

		}

		@Override
		public void onVideoPageClose() {

		}

		@Override
		public void onVideoLoading() {

		}

	};


}

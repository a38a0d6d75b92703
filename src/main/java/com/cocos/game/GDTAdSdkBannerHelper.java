/*
 * Shows one banner ad at the bottom of the game activity through the ad SDK's UnifiedBannerView,
 * keeping the view, its container and the placement ids in static fields. set_banner_size stores
 * the id; showBanner builds a new view and container when none exists or the id changed, starts
 * the load and adds the container on the UI thread, and otherwise reuses the view. closeBanner
 * tears the view down on the main thread.
 */
package com.cocos.game;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GDTAdSdkBannerHelper {
	private static final String TAG = "GDTAdSdkHelper";
	private static GDTAdSdkBannerHelper mInstance = null;

	/**
	 * Null until the first show and after closeBanner, and a null view makes the next showBanner
	 * build a new one.
	 */
	private static UnifiedBannerView mBannerView;
	private static LinearLayout mBannerContainer;
	/**
	 * Starts as "" so showBanner can compare it before set_banner_size; the first call still
	 * rebuilds, since "" does not equal the null mCurrentPosId.
	 */
	private static String mPosId = "";
	/**
	 * Id the live view was built with; a match with mPosId lets showBanner reuse the view.
	 */
	private static String mCurrentPosId;
	private static String mS2SBiddingToken;

	public GDTAdSdkBannerHelper() {
	}

	public static GDTAdSdkBannerHelper getInstance() {
		if (mInstance == null) {
			mInstance = new GDTAdSdkBannerHelper();
		}
		return mInstance;
	}

	/**
	 * Returns isLoadSuccess alone; the other two arguments have no effect.
	 */
	public static boolean isAdValid(boolean isLoadback, boolean isLoadSuccess, boolean exposureLimit) {
		return isLoadSuccess;
	}


	/**
	 * Teardown is posted to the main thread because it removes views. A second close posted before
	 * it runs finds the banner gone and does nothing.
	 */
	public static void closeBanner() {
		if (mBannerView != null) {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mBannerView == null) {
						return;
					}
					// The view is taken out of its container before it is destroyed, and nulling
					// it makes the next show rebuild.
					mBannerContainer.removeAllViews();
					mBannerView.destroy();
					mBannerView = null;
				}
			});
		}
	}

	private static RewardVideoAD mRewardVideoAD;

	public static void doRefreshBanner() {
		// Loads on whatever showBanner returns, whether it reused the view or just built and
		// loaded a new one.
		showBanner().loadAD();
	}


	/**
	 * Only posid is kept; width and height are ignored. The new id takes effect on the next showBanner.
	 */
	public static void set_banner_size(String posid,int width,int height){

		mPosId=posid;
	}


	public static UnifiedBannerView showBanner() {

		String posId =  mPosId;
		boolean placementChanged = !(posId.equals(mCurrentPosId));
		// Example: mPosId "b2" after a view built for "b1" rebuilds; "b1" again, with no bidding
		// token, keeps the view and only resets refresh and the feedback listener below.
		if (mBannerView == null || placementChanged || !TextUtils.isEmpty(mS2SBiddingToken)) {
			if (mBannerView != null) {
				mBannerView.destroy();
			}
			// The earlier container leaves the activity, so shows don't pile up containers.
			if (mBannerContainer != null) {
				final LinearLayout oldContainer = mBannerContainer;
				AppActivityBase.appActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
					}
				});
			}

			mBannerContainer = new LinearLayout(AppActivityBase.appActivity);
			mBannerContainer.setOrientation(LinearLayout.VERTICAL);

			Log.d(TAG, "getBanner: BiddingToken " + mS2SBiddingToken);
			if (!TextUtils.isEmpty(mS2SBiddingToken)) {
				// With a bidding token the SDK constructor taking the token is used, otherwise the
				// plain one.
				mBannerView = new UnifiedBannerView(AppActivityBase.appActivity, posId, mUnifiedBannerADListener, null, mS2SBiddingToken);
			} else {
				mBannerView = new UnifiedBannerView(AppActivityBase.appActivity, posId, mUnifiedBannerADListener);
			}
			mBannerView.setLoadAdParams(getLoadAdParams("banner"));
			mCurrentPosId = posId;
			mBannerContainer.removeAllViews();

			// Height 200 is in pixels, as layout params take pixels.
			mBannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
			mBannerContainer.addView(mBannerView);
			mBannerView.loadAD();
			showBannerAdInUiThread();
		}

		try {
			// Applied on every call, reused view or not; a NumberFormatException here is ignored.
			mBannerView.setRefresh(30);
		} catch (NumberFormatException nfe) {
		}
		mBannerView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
			@Override
			public void onComplainSuccess() {
				Log.d(TAG, "onComplainSuccess");
			}
		});

		return mBannerView;
	}

	public static RelativeLayout frameLayout;
	public static ViewGroup viewGroup;
	private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
		Point point = new Point();
		WindowManager wm = AppActivityBase.appActivity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		display.getSize(point);

		// Height is width divided by 6.4, rounded: a 1080-pixel-wide screen gives 169.
		int height = Math.round(point.x / 6.4f);
		return new FrameLayout.LayoutParams(
				point.x, height);
	}


	public static void showBannerAdInUiThread() {
		AppActivityBase.appActivity.runOnUiThread(new Runnable() {

			@Override

			public void run() {
				// Reads mBannerContainer when the runnable runs, not when it is posted, so it adds
				// whichever container is current then, at the bottom at full width.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.BOTTOM;
				AppActivityBase.appActivity.addContentView(mBannerContainer, params);
				mBannerContainer.setVisibility(View.VISIBLE);

			}

		});

	}



	/**
	 * One listener shared by every banner view; only a close reaches the game, as code 15 with
	 * "0".
	 */
	public static UnifiedBannerADListener mUnifiedBannerADListener = new UnifiedBannerADListener() {
		@Override
		public void onADReceive() {

		}

		@Override
		public void onADExposure() {
		}

		@Override
		public void onADClosed() {
			Util.sendToCocos(15, "0");
		}

		@Override
		public void onADClicked() {
		}

		@Override
		public void onADLeftApplication() {

		}

		@Override
		public void onNoAD(AdError adError) {

			String log = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
					adError.getErrorCode(), adError.getErrorMsg());

		}
	};




	/**
	 * 创建获取LoadAdParams对象
	 */
	static LoadAdParams getLoadAdParams(String custom_key) {
		// The dev extra map holds one entry, custom_key, which the banner path sets to "banner".
		Map<String, String> devextra = new HashMap<>();
		devextra.put("custom_key", custom_key);
		LoadAdParams loadAdParams = new LoadAdParams();
		loadAdParams.setDevExtra(devextra);

		return loadAdParams;
	}




}

/*
 * Opens the game as a first-time player would and calls the ad entry points of BaiduUnionSdk and
 * the GDT and Baidu helpers directly. It then checks the banner views, the ad dialogs and the
 * scripts that reach the game. A full-screen ad counts as showing when the latest dialog is up
 * with an AD text as its first content view, and GameRun.tapAd is the viewer closing it.
 * GameRun.scripts both runs the main looper and returns every script of the test so far, so many
 * calls are there only to let posted callbacks run.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity game;

    @Before
    public void openGame() {
        // Each test starts from a game reached past the consent screen, so the activity and
        // handler that deliver scripts are in place.
        game = GameRun.openGame();
    }

    /** The banner that shows at the bottom of the game, or null. */
    private UnifiedBannerView shownBanner() {
        // Looks among the content view's direct children for a non-empty LinearLayout, taken as a
        // banner container, and requires each one to be pinned to the bottom. It returns the first
        // whose banner is VISIBLE, so a hidden banner left in its container counts as none.
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildCount() > 0) {
                assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity);
                UnifiedBannerView banner = (UnifiedBannerView) ((LinearLayout) child).getChildAt(0);
                if (banner.getVisibility() == View.VISIBLE) {
                    return banner;
                }
            }
        }
        return null;
    }

    private static void assertAdShowing() {
        // The latest dialog is the last one created, so this checks that the most recent ad is
        // still up and shows the AD text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView ad = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("AD", ad.getText().toString());
    }

    @Test
    public void initReportsSuccessOnlyForAnAppsid() {
        // Two inits, one with appsid x and one with an empty appsid. The log under
        // MobadsApplication must show success, then failure, in call order.
        BaiduUnionSdk.initAd("x");
        BaiduUnionSdk.initAd("");
        assertEquals("SDK初始化成功", ShadowLog.getLogsForTag("MobadsApplication").get(0).msg);
        assertEquals("SDK初始化失败", ShadowLog.getLogsForTag("MobadsApplication").get(1).msg);
    }

    @Test
    public void bannerShowsClosesAndRefreshes() {
        // Setting a size shows the banner once the looper runs. Showing it sends nothing, since
        // after the click the whole list is the single close script.
        BaiduUnionSdk.set_banner_size("b1", 640, 100);
        GameRun.scripts();
        // A click on the banner closes it: the game gets code 15 with 0, and no visible banner
        // remains.
        shownBanner().performClick();
        assertEquals(Collections.singletonList("onNativeMessage(15,0);"), GameRun.scripts());
        assertEquals(null, shownBanner());

        BaiduUnionSdk.show_banner();
        GameRun.scripts();
        // A second close in a row must neither fail nor bring the banner back.
        BaiduUnionSdk.close_banner();
        BaiduUnionSdk.close_banner();
        GameRun.scripts();
        assertEquals(null, shownBanner());

        // A refresh after the closes brings a visible banner back. isShown also requires every
        // ancestor to be visible and attached.
        GDTAdSdkBannerHelper.doRefreshBanner();
        GameRun.scripts();
        assertTrue(shownBanner().isShown());
        // The game's view and one banner container: the closed banner's container is gone.
        assertEquals(2, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void interstitialShowsOnceRenderedAndCloseSendsFifteen() {
        // An earlier interstitial failed to render.
        GDTAdSdkInterstitialHelper.mUnifiedInterstitialADListener.onRenderFail();
        // With a render failure already reported, no dialog exists right after show_Interaction;
        // it appears only after the looper runs. A tap then closes it and sends 15 with 0.
        BaiduUnionSdk.set_Interaction_size("i1", 0, 0);
        BaiduUnionSdk.show_Interaction();
        assertEquals(null, ShadowDialog.getLatestDialog());
        GameRun.scripts();
        assertAdShowing();
        GameRun.tapAd();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Collections.singletonList("onNativeMessage(15,0);"), GameRun.scripts());
    }

    @Test
    public void rewardedVideoRewardsOnCloseAndAFailedLoadSendsThree() {
        // The tap that closes the rewarded video must send the reward "1", and a load with an
        // empty video id must send "3". These arguments arrive as quoted strings, unlike the bare
        // 0 of the close code.
        BaiduUnionSdk.play_reward_viode();
        GameRun.scripts();
        assertAdShowing();
        GameRun.tapAd();
        BaiduUnionSdk.setVideoId("");
        GDTAdSdkVideoHelper.loadVideoAd();
        assertEquals(Arrays.asList("onNativeMessage(1,\"1\");", "onNativeMessage(1,\"3\");"), GameRun.scripts());
    }

    @Test
    public void baiduInterstitialShowsOnceCached() {
        // The interstitial is expected to show as soon as its load is answered on the main looper
        // and cached, with no separate show call.
        BaiduAdSdkInterstitialHelper.getInstance().set_Interaction_size("bi", 0, 0);
        BaiduAdSdkInterstitialHelper.getInstance().loadInterstitiaAd();
        GameRun.scripts();
        assertAdShowing();
    }

    @Test
    public void baiduVideoRewardsOnCloseAndAFailedLoadSendsThree() {
        // A position id loads and shows the video; the tap that closes it sends "1". An empty id
        // then makes the next load fail with "3", and the list holds both in that order.
        BaiduAdSdkVideoHelper.getInstance().SetPosId("bv");
        BaiduAdSdkVideoHelper.getInstance().loadVideoAd();
        GameRun.scripts();
        assertAdShowing();
        GameRun.tapAd();
        BaiduAdSdkVideoHelper.getInstance().SetPosId("");
        BaiduAdSdkVideoHelper.getInstance().loadVideoAd();
        assertEquals(Arrays.asList("onNativeMessage(1,\"1\");", "onNativeMessage(1,\"3\");"), GameRun.scripts());
    }

    @Test
    public void baiduVideoSendsNoRewardWhenVerifyFailsAndThreeWhenTheDownloadFails() {
        // The Baidu SDK's answers when its reward check fails and when the video can't be downloaded.
        BaiduAdSdkVideoHelper.RewardVideoListener sdk = BaiduAdSdkVideoHelper.getInstance().new RewardVideoListener();
        // The listener is driven directly, with no ad loaded. A failed verify followed by a close
        // sends "2" instead of the reward, and a failed download sends "3".
        sdk.onRewardVerify(false);
        sdk.onAdClose(1f);
        sdk.onVideoDownloadFailed();
        assertEquals(Arrays.asList("onNativeMessage(1,\"2\");", "onNativeMessage(1,\"3\");"), GameRun.scripts());
    }
}

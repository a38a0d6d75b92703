/*
 * Checks the consent screen that GameSplashActivity shows at first launch: its text and links, and
 * what confirm and cancel do. It also covers the two cases that skip the screen, a saved agreement
 * and the google channel. Each test builds the splash through GameRun.launch and reads the
 * activity it asked to start from its Robolectric shadow.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Before
    public void forgetChannel() {
        // Util keeps the channel it has read in this static field. Clearing it makes the launch
        // read the manifest metadata again, including a value a test has just changed.
        Util.app_channel = null;
    }

    private static void assertOpensGame(GameSplashActivity splash) {
        // getNextStartedActivity takes the oldest started intent off the queue and gives null when
        // nothing was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAsksConsentAndConfirmOpensTheGame() {
        GameSplashActivity splash = GameRun.launch();
        String content = ((TextView) splash.findViewById(R.id.tv_content)).getText().toString();
        // The text is a template whose $appname$ placeholder must be filled with the app's name,
        // Puzzle here.
        assertTrue(content, content.startsWith("Welcome to Puzzle.") && content.contains("how Puzzle uses"));
        assertFalse(content.contains("$appname$"));
        CharSequence link = ((TextView) splash.findViewById(R.id.tv_privacy_agreement_for_children)).getText();
        assertEquals("Children's Privacy Policy", link.toString());
        // The link must be a Spanned carrying exactly one UnderlineSpan.
        assertEquals(1, ((Spanned) link).getSpans(0, link.length(), UnderlineSpan.class).length);
        // Until the player answers, the splash stays open.
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.confirm).performClick();
        // Confirm must save the flag under key agreement before the game opens, so the next launch
        // skips the screen.
        assertTrue(Share.getBooleanByKey(splash, "agreement"));
        assertOpensGame(splash);
    }

    @Test
    public void cancelEndsTheProcessAndSavesNothing() {
        GameSplashActivity splash = GameRun.launch();
        splash.findViewById(R.id.cancel).performClick();
        // Cancel kills the process instead of finishing: ShadowProcess records the kill of this
        // pid, and neither the flag nor a started activity is left.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(Share.getBooleanByKey(splash, "agreement"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void launchWithConsentSavedGoesStraightOn() {
        Share.saveBooleanByKey(RuntimeEnvironment.getApplication(), "agreement", true);
        assertOpensGame(GameRun.launch());
    }

    @Test
    public void googleChannelSkipsConsent() {
        // The app's package info is edited in place before launch, so the splash sees APP_CHANNEL
        // as google. It must then open the game without asking and without saving the flag.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.cocos.game").applicationInfo.metaData.putString("APP_CHANNEL", "google");
        assertOpensGame(GameRun.launch());
        assertFalse(Share.getBooleanByKey(RuntimeEnvironment.getApplication(), "agreement"));
    }

    @Test
    public void eachLinkOpensItsPageInsideTheApp() {
        // The links, URLs and titles pair up by index. The children's link shares the privacy
        // title and adds typeId=3 to the privacy URL.
        int[] links = {R.id.tv_service_agreement, R.id.tv_privacy_agreement, R.id.tv_privacy_agreement_for_children};
        String[] urls = {"https://app.example/m/serviceagreement?container=1",
                "https://app.example/m/privacy?container=1&gameid=1",
                "https://app.example/m/privacy?container=1&gameid=1&typeId=3"};
        String[] titles = {"Service Agreement", "Privacy Policy", "Privacy Policy"};
        GameSplashActivity splash = GameRun.launch();
        for (int i = 0; i < links.length; i++) {
            splash.findViewById(links[i]).performClick();
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebWrapperActivity.class.getName(), page.getComponent().getClassName());
            // Each started intent is built into a real page activity. It must stay open, which
            // means the link asked for the in-app browser, and its WebView must have loaded the
            // exact URL.
            WebWrapperActivity web = Robolectric.buildActivity(WebWrapperActivity.class, page).setup().get();
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            WebView webView = web.findViewById(R.id.web_view);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            assertFalse(web.isFinishing());
        }
    }
}

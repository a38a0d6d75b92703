/*
 * Opens the game with the channel cache cleared and checks Util's path to the game script, its
 * device queries and the WeChat entry points under Robolectric.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private AppActivity game;

    @Before
    public void openGame() {
        // The cleared cache makes Util read the channel from the manifest metadata again in this
        // test.
        Util.app_channel = null;
        game = GameRun.openGame();
    }

    @Test
    public void sendToCocosHandsTheCodeAndPayloadToTheGameScript() {
        // sendToCocos reaches the script through the activity published in onCreate. Payloads pass
        // through as script text, so JSON goes in bare and strings carry their own quotes.
        assertSame(game, AppActivityBase.appActivity);
        Util.sendToCocos(16, "{\"a\":1}");
        Util.sendToCocos(18, "\"1\"");
        assertEquals(Arrays.asList("onNativeMessage(16,{\"a\":1});", "onNativeMessage(18,\"1\");"), GameRun.scripts());
    }

    @Test
    public void deviceFacts() {
        Util.vibrate();
        // One vibrate is expected to run the vibrator for 250 ms.
        assertEquals(250, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // With APP_CHANNEL in the metadata the channel is official. Once the key is removed and
        // the cache cleared, dev is the fallback.
        assertEquals("official", Util.getAppChannel());
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo("com.cocos.game")
                .applicationInfo.metaData.remove("APP_CHANNEL");
        Util.app_channel = null;
        assertEquals("dev", Util.getAppChannel());

        assertEquals(Build.MODEL, Util.getModel());
        // isDev follows the debuggable flag of the application info, which is set in place here.
        assertFalse(Util.isDev());
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(Util.isDev());
    }

    @Test
    public void weChatAnswersThroughItsSdk() {
        // No WeChat app is installed under the test, and registering logs the flavor china under
        // tag flavor.
        assertFalse(WeChat.isWXAppInstalled());
        WeChat.regToWx();
        assertEquals("china", ShadowLog.getLogsForTag("flavor").get(0).msg);
    }
}

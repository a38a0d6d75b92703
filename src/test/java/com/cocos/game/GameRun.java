/*
 * Builds the splash with Robolectric, presses confirm on its consent screen and builds the game
 * from the intent the splash started, so tests get a game reached by the real path. Scripts are
 * read back from the log entries under the tag CocosJavascriptJavaBridge.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app from its launcher activity to the game's, as a first-time player would, and reads
 * what reaches the game script.
 */
final class GameRun {
    static GameSplashActivity launch() {
        return Robolectric.buildActivity(GameSplashActivity.class).setup().get();
    }

    static AppActivity openGame() {
        GameSplashActivity splash = launch();
        // The intent the splash started is the one handed to the game, so any extras on it reach
        // AppActivity as they would in the app.
        splash.findViewById(R.id.confirm).performClick();
        return Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The scripts that the game was handed, once the main looper has run what is due. */
    static List<String> scripts() {
        // idle runs the main-looper tasks already due, such as handler messages that become
        // scripts; delayed tasks stay queued. The list holds everything logged under the tag
        // during this test, not only what came since the last call.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CocosJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The viewer taps the ad on screen. */
    static void tapAd() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }
}

/*
 * Lets native code call the game script: once onCreate has run, the activity and a Handler bound
 * to the main looper sit in static fields, and each message posted to that handler becomes one
 * call of the global callback. That call is then evaluated on the game thread. Both fields stay
 * null until the first onCreate, and each later activity replaces them.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.List;

/**
 * The game's activity base. It publishes itself and the handler through which Util.sendToCocos
 * reaches the game script.
 */
public class AppActivityBase extends CocosActivity {
    public static Activity appActivity;
    public static Handler handler;

    /**
     * The game's global callback. It gets the code first, then each argument of the message,
     * e.g. onNativeMessage(16,{"format":"pcm"}).
     */
    static final String GAME_CALLBACK = "onNativeMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The arguments are already script values: "\"1\"", "0" or a JSON object.
                String script = GAME_CALLBACK + "(" + msg.what + "," + TextUtils.join(",", (List<?>) msg.obj) + ");";
                // The handler runs on the main thread but hands the script to the game thread. For
                // example, what 18 with a list holding the quoted string "1" yields
                // onNativeMessage(18,"1");.
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString(script);
                    }
                });
            }
        };
    }
}

// Stand-in for the game engine's script bridge. It logs the script that the game would run and
// evaluates nothing.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", script);
    }
}

/*
 * Stores boolean flags in one private SharedPreferences file. A key never saved reads as false,
 * and apply writes to disk in the background while later reads see the value at once.
 */
package com.cocos.game;

import android.content.Context;

/**
 * Flags kept in the app's settings file, Define.SETTING_INFOS.
 */
public class Share {
    public static boolean getBooleanByKey(Context context, String key) {
        return context.getSharedPreferences(Define.SETTING_INFOS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void saveBooleanByKey(Context context, String key, boolean value) {
        context.getSharedPreferences(Define.SETTING_INFOS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

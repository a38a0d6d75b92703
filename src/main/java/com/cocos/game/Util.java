/*
 * Static helpers for forwarding messages to the Cocos side through AppActivityBase.handler,
 * reading the app channel from manifest meta-data, reporting the device model, detecting a
 * debuggable build and triggering a short vibration.
 */
package com.cocos.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import java.util.ArrayList;

public class Util {
    /**
     * Wraps msg in a one-element list stored in message.obj, with code as message.what. The
     * handler then dispatches on the code, for example 1 for the ad results.
     */
    public static void sendToCocos(int code,String msg)
    {
        Message message = Message.obtain();
        ArrayList<String> lst = new ArrayList<String>();
        lst.add(msg);
        message.obj = lst;
        message.what = code;
        AppActivityBase.handler.sendMessage(message);
    }
    public static String app_channel;
    /**
     * Looks up "APP_CHANNEL" meta-data once and caches it. If it is missing, the method falls back
     * to "dev", and because that value is non-empty it is also cached, so the lookup never
     * repeats.
     */
    public static String getAppChannel() {
        if (TextUtils.isEmpty(app_channel)) {
            app_channel = getAppMetaData(MyApplication.myApplication.getApplicationContext(), "APP_CHANNEL");
        }
        if (TextUtils.isEmpty(app_channel)){
            app_channel="dev";
        }
        return app_channel;
    }
    public static String getModel() {
        return Build.MODEL;
    }
    public static boolean isDev() {
        return isDev(MyApplication.myApplication);
    }
    /**
     * Any exception, for example from a null context, is treated as a debug build and returns
     * true.
     */
    public static boolean isDev(Context context) {
        try{
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception ex)
        {
            return true;
        }
    }
    /**
     * Returns null for a null context, an empty name, a missing package manager or metadata
     * bundle, or any lookup failure. Bundle.getString also returns null when the meta-data value
     * is not a string, such as a number.
     */
    public static String getAppMetaData(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    return null;
                } else {
                    ApplicationInfo apinfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (apinfo != null) {
                        Bundle bundle = apinfo.metaData;
                        if (bundle != null) {
                            return bundle.getString(name);
                        }
                    }

                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
    public static  void vibrate()
    {
        //震动
        Vibrator vib = (Vibrator) AppActivityBase.appActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 250 milliseconds.
        vib.vibrate(250);
    }

}

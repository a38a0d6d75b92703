/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context can
 * reach one; before that, getInstance gives null.
 */
package com.cocos.game;

import android.app.Application;

/**
 * The app's Application. Util, WeChat, the audio classes and the ad SDK init reach the app
 * context through the static instance, set when the app is created.
 */
public class MyApplication extends Application {
    public static MyApplication myApplication;

    public static MyApplication getInstance() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
    }
}

/*
 * Asks the WeChat Open SDK whether WeChat is installed, using the application context and the
 * configured app id.
 */
package com.cocos.game;

import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChat {

    public static boolean isWXAppInstalled() {
        String appId = DefineWeChat.WeChatOpenAppId;
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.myApplication, appId, false);
        return api.isWXAppInstalled();
    }

    /**
     * Only writes a debug log; nothing is registered with the SDK.
     */
    public static void regToWx() {
        Log.d("flavor", "china");
    }
}

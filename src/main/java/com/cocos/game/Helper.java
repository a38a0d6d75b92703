package com.cocos.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Helper {
    public static String getPrivacyAgreement(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        sharedpreferences.getString("domain", "").equals("");
        // The URL is Define.GetHost() followed by a fixed path and query.
        return String.format("%s/m/privacy?container=1&gameid=1", Define.GetHost());
    }

    public static String getPrivacyAgreementChild(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        sharedpreferences.getString("domain", "").equals("");
        // Same page as the privacy agreement, with typeId=3 added.
        return String.format("%s/m/privacy?container=1&gameid=1&typeId=3", Define.GetHost());
    }
    public static String getServiceAgreement(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        sharedpreferences.getString("domain", "").equals("");
        return String.format("%s/m/serviceagreement?container=1", Define.GetHost());
    }
    /**
     * Needs GameSplashActivity.onCreate to have run, since it uses that static instance. Finishing
     * the splash keeps Back from returning to it.
     */
    public static void goToMainActivity() {
        GameSplashActivity.gameSplashActivity.startActivity(new Intent(GameSplashActivity.gameSplashActivity, AppActivity.class));
        GameSplashActivity.gameSplashActivity.finish();
    }
}

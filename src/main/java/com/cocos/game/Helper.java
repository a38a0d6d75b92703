/*
 * Builds the agreement page URLs by formatting Define's URL templates with Define.GetHost(), and
 * switches from the splash screen to AppActivity. Each getter reads "domain" from the
 * SETTING_INFOS preferences but discards the result, so the URL depends only on the template and
 * the host.
 */
package com.cocos.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Helper {
    public static String getPrivacyAgreement(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Define.SETTING_INFOS, Context.MODE_PRIVATE);
        sharedpreferences.getString("domain", "").equals("");
        return String.format(Define.URL_PRIVACYAGREEMENT, Define.GetHost());
    }

    public static String getPrivacyAgreementChild(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Define.SETTING_INFOS, Context.MODE_PRIVATE);
        sharedpreferences.getString("domain", "").equals("");
        return String.format(Define.URL_PRIVACYAGREEMENT_CHILD, Define.GetHost());
    }
    public static String getServiceAgreement(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Define.SETTING_INFOS, Context.MODE_PRIVATE);
        sharedpreferences.getString("domain", "").equals("");
        return String.format(Define.URL_SERVICEAGREEMENT, Define.GetHost());
    }
    /**
     * Requires GameSplashActivity.gameSplashActivity to be set. It starts AppActivity and then
     * finishes the splash so that Back does not return to it.
     */
    public static void goToMainActivity() {
        GameSplashActivity.gameSplashActivity.startActivity(new Intent(GameSplashActivity.gameSplashActivity, AppActivity.class));
        GameSplashActivity.gameSplashActivity.finish();
    }
}

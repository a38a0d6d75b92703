/*
 * Holds app-wide constants: the voice time limit read by AudioWrapper's polling loop, preference
 * keys and agreement URL templates whose %s is filled with a host.
 */
package com.cocos.game;

public class Define {


    /**
     * Not final, so it can change at run time; 0 turns the limit off.
     */
    public static int MM_VOICE_MAX_SECONDS = 60;
    public static final int MM_VOICE_MIN_SECONDS = 0;

    public static final String SETTING_INFOS = "SETTINGInfos";
    public static final String SYS_PACKAGE = "com.example.app";
    public static final String HOST = "https://app.example";

    public static String GetHost(){
        boolean isDev = Util.isDev();
        String ret = "";

        if (isDev){
            ret = Host.Server_Dev;
        }else{
            ret = HOST;
        }

        return ret;
    }

    public static final String AGREEMENT="agreement";

    public final static String URL_PRIVACYAGREEMENT="%s/m/privacy?container=1&gameid=1";
    public final static String URL_PRIVACYAGREEMENT_CHILD="%s/m/privacy?container=1&gameid=1&typeId=3";
    public final static String URL_SERVICEAGREEMENT="%s/m/serviceagreement?container=1";

}

/*
 * Holds one app id as a mutable static string.
 */
package com.cocos.game;

/**
 * 存放基础数据类
 */
public class DefineWeChat {

    public static String WeChatOpenAppId="YOUR_WECHAT_APP_ID";


}

/*
 * Holds the production and development server base addresses as constants.
 */
package com.cocos.game;

public class Host {
    public static final String Server = "https://puzzle.example";
    public static final String Server_Dev = "http://192.168.1.149";
}

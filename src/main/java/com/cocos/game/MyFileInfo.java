/*
 * Holds a file's length alongside its content encoded as Base64 text.
 */
package com.cocos.game;

public class MyFileInfo{
    public long length;
    public String base64;
}

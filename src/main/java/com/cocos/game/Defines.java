/*
 * Gives each ad platform constant a fixed integer code, returned by getCode.
 */
package com.cocos.game;

public class Defines {
    //AdPlatform
    public enum EnumAdPlatformId {
        Csj(1),
        Gdt(2);

        private int code;
        EnumAdPlatformId(int c){
            code = c;
        }

        public int getCode() {
            return code;
        }
    }

}

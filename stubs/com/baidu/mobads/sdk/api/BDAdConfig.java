// Stand-in for the Baidu ad SDK's configuration and init. Init reports success for a non-empty
// appsid and failure for an empty one; nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private final String appsid;
    private final BDAdInitListener initListener;

    private BDAdConfig(Builder builder) {
        appsid = builder.appsid;
        initListener = builder.initListener;
    }

    public void init() {
        if (initListener == null) {
            return;
        }
        if (TextUtils.isEmpty(appsid)) {
            initListener.fail();
        } else {
            initListener.success();
        }
    }

    public static class Builder {
        private String appsid;
        private BDAdInitListener initListener;

        /**
         * setAppName, setDialogParams, setDebug and setWXAppid drop their argument in this stub,
         * unlike the Baidu SDK's builder, which keeps them for init.
         */
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setWXAppid(String wxAppid) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}

// Part of the stand-in for the Baidu ad SDK: what its two full-screen ads share. Nothing is
// fetched: a load answers on the main looper, and a shown ad is a plain placeholder dialog that
// the viewer closes with Back or a tap.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

abstract class PlaceholderAd {
    static final String NO_AD = "no ad: the position id is empty";
    final Context context;
    final String posId;
    boolean ready;

    PlaceholderAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    void answerLoad(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    void showPlaceholder(Context owner, Runnable onClosed) {
        ready = false;
        Dialog placeholder = new Dialog(owner, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(owner);
        ad.setText("AD");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(198, 40, 40));
        ad.setOnClickListener(v -> placeholder.cancel());
        placeholder.setContentView(ad);
        placeholder.setOnCancelListener(dialog -> onClosed.run());
        placeholder.show();
    }
}

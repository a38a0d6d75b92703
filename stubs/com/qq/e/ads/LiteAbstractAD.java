// Stand-in for the GDT ad SDK's base of its full-screen ads. Nothing is fetched: a load answers on
// the main looper, and a shown ad is a plain placeholder dialog that the viewer closes with Back
// or a tap.
package com.qq.e.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

public abstract class LiteAbstractAD {
    protected final Context context;
    protected final String posId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean loaded;
    private Dialog placeholder;
    private boolean destroyed;

    protected LiteAbstractAD(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** Nothing is fetched, so the request's extras go nowhere. */
    public void setLoadAdParams(LoadAdParams loadAdParams) {
    }

    /** The placeholder takes no complaints. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    /** Answers a load later on the main looper, as the SDK does, unless the ad is destroyed first. */
    protected void answerLoad(Runnable answer) {
        mainHandler.post(() -> {
            if (!destroyed) {
                answer.run();
            }
        });
    }

    public static AdError noAd() {
        return new AdError(1, "no ad: the position id is empty");
    }

    /** A loaded ad is valid until it is shown. */
    public boolean isValid() {
        return loaded;
    }

    protected void showPlaceholder(Runnable onClosed) {
        loaded = false;
        placeholder = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(230, 81, 0));
        // A tap closes the placeholder and reports only a close, never a click, unlike the SDK,
        // where a tap on an ad reports a click.
        ad.setOnClickListener(v -> placeholder.cancel());
        placeholder.setContentView(ad);
        placeholder.setOnCancelListener(dialog -> onClosed.run());
        placeholder.show();
    }

    /** Takes the placeholder away without reporting a close: only the viewer closes an ad. */
    public void close() {
        if (placeholder != null) {
            placeholder.dismiss();
        }
    }

    public void destroy() {
        destroyed = true;
        close();
    }
}

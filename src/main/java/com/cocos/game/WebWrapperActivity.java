/*
 * Either hands the URL to whichever app opens it and closes at once, or lays out its title bar and
 * WebView and loads the page there.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows an agreement page: the title from the "title" extra and the "mUrl" page, in a WebView
 * inside the app when "openInnerBrowser" is set, else in the device's browser.
 */
public class WebWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("mUrl");
        // Without the extra the flag reads false, so the page goes to the activity that handles
        // ACTION_VIEW for the URL and this one finishes before any layout is set. The return keeps
        // the WebView steps from running.
        if (!intent.getBooleanExtra("openInnerBrowser", false)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
            return;
        }
        setContentView(R.layout.activity_web_wrapper);
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Links followed on the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}

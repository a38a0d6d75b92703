/*
 * Acts as the launch screen, which either moves straight on to the main activity or first asks the
 * user to accept the agreements. For the channel "google", or once the agreement flag is stored,
 * doNext runs at once. Otherwise showAgreement fills in the agreement text and wires three
 * underlined links, each of which opens WebWrapperActivity on a URL from Helper. It also wires a
 * confirm button that stores the flag and moves on, and a cancel button that kills the process.
 * onCreate stores this activity in a static field because Helper.goToMainActivity uses that
 * reference to start AppActivity and to finish the splash.
 */
package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class GameSplashActivity extends FragmentActivity {
    /**
     * Set in onCreate before any call to doNext, since Helper.goToMainActivity reads it to launch
     * AppActivity.
     */
    public static GameSplashActivity gameSplashActivity;
    /**
     * Becomes true the first time this activity stops and is never reset in this class.
     */
    public static boolean mForceGoMain = false;

    /**
     * Passes the URL, an in-app browser flag and a title to WebWrapperActivity under the extra
     * keys "mUrl", "openInnerBrowser" and "title".
     */
    private void viewPrivacyAgreement() {
        Intent jumpIntent = new Intent(this, WebWrapperActivity.class);
        jumpIntent.putExtra("mUrl", Helper.getPrivacyAgreement(this));
        jumpIntent.putExtra("openInnerBrowser", true);
        jumpIntent.putExtra("title", getResources().getString(R.string.app_privacy_agreement));
        startActivity(jumpIntent);
    }

    /**
     * Uses the children's agreement URL but the same title string as the general privacy
     * agreement.
     */
    private void viewPrivacyAgreementChild() {
        Intent jumpIntent = new Intent(this, WebWrapperActivity.class);
        jumpIntent.putExtra("mUrl", Helper.getPrivacyAgreementChild(this));
        jumpIntent.putExtra("openInnerBrowser", true);
        jumpIntent.putExtra("title", getResources().getString(R.string.app_privacy_agreement));
        startActivity(jumpIntent);
    }

    private void viewServiceAgreement() {
        Intent jumpIntent = new Intent(this, WebWrapperActivity.class);
        jumpIntent.putExtra("mUrl", Helper.getServiceAgreement(this));
        jumpIntent.putExtra("openInnerBrowser", true);
        jumpIntent.putExtra("title", getResources().getString(R.string.app_service_agreement));
        startActivity(jumpIntent);
    }

    /**
     * Hands off to Helper.goToMainActivity, which starts AppActivity and finishes this splash.
     */
    protected void doNext() {
        Helper.goToMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameSplashActivity = this;
        setContentView(R.layout.activity_game_splash);
        // The comparison ignores case, so "Google" also skips the agreement screen.
        boolean isAppReview = Util.getAppChannel().equalsIgnoreCase("google");
        if (isAppReview) {
            doNext();
        } else {
            showAgreement();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    protected void setHtmlLink(TextView target, String content) {
        // Wrapping the text in <u> makes it render underlined, which marks it as a clickable link.
        target.setText(Html.fromHtml("<u>" + content + "</u>"));
    }

    public void showAgreement() {
        // Persisted under Define.AGREEMENT. The confirm button sets it, so every later launch
        // takes the else branch and goes straight to doNext.
        boolean agreed = Share.getBooleanByKey(getApplicationContext(), Define.AGREEMENT);
        if (!agreed) {
            TextView aboutTextView = findViewById(R.id.tv_content);
            // Substitutes the app name for the "$appname$" placeholder in the agreement text.
            aboutTextView.setText(getResources().getString(R.string.agreement_content).replace("$appname$", getResources().getString(R.string.app_name)));

            TextView vsa = findViewById(R.id.tv_service_agreement);
            setHtmlLink(vsa, getResources().getString(R.string.app_service_agreement));
            vsa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewServiceAgreement();
                }
            });

            TextView vpa = findViewById(R.id.tv_privacy_agreement);
            setHtmlLink(vpa, getResources().getString(R.string.app_privacy_agreement));
            vpa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPrivacyAgreement();
                }
            });

            TextView vpac = findViewById(R.id.tv_privacy_agreement_for_children);
            setHtmlLink(vpac, getResources().getString(R.string.app_privacy_agreement_for_children));
            vpac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPrivacyAgreementChild();
                }
            });

            Button ok = findViewById(R.id.confirm);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved before doNext so that acceptance is recorded even though
                    // this activity finishes immediately afterwards.
                    Share.saveBooleanByKey(getApplicationContext(), Define.AGREEMENT, true);
                    doNext();
                }
            });

            TextView cancel = findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining ends the whole process rather than just finishing this screen.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        } else {
            doNext();
        }
    }
}

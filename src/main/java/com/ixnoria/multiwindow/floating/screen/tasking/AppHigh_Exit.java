/*
 * Exit confirmation screen: it shows a native ad, and both its No button and Back open
 * AppHigh_MainAct. Yes shows a progress dialog and requests an interstitial with
 * ExitAdLoadCallback. A full-screen thank-you dialog is built in onCreate but not shown there;
 * adListener's a() dismisses the progress dialog and shows it. From then on the dialog's own key
 * listener and its ok and rate buttons handle input.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.c.j;

import c.b.b.a.a.e;
import c.b.b.a.a.k;
import app.common.ExitAdLoadCallback;
import app.common.ExitConfirmListener;
import app.common.ExitKeyListener;
import app.common.NativeAdHelper;
import app.common.RateClickListener;

public class AppHigh_Exit extends j {
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AppHigh_MainAct.class));
    }

    public LinearLayout yesButton, noButton;

    public ProgressDialog progressDialog;
    public Dialog thankYouDialog;
    public c.b.b.a.a.x.a_2 interstitialAd;
    public LinearLayout adLayout;

    public static final int INITIAL_VALUE = 0;

    /**
     * Both methods dismiss progressDialog, which only a Yes tap assigns, so they rely on that tap
     * having come first.
     */
    public k adListener = new k() {
        public void d() {
            progressDialog.dismiss();
            Log.d("TAG12", "The ad was dismissed.");
        }

        public void a() {
            progressDialog.dismiss();
            Log.d("TAG1", "The ad was dismissed.");
            thankYouDialog.show();
        }
    };

    @SuppressLint({"MissingInflatedId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apphigh_activity_exit);


        adLayout = findViewById(R.id.ad_layoutexit);
        NativeAdHelper.loadNativeAd(this, adLayout);

        yesButton = findViewById(R.id.yes_btn);
        noButton = findViewById(R.id.no_btn);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog on every tap replaces the field, so adListener dismisses only the
                // latest one.
                progressDialog = new ProgressDialog(AppHigh_Exit.this);
                progressDialog.setMessage("Ads Loading..please wait..");
                progressDialog.show();

                e.a_2 builder = new e.a_2();
                e adRequest = new e(builder);

                c.b.b.a.a.x.a_2.a(AppHigh_Exit.this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                        adRequest, new ExitAdLoadCallback(AppHigh_Exit.this));

            }

        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppHigh_Exit.this, AppHigh_MainAct.class));
            }
        });


            // Built here, ahead of any ad callback, so thankYouDialog is set by the time a() tries
            // to show it.
            thankYouDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            thankYouDialog.setContentView(R.layout.apphigh_dailog_thank_you);
            thankYouDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // make dialog full screen

// get references to all the elements
        thankYouDialog.setOnKeyListener(new ExitKeyListener(AppHigh_Exit.this));
        // These lookups run on the dialog's content view, so the ids must exist in
        // apphigh_dailog_thank_you.
        LinearLayout nativeAdContainer = thankYouDialog.findViewById(R.id.native_ad_container);
        TextView textView = thankYouDialog.findViewById(R.id.exit_msg);
        textView.setText("♥ For using "+ getString(R.string.app_name)+ " ♥");
        final TextView okButton = thankYouDialog.findViewById(R.id.exit_dialog);
        final TextView rateusButton = thankYouDialog.findViewById(R.id.send_feedback);

        okButton.setOnClickListener(new ExitConfirmListener(AppHigh_Exit.this));

        rateusButton.setOnClickListener(new RateClickListener(AppHigh_Exit.this));

        // A second native ad goes into the dialog, separate from the one in the screen's own
        // layout.
        NativeAdHelper.loadNativeAd(AppHigh_Exit.this, nativeAdContainer);
    }

}

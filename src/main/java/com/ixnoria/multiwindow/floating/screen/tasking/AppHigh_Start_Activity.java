/*
 * Start screen. On create it calls InterstitialAdHelper, and calls NativeAdHelper with ad_layout.
 * It then configures the shared InAppUpdateManager, attaches a listener built on that manager to a
 * task taken from it, and binds four buttons. Start shows a wait dialog and calls
 * c.b.b.a.a.x.a_2.a with a fresh request and a StartAdLoadCallback. Rate, more and privacy open
 * store or web links, and show a toast when no app can handle them. The dialog that the start
 * button sets is later dismissed by adListener, whose a() also opens the main screen and finishes
 * this one, while Back goes to the exit screen.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import b.b.c.j;

import c.b.b.a.a.k;
import c.b.b.c.a.a.e;
import c.b.b.c.a.h.d_2;
import c.b.b.c.a.h.o;

import app.common.InterstitialAdHelper;
import app.common.NativeAdHelper;
import app.common.StartAdLoadCallback;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import java.util.Map;

public class AppHigh_Start_Activity extends j implements InAppUpdateManager.c_2 {
    public static final int defaultCode = 0;
    public LinearLayout adLayout;
    public ProgressDialog loadingDialog;
    public c.b.b.a.a.x.a_2 interstitialAd;
    public View startButton, rateButton, moreButton, privacyButton;
    /**
     * Points at the same object as the static InAppUpdateManager.l_2, and still holds it after
     * onDestroy clears that static field.
     */
    public InAppUpdateManager updateManager;


    @Override
    public void onBackPressed() {
        // BackPressHelper.handle runs first and then the exit screen opens; finish closes this
        // screen, and onDestroy then releases the shared manager if its h field is this activity.
        BackPressHelper.handle();
        Intent intent = new Intent(AppHigh_Start_Activity.this, AppHigh_Exit.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The shared manager holds its start screen as context and listener, so it goes with it.
        if (InAppUpdateManager.l_2 != null && InAppUpdateManager.l_2.h == this) {
            InAppUpdateManager.l_2 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apphigh_activity_start);
        InterstitialAdHelper.loadInterstitial(this);
        adLayout = findViewById(R.id.ad_layout);
        NativeAdHelper.loadNativeAd(this, adLayout);

        // The manager lives in a static field, so a start screen builds it only when none is held.
        // Later instances reuse it and only rebind the listener in h, until onDestroy lets it go.
        if (InAppUpdateManager.l_2 == null) {
            InAppUpdateManager.l_2 = new InAppUpdateManager(this, 530);
        }
        InAppUpdateManager manager = InAppUpdateManager.l_2;
        // These settings go on the shared manager before the listener below is built from it; k()
        // is called once after each of the two strings is set.
        manager.g = true;
        manager.f = d.a.a.a.a.a_2.FLEXIBLE;
        manager.d_4 = "An update has just been downloaded.";
        manager.k();
        manager.e = "RESTART";
        manager.k();
        manager.h = this;
        updateManager = manager;
        o<c.b.b.c.a.a.a_2> updateInfoTask = ((e) manager.b).a();
        d.a.a.a.a.b_2 updateInfoListener = new d.a.a.a.a.b_2(manager, true);
        updateInfoTask.c(d_2.a, updateInfoListener);

        // For each key in the map returned by a(), logs one line such as "Adapter name: X,
        // Description: Ready, Latency: 12"; %d needs b() to return an integral type, or
        // String.format throws IllegalFormatConversionException.
        b.u.c_2.c(AppHigh_Start_Activity.this, new c.b.b.a.a.v.c_2() {
            @Override
            public void a(c.b.b.a.a.v.b_2 initializationStatus) {
                Map<String, c.b.b.a.a.v.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    c.b.b.a.a.v.a_2 status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.a(), status.b()));
                }
            }
        });
        b.u.c_2.c(this, new c.b.b.a.a.v.c_2() {
            @Override
            public void a(c.b.b.a.a.v.b_2 initializationStatus) {
            }
        });

        startButton = findViewById(R.id.start_btn);
        rateButton = findViewById(R.id.rate_btn);
        moreButton = findViewById(R.id.more_btn);
        privacyButton = findViewById(R.id.pp_btn);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog and stores it in loadingDialog, where both
                // adListener methods dismiss it.
                loadingDialog = new ProgressDialog(AppHigh_Start_Activity.this);
                loadingDialog.setMessage("Ads Loading..please wait..");
                loadingDialog.show();

                c.b.b.a.a.e.a_2 builder = new c.b.b.a.a.e.a_2();
                c.b.b.a.a.e adRequest = new c.b.b.a.a.e(builder);

                // The call is made inside the click, so each tap makes a fresh request with a
                // StartAdLoadCallback bound to this activity.
                c.b.b.a.a.x.a_2.a(AppHigh_Start_Activity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new StartAdLoadCallback(AppHigh_Start_Activity.this));

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme needs a store app. Without one, startActivity throws
                // ActivityNotFoundException and a long toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppHigh_Start_Activity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ActivityNotFoundException is thrown only when no installed app handles the
                    // view intent, and the toast is shown in that case.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/developer?id=Example+Developers"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppHigh_Start_Activity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same handling as the more button, using the privacy page link instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developers-blog.example/privacy-policy.html"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppHigh_Start_Activity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public k adListener = new k() {
        @Override
        public void a() {
            // loadingDialog is set only by a start-button click, so this needs that click to have
            // happened first.
            loadingDialog.dismiss();
            Log.d("TAG1", "The ad was dismissed.");
            // Starts the main screen from the application context, then finish removes this screen
            // from the back stack.
            Intent intent = new Intent(getApplicationContext(), AppHigh_MainAct.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void d() {
            // Dismisses the dialog but stays on this screen, so the user can tap start again.
            loadingDialog.dismiss();
            Log.d("TAG12", "The ad was dismissed.");
        }
    };
}

/*
 * Main screen of the app: it shows an adaptive banner and a native ad, asks for the overlay
 * permission when needed, and toggles the AppHigh_Processs service with one button. That button's
 * on/off look comes from the "state" preference together with AppHigh_Processs.running, and each
 * tap flips the service and records "AutoStart". Every second tap of that button also shows a
 * loading dialog and either shows the cached interstitial from InterstitialAdHelper or loads one.
 * The Settings button loads an interstitial first, the theme button opens AppHigh_Themes, and Back
 * opens AppHigh_Start_Activity and closes this screen.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.b.c.j;

import c.b.b.a.a.e;
import c.b.b.a.a.f;
import c.b.b.a.a.h;
import c.b.b.a.a.k;
import app.common.DismissAdRunnable;
import app.common.InterstitialAdHelper;
import app.common.InterstitialContentCallback;
import app.common.MainActAdLoadCallback;
import app.common.NativeAdHelper;

public class AppHigh_MainAct extends j {

    public Button turnOnButton, settingsButton;
    public ImageView themeButton;
    /**
     * In-memory "T"/"F" flag; turning the service off changes only this field, so the saved
     * "state" keeps "T" and the on look at the next launch then depends on
     * AppHigh_Processs.running.
     */
    public String serviceState;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Static, so taps are counted across instances of this screen; between taps it only ever holds
     * 0 or 1.
     */
    public static int clickCount = 0;

    public ProgressDialog progressDialog;
    public c.b.b.a.a.x.a_2 interstitialAd;

    public LinearLayout bannerLayout;
    public h bannerAdView;
    public LinearLayout adsLayout;

    /**
     * a() dismisses the progress dialog and opens AppHigh_Settings; d() only dismisses it. Both
     * need progressDialog, which the Settings button assigns.
     */
    public k adListener = new k() {
        @Override
        public void a() {
            AppHigh_MainAct.this.progressDialog.dismiss();
            Log.d("TAG1", "The ad was dismissed.");
            AppHigh_MainAct.this.startActivity(new Intent(AppHigh_MainAct.this.getApplicationContext(),
                    AppHigh_Settings.class));
        }

        @Override
        public void d() {
            AppHigh_MainAct.this.progressDialog.dismiss();
            Log.d("TAG12", "The ad was dismissed.");
        }
    };

    @SuppressLint({"MissingInflatedId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apphigh_activity_main);

        bannerLayout = findViewById(R.id.mainbanner);
        bannerAdView = new h(this);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerLayout.addView(bannerAdView);
        e.a_2 builder = new e.a_2();
        // Build an ad request.
        e adRequest = new e(builder);
        // Banner width in dp, taken from the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixels to dp: a 1080 px wide screen at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);
        f adSize = f.a(this, adWidth);

        bannerAdView.setAdSize(adSize);
        bannerAdView.a(adRequest);

        adsLayout = findViewById(R.id.ads);
        NativeAdHelper.loadNativeAd(this, adsLayout);

        this.turnOnButton = findViewById(R.id.turn_on);
        this.settingsButton = findViewById(R.id.main_Settings);
        this.themeButton = findViewById(R.id.theme_select);

        // On API 23 and up, when drawing over other apps isn't allowed yet, the user is sent to
        // the system overlay screen for this package with request code 1.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        serviceState = prefs.getString("state", "F");
        // Both checks must hold to show on: a saved "T" with the service not running shows off.
        if (!serviceState.equals("F") && AppHigh_Processs.running) {
            turnOnButton.setBackgroundResource(R.drawable.on);
        } else {
            turnOnButton.setBackgroundResource(R.drawable.off);
        }

        turnOnButton.setOnClickListener(new View.OnClickListener() {
            // This editor is made from the first prefs instance, before the initializer below
            // replaces prefs; both come from getDefaultSharedPreferences.
            public SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_MainAct.this);
            public SharedPreferences.Editor editor = prefs.edit();
            {
                prefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_MainAct.this.getApplicationContext());
            }

            @Override
            public void onClick(View v) {
                clickCount++;
                // The ad flow only runs alongside the toggle below; the service is still switched
                // on this same tap.
                if (clickCount == 2) {
                    // Reset the click count
                    clickCount = 0;
                    // Show a loading dialog, then the loaded interstitial or load a new one.
                    InterstitialAdHelper.progressDialog = new Dialog(AppHigh_MainAct.this, R.style.TransparentBackground);
                    InterstitialAdHelper.progressDialog.setContentView(R.layout.ad_loading_dilog);
                    InterstitialAdHelper.progressDialog.show();
                    if (InterstitialAdHelper.interstitialAd != null) {
                        // With an ad already loaded, DismissAdRunnable is posted to run after 500
                        // ms while the ad is shown.
                        new Handler().postDelayed(new DismissAdRunnable(AppHigh_MainAct.this), 500);
                        InterstitialAdHelper.interstitialAd.b(new InterstitialContentCallback(AppHigh_MainAct.this));
                    } else {
                        InterstitialAdHelper.loadInterstitial(AppHigh_MainAct.this);
                    }
                }
                Intent intent = new Intent(AppHigh_MainAct.this.getApplicationContext(), AppHigh_Processs.class);
                // Off only when the field says on and the service reports running; any other case,
                // including a stopped service with "T", starts it.
                if (!serviceState.equals("F") && AppHigh_Processs.running) {
                    serviceState = "F";
                    turnOnButton.setBackgroundResource(R.drawable.off);
                    AppHigh_MainAct.this.stopService(intent);
                    // Save the service state in shared preferences
                    editor.putString("AutoStart", "dontStart");
                    editor.commit();

                } else {
                    // Turning on writes both "state" = "T" and "AutoStart" = "restart"; turning
                    // off writes only "AutoStart" = "dontStart".
                    serviceState = "T";
                    turnOnButton.setBackgroundResource(R.drawable.on);
                    prefsEditor.putString("state", "T");
                    prefsEditor.commit();
                    startService(intent);
                    // Save the service state in shared preferences
                    editor.putString("AutoStart", "restart");
                    editor.commit();
                }

            }
        });

        this.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces progressDialog, the one adListener dismisses.
                progressDialog = new ProgressDialog(AppHigh_MainAct.this);
                progressDialog.setMessage("Ads Loading..please wait..");
                progressDialog.show();

                e.a_2 builder = new e.a_2();
                e adRequest = new e(builder);

                c.b.b.a.a.x.a_2.a(AppHigh_MainAct.this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                        adRequest, new MainActAdLoadCallback(AppHigh_MainAct.this));

            }
        });

        this.themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AppHigh_Themes.class));

            }
        });
    }

    @Override
    public void onBackPressed() {
        h.a();
        // Opens the start screen and finishes this one so it leaves the back stack.
        startActivity(new Intent(AppHigh_MainAct.this, AppHigh_Start_Activity.class));
        finish();
    }

}

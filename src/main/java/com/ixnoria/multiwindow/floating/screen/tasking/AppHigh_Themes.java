/*
 * Theme picker screen. It calls NativeAdHelper with the adstheam layout and holds a non-cancelable
 * wait dialog for 2.5 seconds, then shows the Unity placement if it is ready. It reads "themeNo"
 * from the default shared preferences and marks the matching tile active. Each of the four tile
 * listeners marks its own tile active and the rest plain, then commits the theme number with two
 * fixed colour strings. While AppHigh_Processs.running is true, it also stops and restarts that
 * service, writing "state" as "T" in between. Back is handled both in onBackPressed, which opens
 * the main screen, and in onKeyDown, which finishes this one.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.b.c.j;

import app.common.NativeAdHelper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AppHigh_Themes extends j {

    public int launchCount = 1;
    public int sessionCount = 1;
    /**
     * Used by the delayed runnable in onCreate for both the ready check and the show call.
     */
    public String placementId = "Interstitial_Android";

    /**
     * Default preferences of the application context; editor is the one the tile listeners use to
     * write "state".
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Holds the theme number: the stored or default value read in onCreate, or 1 to 4 after a tile
     * click.
     */
    public int themeNo;
    public LinearLayout adLayout;
    public ProgressDialog ringProgressDialog;
    /**
     * Posts the delayed ad runnable on the thread that runs onCreate, which is the main thread.
     */
    public Handler handler;

    @Override
    public void onBackPressed() {
        BackPressHelper.handle();
        // Starts the main screen but does not call finish here; closing this screen is left to
        // onKeyDown.
        Intent intent = new Intent(AppHigh_Themes.this, AppHigh_MainAct.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The dialog and the pending ad callback belong to this screen, so they end with it.
        handler.removeCallbacksAndMessages(null);
        ringProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apphigh_theme_layout);
        adLayout = findViewById(R.id.adstheam);
        NativeAdHelper.loadNativeAd(this, adLayout);

        ringProgressDialog = new ProgressDialog(this);
        // Not cancelable, so Back or a tap outside cannot close it; only the runnable or onDestroy
        // dismisses it.
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setMessage("Ad Is Loading Please Wait..");
        ringProgressDialog.show();
        // Each onCreate adds a new AdsListener, and its callbacks do nothing.
        UnityAds.addListener(new AdsListener());
        handler = new Handler();
        // After 2500 ms the dialog is dismissed first, and the placement is shown only if UnityAds
        // reports it ready; when it is not ready, nothing is shown and there is no retry.
        handler.postDelayed(new Runnable() {
            public void run() {
                // dismiss the progress dialog
                ringProgressDialog.dismiss();
                if (UnityAds.isReady(placementId)) {
                    UnityAds.show(AppHigh_Themes.this, placementId);
                }
            }
        }, 2500);
        final ImageView theme1 = findViewById(R.id.theme1);
        final ImageView theme2 = findViewById(R.id.theme2);
        final ImageView theme3 = findViewById(R.id.theme3);
        final ImageView theme4 = findViewById(R.id.theme4);

        launchCount += 1;
        sessionCount += 1;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // A missing key gives 2, so a fresh install highlights theme 2; a stored value outside 1
        // to 4 matches no branch and leaves every tile with its layout background.
        int prevTheme = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("themeNo", 2);
        themeNo = prevTheme;

        if (prevTheme == 1) {
            theme1.setBackgroundResource(R.drawable.theme_1_active);
        } else if (prevTheme == 2) {
            theme2.setBackgroundResource(R.drawable.theme_2_active);
        } else if (prevTheme == 3) {
            theme3.setBackgroundResource(R.drawable.theme_3_active);
        } else if (prevTheme == 4) {
            theme4.setBackgroundResource(R.drawable.theme_4_active);
        }

        theme1.setOnClickListener(new View.OnClickListener() {
            // Initializers run in text order: prefsEditor is taken from this first sharedPrefs
            // before the block at the end replaces sharedPrefs with the application-context one.
            // Both name the same default preferences file, so the writes land in the same place.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this);
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

            public void onClick(View view) {
                theme1.setBackgroundResource(R.drawable.theme_1_active);
                theme2.setBackgroundResource(R.drawable.theme_2);
                theme3.setBackgroundResource(R.drawable.theme_3);
                theme4.setBackgroundResource(R.drawable.theme_4);
                // Both colour keys get fixed strings equal to their key names on every tile, so
                // only themeNo tells the tiles apart.
                prefsEditor.putString("defaulttextcolor", "defaulttextcolor");
                prefsEditor.putString("defaultbarcolor", "defaultbarcolor");
                prefsEditor.putInt("themeNo", 1);
                // commit writes synchronously, so the new theme is stored before the service is
                // stopped and started below.
                prefsEditor.commit();
                AppHigh_Themes.this.themeNo = 1;
                Intent intent = new Intent(AppHigh_Themes.this.getApplicationContext(), AppHigh_Processs.class);
                // When the service is not running, the choice is only saved; when it is running,
                // stop then start restarts it, and "state" is committed as "T" between the two
                // calls.
                if (AppHigh_Processs.running) {
                    AppHigh_Themes.this.stopService(intent);
                    editor.putString("state", "T");
                    editor.commit();
                    AppHigh_Themes.this.startService(intent);
                }
            }

            {
                sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this.getApplicationContext());

            }
        });
        theme2.setOnClickListener(new View.OnClickListener() {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this);
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

            public void onClick(View view) {
                // Same steps as theme1, with tile 2 active and 2 stored.
                theme2.setBackgroundResource(R.drawable.theme_2_active);
                theme1.setBackgroundResource(R.drawable.theme_1);
                theme3.setBackgroundResource(R.drawable.theme_3);
                theme4.setBackgroundResource(R.drawable.theme_4);
                prefsEditor.putString("defaulttextcolor", "defaulttextcolor");
                prefsEditor.putString("defaultbarcolor", "defaultbarcolor");
                prefsEditor.putInt("themeNo", 2);
                prefsEditor.commit();
                AppHigh_Themes.this.themeNo = 2;
                Intent intent = new Intent(AppHigh_Themes.this.getApplicationContext(), AppHigh_Processs.class);
                if (AppHigh_Processs.running) {
                    AppHigh_Themes.this.stopService(intent);
                    editor.putString("state", "T");
                    editor.commit();
                    AppHigh_Themes.this.startService(intent);
                    return;
                }
            }

            {
                sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this.getApplicationContext());

            }
        });
        theme3.setOnClickListener(new View.OnClickListener() {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this);
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

            public void onClick(View view) {
                // Same steps as theme1, with tile 3 active and 3 stored.
                theme3.setBackgroundResource(R.drawable.theme_3_active);
                theme1.setBackgroundResource(R.drawable.theme_1);
                theme2.setBackgroundResource(R.drawable.theme_2);
                theme4.setBackgroundResource(R.drawable.theme_4);
                prefsEditor.putString("defaulttextcolor", "defaulttextcolor");
                prefsEditor.putString("defaultbarcolor", "defaultbarcolor");
                prefsEditor.putInt("themeNo", 3);
                prefsEditor.commit();
                AppHigh_Themes.this.themeNo = 3;
                Intent intent = new Intent(AppHigh_Themes.this.getApplicationContext(), AppHigh_Processs.class);
                if (AppHigh_Processs.running) {
                    AppHigh_Themes.this.stopService(intent);
                    editor.putString("state", "T");
                    editor.commit();
                    AppHigh_Themes.this.startService(intent);
                    return;
                }
            }

            {
                sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this.getApplicationContext());

            }
        });
        theme4.setOnClickListener(new View.OnClickListener() {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this);
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

            public void onClick(View view) {
                // Same steps as theme1, with tile 4 active and 4 stored.
                theme4.setBackgroundResource(R.drawable.theme_4_active);
                theme1.setBackgroundResource(R.drawable.theme_1);
                theme2.setBackgroundResource(R.drawable.theme_2);
                theme3.setBackgroundResource(R.drawable.theme_3);
                prefsEditor.putString("defaulttextcolor", "defaulttextcolor");
                prefsEditor.putString("defaultbarcolor", "defaultbarcolor");
                prefsEditor.putInt("themeNo", 4);
                prefsEditor.commit();
                AppHigh_Themes.this.themeNo = 4;
                Intent intent = new Intent(AppHigh_Themes.this.getApplicationContext(), AppHigh_Processs.class);
                if (AppHigh_Processs.running) {
                    AppHigh_Themes.this.stopService(intent);
                    editor.putString("state", "T");
                    editor.commit();
                    AppHigh_Themes.this.startService(intent);
                    return;
                }
            }

            {
                sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Themes.this.getApplicationContext());

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen at key-down and still passes the event to super; every other
        // key returns false without reaching super, so it is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * All four callbacks are empty, so ad readiness, start, finish and errors change nothing here;
     * the delayed runnable alone decides whether to show.
     */
    public class AdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
}

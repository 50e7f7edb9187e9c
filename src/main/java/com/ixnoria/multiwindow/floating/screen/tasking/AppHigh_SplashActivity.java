/*
 * Splash screen shown fullscreen with no title bar: it starts Unity Ads, asks it to load the
 * "Interstitial_Android" placement, and makes one call to c.b.b.a.a.x.a_2.a with a new request and
 * a SplashAdLoadCallback holding this activity. The adListener's a() logs, opens the start screen
 * and closes this one.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import b.b.c.j;

import c.b.b.a.a.e;
import c.b.b.a.a.k;

import app.common.SplashAdLoadCallback;

import com.unity3d.ads.UnityAds;

public class AppHigh_SplashActivity extends j {

    public c.b.b.a.a.x.a_2 interstitialAd;
    public String gameId = "YOUR_UNITY_GAME_ID";

    public Boolean testMode = false;
    public String placementId = "Interstitial_Android";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag is passed as both value and mask, so only fullscreen is switched on and the
        // other window flags keep their state.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.apphigh_activity_splash);
        UnityAds.initialize(this, gameId, testMode);
        UnityAds.load(placementId);
        e.a_2 builder = new e.a_2();
        e adRequest = new e(builder);
        c.b.b.a.a.x.a_2.a(AppHigh_SplashActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new SplashAdLoadCallback(this));

    }


    public k adListener  = new  k(){
        @Override
        public void a() {

            Log.d("TAG1", "The ad was dismissed.");
            Intent intent = new Intent(AppHigh_SplashActivity.this, AppHigh_Start_Activity.class);
            startActivity(intent);
            // finish takes the splash off the back stack, so Back from the start screen does not
            // come back here.
            finish();
        }


        @Override
        public void d() {

            Log.d("TAG12", "The ad was dismissed.");

        }
    };
}

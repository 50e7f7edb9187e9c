/*
 * Static helper whose loadInterstitial passes a fresh request and callback to a_2.a. The callback
 * fills shared static fields, which DismissAdRunnable reads to hide progressDialog and to call d
 * on interstitialAd.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class InterstitialAdHelper extends Activity {
    public static c.b.b.a.a.x.b_2 loadCallback;
    public static c.b.b.a.a.x.a_2 interstitialAd;
    public static Dialog progressDialog;
    
    public static void loadInterstitial(final Context context) {
        final c.b.b.a.a.e.a_2 requestBuilder = new c.b.b.a.a.e.a_2();
        final c.b.b.a.a.e adRequest = new c.b.b.a.a.e(requestBuilder);
        
        // Each call replaces the callback. a clears interstitialAd and b stores the received
        // object, so the field holds whatever arrived last.
        loadCallback = new c.b.b.a.a.x.b_2() {
            
            @Override
            public void a(final c.b.b.a.a.l loadAdError) {
                interstitialAd = null;
                
                // The Handler uses the calling thread's looper; after 200 ms it hides
                // progressDialog if that dialog is set and showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }, 200L);
            }
            
            @Override
            public void b(final Object ad) {
                interstitialAd = (c.b.b.a.a.x.a_2) ad;
            }
        };
        
        c.b.b.a.a.x.a_2.a(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, loadCallback);
    }
}

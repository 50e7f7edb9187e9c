/*
 * Callback for AppHigh_SplashActivity. a clears interstitialAd and later opens
 * AppHigh_Start_Activity, while b stores the received object, calls d on it with the activity and
 * registers adListener with b.
 */
package app.common;

import android.content.Intent;
import android.os.Handler;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_SplashActivity;
import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Start_Activity;

public class SplashAdLoadCallback extends c.b.b.a.a.x.b_2 {
    
    public final AppHigh_SplashActivity activity;
    
    public SplashAdLoadCallback(final AppHigh_SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(final c.b.b.a.a.l loadAdError) {
        this.activity.interstitialAd = null;
        // The Handler is bound to the calling thread's looper, and the 1500 ms delay keeps the
        // splash on screen for 1.5 seconds before moving on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, AppHigh_Start_Activity.class));
                // Finishing the splash means back from the next screen does not return to it.
                activity.finish();
            }
        }, 1500L);
    }
    
    @Override
    public void b(final Object ad) {
        final c.b.b.a.a.x.a_2 interstitialAd = (c.b.b.a.a.x.a_2) ad;
        this.activity.interstitialAd = interstitialAd;
        interstitialAd.d(this.activity);
        this.activity.interstitialAd.b(this.activity.adListener);
    }
    
}

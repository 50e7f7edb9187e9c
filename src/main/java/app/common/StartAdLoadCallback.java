/*
 * Callback for AppHigh_Start_Activity in which both methods dismiss loadingDialog. a clears
 * interstitialAd, opens AppHigh_MainAct and finishes this activity; b stores the received object,
 * calls d on it with the activity and registers adListener with b.
 */
package app.common;

import android.content.Intent;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_MainAct;
import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Start_Activity;

public class StartAdLoadCallback extends c.b.b.a.a.x.b_2 {
    public final AppHigh_Start_Activity activity;
    
    public StartAdLoadCallback(final AppHigh_Start_Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(final c.b.b.a.a.l loadAdError) {
        this.activity.interstitialAd = null;
        this.activity.loadingDialog.dismiss();
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), AppHigh_MainAct.class));
        // Finishing removes the start screen from the back stack, so back from AppHigh_MainAct
        // does not return to it.
        this.activity.finish();
    }
    
    @Override
    public void b(final Object ad) {
        this.activity.interstitialAd = (c.b.b.a.a.x.a_2) ad;
        this.activity.loadingDialog.dismiss();
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.d(this.activity);
        }
        this.activity.interstitialAd.b(this.activity.adListener);
    }
    
}

/*
 * Callback for AppHigh_MainAct in which both methods dismiss its progressDialog. a clears
 * interstitialAd and opens AppHigh_Settings; b stores the received object, calls d on it with the
 * activity and then registers adListener with b.
 */
package app.common;

import android.content.Intent;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_MainAct;
import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Settings;

public class MainActAdLoadCallback extends c.b.b.a.a.x.b_2 {
    public final AppHigh_MainAct activity;
    
    public MainActAdLoadCallback(final AppHigh_MainAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(final c.b.b.a.a.l loadAdError) {
        this.activity.interstitialAd = null;
        this.activity.progressDialog.dismiss();
        // The intent names AppHigh_Settings through the application context but is started from
        // the activity, and this activity is not finished.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), AppHigh_Settings.class));
        
    }
    
    @Override
    public void b(final Object ad) {
        this.activity.interstitialAd = (c.b.b.a.a.x.a_2) ad;
        this.activity.progressDialog.dismiss();
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.d(this.activity);
        }
        this.activity.interstitialAd.b(this.activity.adListener);
    }
    
}

/*
 * Callback for AppHigh_Exit in which both methods dismiss the activity's progressDialog. a clears
 * interstitialAd and shows thankYouDialog, while b stores the received object as interstitialAd,
 * calls d on it with the activity and registers adListener through b.
 */
package app.common;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Exit;

public class ExitAdLoadCallback extends c.b.b.a.a.x.b_2 {
    public final AppHigh_Exit activity;
    
    public ExitAdLoadCallback(final AppHigh_Exit activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(final c.b.b.a.a.l loadAdError) {
        this.activity.interstitialAd = null;
        this.activity.progressDialog.dismiss();
        this.activity.thankYouDialog.show();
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

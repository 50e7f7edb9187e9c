/*
 * Hides InterstitialAdHelper's shared progress dialog if it is set and showing. Then, only when
 * activity.e_2.b_4 compares at or above STARTED, it calls d on the shared interstitialAd with the
 * activity.
 */
package app.common;

import android.app.Dialog;

public class DismissAdRunnable implements Runnable {
    public final b.b.c.j activity;

    public DismissAdRunnable(final b.b.c.j activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Dialog progressDialog = InterstitialAdHelper.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            InterstitialAdHelper.progressDialog.dismiss();
        }

        // Show the ad only while the activity is at least started
        if (this.activity.e_2.b_4
                .compareTo(b.n.d_2.b_2.STARTED) >= 0) {
            InterstitialAdHelper.interstitialAd.d(this.activity);
        }
    }
}

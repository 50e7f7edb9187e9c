package app.common;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;

/**
 * After the content closes or fails, a new interstitial is loaded so the next call has one ready.
 */
public class InterstitialContentCallback extends c.b.b.a.a.k {
    public final b.b.c.j activity;

    public InterstitialContentCallback(final b.b.c.j activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Called when fullscreen content is dismissed.
        Log.d("googleeee", "--onAdDismissedFullScreenContent--");
        InterstitialAdHelper.loadInterstitial(this.activity);
    }

    @Override
    public void b(final c.b.b.a.a.a_2 adError) {
        // Called when fullscreen content failed to show.
        Log.d("googleeee", "--onAdFailedToShowFullScreenContent--" + adError.toString());
        // The progress dialog is dismissed after 100 ms, and only if it is still showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog progressDialog = InterstitialAdHelper.progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
            }
        }, 100L);

        // This replaces the static loadCallback, and interstitialAd once the load completes.
        InterstitialAdHelper.loadInterstitial(this.activity);
    }

    @Override
    public void c() {
        // Called when an impression is recorded for an ad.
        Log.d("googleeee", "--onAdImpression--");
    }

    @Override
    public void d() {
        // Called when fullscreen content is shown.
        Log.d("googleeee", "--onAdShowedFullScreenContent--");
    }
}

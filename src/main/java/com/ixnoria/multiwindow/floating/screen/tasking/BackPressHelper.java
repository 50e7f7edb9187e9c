package com.ixnoria.multiwindow.floating.screen.tasking;

import android.app.Dialog;

import app.common.InterstitialAdHelper;

/**
 * Runs first on Back, so that no shared ad dialog outlives the screen that is left.
 */
public class BackPressHelper {

    public static void handle() {
        final Dialog progressDialog = InterstitialAdHelper.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

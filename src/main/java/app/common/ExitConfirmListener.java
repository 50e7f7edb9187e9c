/*
 * Click handler that closes the thank-you dialog and then ends the exit activity.
 */
package app.common;

import android.view.View;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Exit;

public class ExitConfirmListener implements View.OnClickListener {
    public final AppHigh_Exit exitActivity;
    
    public ExitConfirmListener(final AppHigh_Exit activity) {
        this.exitActivity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.exitActivity.thankYouDialog.dismiss();
        // finishAffinity also ends the activities below this one in the task that share its
        // affinity.
        this.exitActivity.finishAffinity();
        this.exitActivity.finish();
    }
    
}

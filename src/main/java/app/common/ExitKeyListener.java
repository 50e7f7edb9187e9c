/*
 * Dialog key listener that consumes every key event except the release of the back key.
 */
package app.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Exit;

public class ExitKeyListener implements DialogInterface.OnKeyListener {
    public ExitKeyListener(final AppHigh_Exit activity) {
        // The activity is not used.
    }
    
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Returning false lets the back release reach the dialog's default handling; true marks
        // any other event as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        } else {
            return true;
        }
    }
    
}

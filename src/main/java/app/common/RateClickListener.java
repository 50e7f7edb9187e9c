/*
 * Click handler that opens the market details page for this app's own package.
 */
package app.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixnoria.multiwindow.floating.screen.tasking.AppHigh_Exit;

public class RateClickListener implements View.OnClickListener {
    
    public final AppHigh_Exit activity;
    
    public RateClickListener(final AppHigh_Exit activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // The id parameter comes from getPackageName, so the page opened is this app's own.
        final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        
        try {
            activity.startActivity(goToMarket);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
    
}

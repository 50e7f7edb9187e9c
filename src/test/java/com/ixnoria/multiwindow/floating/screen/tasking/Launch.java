/*
 * Follows the app's start chain as a launcher would. It resolves the MAIN/LAUNCHER intent to an
 * activity class, creates that activity through setup with the intent, and runs the main looper
 * for three seconds. It then takes the next activity intent it started and repeats, stopping when
 * none is queued. Finally it prints the last screen's simple class name and the text of each shown
 * TextView under its decor view.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, then each screen it
 * opens, with the main looper running a few seconds each; prints the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity activity = null;
        // Each pass consumes one queued start intent; the loop ends when getNextStartedActivity
        // returns null.
        while (intent != null) {
            // resolveActivity picks the component that handles the intent; its class is loaded by
            // name and must be an Activity subclass.
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that returns at the first view that is not shown, so nothing under a hidden
     * parent prints; any TextView subclass with non-empty text prints, indented two spaces.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

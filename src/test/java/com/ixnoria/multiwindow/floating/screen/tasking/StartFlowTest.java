/*
 * Robolectric tests drive the splash, start and exit screens through clicks, back keys and
 * main-looper idling, then check which activity each screen starts next and which dialogs or
 * toasts it shows. Every test first clears static state through reset(). That state includes the
 * shared ad helper's fields, the cached update manager and the game-ads statics, which it reaches
 * by reflection. The ad stubs load on the main looper, so most tests call idle(0) before
 * asserting. Calling offline() before opening a screen makes its ad loads take their failure path.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.InterstitialAdHelper;
import com.unity3d.ads.UnityAds;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The splash, start and exit screens. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Clears the static state that outlives a test, also used by MainScreenTest. */
    static void reset() throws Exception {
        InterstitialAdHelper.interstitialAd = null;
        InterstitialAdHelper.progressDialog = null;
        InterstitialAdHelper.loadCallback = null;
        AppHigh_MainAct.clickCount = 0;
        AppHigh_Processs.running = false;
        AppHigh_Processs.buttonIcon = null;
        // Dropping the cached update manager makes the next start screen build a fresh one, which
        // startScreenLoadsSharedAdAndChecksForUpdate needs when it compares l_2 with that screen's
        // manager.
        InAppUpdateManager.l_2 = null;
        // Some tests switch activity checking on so that unresolved intents throw
        // ActivityNotFoundException. Switching it off here lets every later intent be recorded
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The fields are read by name, so renaming one in UnityAds makes getDeclaredField throw
        // NoSuchFieldException and fails setUp. The context is nulled, and the ready set and
        // listener list are emptied.
        for (String name : new String[] {"ready", "listeners", "context"}) {
            Field f = UnityAds.class.getDeclaredField(name);
            f.setAccessible(true);
            if (name.equals("context")) f.set(null, null); else ((Collection<?>) f.get(null)).clear();
        }
    }

    static void offline() {
        Context c = RuntimeEnvironment.getApplication();
        // With no active network, the ad loads opened after this take their failure path, which
        // every test named after a failed ad relies on.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle(long ms) {
        // Runs the main-looper tasks due within ms of simulated time. With ms equal to 0, only
        // tasks that are already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void back(Activity a) {
        // The press starts back tracking and the release triggers onBackPressed, so both events
        // are needed to go back.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The class name of the next started activity, or null. */
    static String next() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the started activities in order.
        return name(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static String name(Intent i) {
        // An implicit intent has no component and would throw NullPointerException here, so the
        // link tests read ACTION_VIEW intents directly.
        return i == null ? null : i.getComponent().getClassName();
    }

    static <T extends Activity> T open(Class<T> cls) {
        // setup() runs create, start, resume and makes the activity visible. The idle(0) that
        // follows delivers the ad callbacks posted during those steps.
        T a = Robolectric.buildActivity(cls).setup().get();
        idle(0);
        return a;
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void splashShowsAdThenOpensStartScreen() {
        // This test builds the activity without open(), so the window checks run before any posted
        // callback.
        AppHigh_SplashActivity s = Robolectric.buildActivity(AppHigh_SplashActivity.class).setup().get();
        assertTrue(s.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // A non-zero masked value means the fullscreen flag is set.
        assertNotEquals(0, s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        idle(0);
        assertTrue(UnityAds.isReady(s.placementId));
        assertEquals(AppHigh_Start_Activity.class.getName(), next());
        assertTrue(s.isFinishing());
    }

    @Test
    public void splashWaits1500msWhenTheAdFails() {
        offline();
        AppHigh_SplashActivity s = open(AppHigh_SplashActivity.class);
        // Timing is counted after open() has already idled 0 ms. After 1499 ms nothing has
        // started, and the one further millisecond reaches 1500 and opens the start screen.
        idle(1499);
        assertNull(next());
        assertFalse(s.isFinishing());
        idle(1);
        assertEquals(AppHigh_Start_Activity.class.getName(), next());
        assertTrue(s.isFinishing());
    }

    @Test
    public void startButtonShowsLoadingThenAdThenMain() {
        AppHigh_Start_Activity a = open(AppHigh_Start_Activity.class);
        a.findViewById(R.id.start_btn).performClick();
        // The loading dialog is already showing on the click itself, before any callback runs.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // One idle delivers both the load result and the show callbacks, which dismiss the dialog
        // and move on.
        idle(0);
        assertNotNull(a.interstitialAd);
        assertFalse(d.isShowing());
        assertEquals(AppHigh_MainAct.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test
    public void startButtonGoesToMainWhenTheAdFails() {
        offline();
        AppHigh_Start_Activity a = open(AppHigh_Start_Activity.class);
        // Opening the screen offline is expected to log under this tag.
        assertFalse(ShadowLog.getLogsForTag("Nativeee").isEmpty());
        a.findViewById(R.id.start_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        idle(0);
        // The ad stays null, yet the main screen still opens and the dialog still closes.
        assertNull(a.interstitialAd);
        assertFalse(d.isShowing());
        assertEquals(AppHigh_MainAct.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test
    public void startScreenLoadsSharedAdAndChecksForUpdate() {
        AppHigh_Start_Activity a = open(AppHigh_Start_Activity.class);
        assertNotNull(InterstitialAdHelper.interstitialAd);
        InAppUpdateManager m = InAppUpdateManager.l_2;
        assertSame(m, a.updateManager);
        // The update manager is expected to have been started in FLEXIBLE mode.
        assertEquals(d.a.a.a.a.a_2.FLEXIBLE, m.f);
        assertFalse(ShadowLog.getLogsForTag("InAppUpdate").isEmpty());
        // a later start screen reuses the manager and takes its callbacks
        AppHigh_Start_Activity b = open(AppHigh_Start_Activity.class);
        assertSame(m, b.updateManager);
        assertSame(b, m.h);
    }

    @Test
    public void linkButtonsOpenMarketDeveloperAndPrivacyPages() {
        AppHigh_Start_Activity a = open(AppHigh_Start_Activity.class);
        // The URLs are matched with contains, so only these substrings must appear; the privacy
        // link just has to include "privacy".
        String[] expected = {"market://details?id=" + a.getPackageName(),
            "https://play.google.com/store/apps/developer?id=", "privacy"};
        int[] ids = {R.id.rate_btn, R.id.more_btn, R.id.pp_btn};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // The intent is read directly because it is implicit; name() would throw on its
            // missing component.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString(), intent.getDataString().contains(expected[i]));
        }
    }

    @Test
    public void linkButtonsToastWhenNoAppHandlesThem() {
        // Nothing in the test package manager resolves these ACTION_VIEW intents, so with checking
        // on each startActivity throws and the screen is expected to toast.
        shadowOf(app).checkActivities(true);
        AppHigh_Start_Activity a = open(AppHigh_Start_Activity.class);
        a.findViewById(R.id.rate_btn).performClick();
        // The expected text starts with a space, and assertEquals compares it exactly.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.more_btn, R.id.pp_btn}) {
            // Clearing the toasts keeps the previous toast from satisfying the next assertion.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        }
        // Each throwing startActivity leaves nothing recorded.
        assertNull(next());
    }

    @Test
    public void backDismissesAdDialogThenOpensExit() {
        AppHigh_Start_Activity a = open(AppHigh_Start_Activity.class);
        // A showing dialog is put in the helper's static slot, where a pending ad's loading dialog
        // would be.
        InterstitialAdHelper.progressDialog = new Dialog(a);
        InterstitialAdHelper.progressDialog.show();
        back(a);
        assertFalse(InterstitialAdHelper.progressDialog.isShowing());
        assertEquals(AppHigh_Exit.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitYesShowsAdThenThankYouAndOkFinishes() {
        AppHigh_Exit e = open(AppHigh_Exit.class);
        // The click shows the progress dialog at once. The ad then loads on idle, and its
        // dismissal replaces the progress dialog with the thank-you dialog.
        e.findViewById(R.id.yes_btn).performClick();
        assertTrue(e.progressDialog.isShowing());
        idle(0);
        assertNotNull(e.interstitialAd);
        assertFalse(e.progressDialog.isShowing());
        assertTrue(e.thankYouDialog.isShowing());
        TextView msg = e.thankYouDialog.findViewById(R.id.exit_msg);
        assertTrue(msg.getText().toString().contains("For using " + e.getString(R.string.app_name)));
        // A click on the dialog's exit_dialog view must both dismiss it and finish the screen.
        e.thankYouDialog.findViewById(R.id.exit_dialog).performClick();
        assertFalse(e.thankYouDialog.isShowing());
        assertTrue(e.isFinishing());
    }

    @Test
    public void exitYesShowsThankYouWhenTheAdFails() {
        offline();
        AppHigh_Exit e = open(AppHigh_Exit.class);
        e.findViewById(R.id.yes_btn).performClick();
        idle(0);
        assertNull(e.interstitialAd);
        assertFalse(e.progressDialog.isShowing());
        assertTrue(e.thankYouDialog.isShowing());
    }

    @Test
    public void exitNoAndBackOpenMain() {
        AppHigh_Exit e = open(AppHigh_Exit.class);
        e.findViewById(R.id.no_btn).performClick();
        assertEquals(AppHigh_MainAct.class.getName(), next());
        // The first next() already removed the No button's intent, so this checks a new one
        // started by back.
        back(e);
        assertEquals(AppHigh_MainAct.class.getName(), next());
    }

    @Test
    public void thankYouRateOpensMarketOrToasts() {
        AppHigh_Exit e = open(AppHigh_Exit.class);
        // The dialog is shown directly, without going through the Yes flow or its ad.
        e.thankYouDialog.show();
        e.thankYouDialog.findViewById(R.id.send_feedback).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + e.getPackageName(), intent.getDataString());
        // Checking is switched on only after the first click, so the second click throws and must
        // toast instead.
        shadowOf(app).checkActivities(true);
        e.thankYouDialog.findViewById(R.id.send_feedback).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thankYouDialogPassesOnlyBackRelease() {
        AppHigh_Exit e = open(AppHigh_Exit.class);
        Dialog d = e.thankYouDialog;
        d.show();
        // A true result means the event was consumed, so the back press and the Enter release go
        // no further.
        assertTrue(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        // Only the back release is passed on. Dialog's own back handling dismisses only on a
        // release whose press it tracked, and the consumed press was never tracked, so the dialog
        // stays showing.
        assertFalse(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(d.isShowing());
    }
}

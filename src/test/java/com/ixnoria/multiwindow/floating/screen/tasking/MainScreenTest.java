/*
 * Exercises the main, settings and themes screens with clicks and the main looper. The checks
 * cover stored preferences, background drawable resources, sidebar service start and stop intents,
 * ad dialogs and the next activity opened. The screen and looper helpers come statically from
 * StartFlowTest. The sidebar service is created with ServiceController so its static views are
 * live, and each one created is destroyed after the test.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import static com.ixnoria.multiwindow.floating.screen.tasking.StartFlowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.InterstitialAdHelper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

/** The main, settings and themes screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Compared with the component class name of the next started or stopped service intent.
     */
    final String service = AppHigh_Processs.class.getName();
    /**
     * Every service a test creates, so tearDown can destroy it and its static state does not leak
     * into the next test.
     */
    final List<ServiceController<AppHigh_Processs>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        reset();
        // Overlay permission is granted by default; only the banner test withdraws it to check
        // that the screen asks for it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Resource id the view's background was created from, compared with R.drawable values; it
     * works only for backgrounds made from a resource.
     */
    static int res(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Runs the sidebar service as startService would, which sets AppHigh_Processs.running. */
    void runService(Intent intent) {
        services.add(Robolectric.buildService(AppHigh_Processs.class, intent).create());
    }

    @After
    public void tearDown() {
        services.forEach(ServiceController::destroy);
    }

    /** Taps v and checks the stored value and the background; restarted: whether the service was restarted. */
    void tap(View v, String key, String value, int background, boolean restarted) {
        prefs.edit().remove("state").commit();
        v.performClick();
        assertEquals(value, prefs.getString(key, null));
        assertEquals(background, res(v));
        assertEquals(restarted ? service : null, name(shadowOf(app).getNextStoppedService()));
        assertEquals(restarted ? service : null, name(shadowOf(app).getNextStartedService()));
        assertEquals(restarted ? "T" : null, prefs.getString("state", null));
    }

    @Test
    public void powerButtonStartsThenStopsSidebarAndEverySecondTapRunsAds() {
        AppHigh_MainAct m = open(AppHigh_MainAct.class);
        View power = m.findViewById(R.id.turn_on);
        // The first tap starts the service, switches the icon to on, and stores state "T" and
        // AutoStart "restart"; no ad dialog exists yet.
        assertEquals(R.drawable.off, res(power));
        power.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service, name(started));
        assertEquals(R.drawable.on, res(power));
        assertEquals("T", prefs.getString("state", null));
        assertEquals("restart", prefs.getString("AutoStart", null));
        assertNull(InterstitialAdHelper.progressDialog);

        // Creating the service from the intent the button started makes AppHigh_Processs.running
        // true, so a newly opened main screen shows the on icon and its tap stops the service.
        runService(started);
        AppHigh_MainAct again = open(AppHigh_MainAct.class);
        power = again.findViewById(R.id.turn_on);
        assertEquals(R.drawable.on, res(power));
        power.performClick();
        assertEquals(service, name(shadowOf(app).getNextStoppedService()));
        assertEquals(R.drawable.off, res(power));
        assertEquals("dontStart", prefs.getString("AutoStart", null));
        // This second power tap also opens the ad progress dialog, and AutoStart becomes
        // "dontStart".
        assertTrue(InterstitialAdHelper.progressDialog.isShowing());
    }

    @Test
    public void secondTapShowsHeldAdAfter500msAndLoadsANewOne() {
        // An ad is loaded before the screen opens, so the helper already holds one when the second
        // tap comes.
        InterstitialAdHelper.loadInterstitial(app);
        AppHigh_MainAct m = open(AppHigh_MainAct.class);
        Object held = InterstitialAdHelper.interstitialAd;
        assertNotNull(held);
        m.findViewById(R.id.turn_on).performClick();
        m.findViewById(R.id.turn_on).performClick();
        Dialog d = InterstitialAdHelper.progressDialog;
        assertTrue(d.isShowing());
        // The dialog stays up through 499 ms with the same ad held; at 500 ms it closes, and the
        // held ad is replaced by a newly loaded one.
        idle(499);
        assertTrue(d.isShowing());
        assertSame(held, InterstitialAdHelper.interstitialAd);
        idle(1);
        assertFalse(d.isShowing());
        assertNotNull(InterstitialAdHelper.interstitialAd);
        assertNotSame(held, InterstitialAdHelper.interstitialAd);
    }

    @Test
    public void secondTapWithoutHeldAdLoadsOneOrClosesTheDialogOnFailure() {
        AppHigh_MainAct m = open(AppHigh_MainAct.class);
        m.findViewById(R.id.turn_on).performClick();
        m.findViewById(R.id.turn_on).performClick();
        // With no ad held, the second tap loads one; idle(0) runs only the tasks already due.
        idle(0);
        assertNotNull(InterstitialAdHelper.interstitialAd);

        // Offline and with no ad held, the load fails: the dialog closes at 200 ms rather than 500
        // ms, and no ad is left.
        offline();
        InterstitialAdHelper.interstitialAd = null;
        m.findViewById(R.id.turn_on).performClick();
        m.findViewById(R.id.turn_on).performClick();
        Dialog d = InterstitialAdHelper.progressDialog;
        idle(199);
        assertTrue(d.isShowing());
        idle(1);
        assertFalse(d.isShowing());
        assertNull(InterstitialAdHelper.interstitialAd);
    }

    @Test
    public void mainScreenShowsBannerAndAsksForOverlayPermissionOnlyWhenMissing() {
        AppHigh_MainAct m = open(AppHigh_MainAct.class);
        View banner = ((ViewGroup) m.findViewById(R.id.mainbanner)).getChildAt(0);
        // The banner has been laid out with a non-zero size; no next activity means that nothing
        // else is started while the permission is granted.
        assertTrue(banner.getWidth() > 0 && banner.getHeight() > 0);
        assertNull(next());

        offline();
        // Offline and without overlay permission, something is logged under the tag "Nativeee",
        // and the screen asks for ACTION_MANAGE_OVERLAY_PERMISSION on its own package URI with
        // request code 1.
        ShadowSettings.setCanDrawOverlays(false);
        m = open(AppHigh_MainAct.class);
        assertFalse(ShadowLog.getLogsForTag("Nativeee").isEmpty());
        ShadowActivity.IntentForResult ask = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals("package:" + m.getPackageName(), ask.intent.getDataString());
        assertEquals(1, ask.requestCode);
    }

    @Test
    public void settingsButtonShowsAdThenSettingsAlsoWhenTheAdFails() {
        // Runs online first and then offline; settings opens in both passes after the dialog
        // closes, but an interstitial is held only in the online pass.
        for (boolean online : new boolean[] {true, false}) {
            if (!online) offline();
            AppHigh_MainAct m = open(AppHigh_MainAct.class);
            m.findViewById(R.id.main_Settings).performClick();
            assertTrue(m.progressDialog.isShowing());
            idle(0);
            assertEquals(online, m.interstitialAd != null);
            assertFalse(m.progressDialog.isShowing());
            assertEquals(AppHigh_Settings.class.getName(), next());
        }
    }

    @Test
    public void themeButtonOpensThemesAndBackOpensStart() {
        // Back from the main screen finishes it and opens the start activity.
        AppHigh_MainAct m = open(AppHigh_MainAct.class);
        m.findViewById(R.id.theme_select).performClick();
        assertEquals(AppHigh_Themes.class.getName(), next());
        back(m);
        assertEquals(AppHigh_Start_Activity.class.getName(), next());
        assertTrue(m.isFinishing());
    }

    @Test
    public void settingsShowStoredValuesInTeenFont() {
        // The mapping from stored value to drawable is not one to one: barsize size3 shows the
        // medium drawable and baropac opac5 shows veryslow, while side and speed show drawables of
        // their own name.
        prefs.edit().putString("directs", "right").putString("openSpeed", "slow")
            .putString("barsize", "size3").putString("baropac", "opac5").commit();
        AppHigh_Settings s = open(AppHigh_Settings.class);
        assertEquals(R.drawable.right, res(s.findViewById(R.id.slideBar_Side)));
        assertEquals(R.drawable.slow, res(s.findViewById(R.id.speed_Bar)));
        assertEquals(s.getString(R.string.slow), ((TextView) s.findViewById(R.id.speedText)).getText().toString());
        assertEquals(R.drawable.medium, res(s.findViewById(R.id.tabsizebar)));
        assertEquals(R.drawable.veryslow, res(s.findViewById(R.id.tabopacitybar)));
        for (int id : new int[] {R.id.position_title, R.id.speed_title, R.id.tab_size_title, R.id.tab_opacity_title}) {
            TextView title = s.findViewById(id);
            assertEquals("teen.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void settingsBarsCycleStoreAndRestartRunningService() {
        // Starts each bar on a value whose next tap wraps: openSpeed veryslow goes to veryfast,
        // barsize size5 to size1 and baropac opac5 to opac1; directs, unset, goes to right and
        // then left. Side, speed and size taps restart the running service, but opacity taps only
        // change the live handle alpha: opac5 0.3, opac1 1.0, opac2 0.8.
        prefs.edit().putString("openSpeed", "veryslow").putString("barsize", "size5").putString("baropac", "opac5").commit();
        runService(new Intent(app, AppHigh_Processs.class));
        AppHigh_Settings s = open(AppHigh_Settings.class);
        View side = s.findViewById(R.id.slideBar_Side), speed = s.findViewById(R.id.speed_Bar);
        View size = s.findViewById(R.id.tabsizebar), opacity = s.findViewById(R.id.tabopacitybar);
        tap(side, "directs", "right", R.drawable.right, true);
        tap(side, "directs", "left", R.drawable.left, true);
        tap(speed, "openSpeed", "veryfast", R.drawable.veryfast, true);
        assertEquals(s.getString(R.string.veryfast), ((TextView) s.findViewById(R.id.speedText)).getText().toString());
        tap(speed, "openSpeed", "fast", R.drawable.fast, true);
        tap(size, "barsize", "size1", R.drawable.veryfast, true);
        tap(size, "barsize", "size2", R.drawable.fast, true);
        assertEquals(0.3f, AppHigh_Processs.buttonIcon.getAlpha(), 0.001f);
        tap(opacity, "baropac", "opac1", R.drawable.veryfast, false);
        assertEquals(1f, AppHigh_Processs.buttonIcon.getAlpha(), 0.001f);
        tap(opacity, "baropac", "opac2", R.drawable.fast, false);
        assertEquals(0.8f, AppHigh_Processs.buttonIcon.getAlpha(), 0.001f);
    }

    @Test
    public void settingsBarsOnlyStoreWhenServiceStoppedAndBackOpensMain() {
        // With no service running, taps only store values; from unset prefs the first taps give
        // right, medium, size2 and opac2.
        AppHigh_Settings s = open(AppHigh_Settings.class);
        tap(s.findViewById(R.id.slideBar_Side), "directs", "right", R.drawable.right, false);
        tap(s.findViewById(R.id.speed_Bar), "openSpeed", "medium", R.drawable.medium, false);
        tap(s.findViewById(R.id.tabsizebar), "barsize", "size2", R.drawable.fast, false);
        tap(s.findViewById(R.id.tabopacitybar), "baropac", "opac2", R.drawable.fast, false);
        back(s);
        assertEquals(AppHigh_MainAct.class.getName(), next());
    }

    /** Records the Unity ads shown. */
    static class Shown implements IUnityAdsListener {
        /**
         * Adds the placement id when an ad starts and the message when one fails, so an empty list
         * means no ad started and none failed.
         */
        final List<String> events = new ArrayList<>();
        public void onUnityAdsReady(String p) {}
        public void onUnityAdsStart(String p) { events.add(p); }
        public void onUnityAdsFinish(String p, UnityAds.FinishState r) {}
        public void onUnityAdsError(UnityAds.UnityAdsError e, String m) { events.add(m); }
    }

    @Test
    public void themesMarkStoredThemeAndShowReadyUnityAdAfter2500ms() {
        open(AppHigh_SplashActivity.class); // loads the Unity placement
        Shown shown = new Shown();
        UnityAds.addListener(shown);
        // destroyed while its dialog shows, as on rotation: the dialog closes and no ad follows
        ActivityController<AppHigh_Themes> gone = Robolectric.buildActivity(AppHigh_Themes.class).setup();
        // The loading dialog that the themes screen showed during setup.
        Dialog g = ShadowDialog.getLatestDialog();
        gone.destroy();
        assertFalse(g.isShowing());
        // 3000 ms is past the 2500 ms delay, so any ad still scheduled would have started by now.
        idle(3000);
        assertTrue(shown.events.isEmpty());

        // themeNo 3 shows tile 3 with its active drawable and the other tiles inactive.
        prefs.edit().putInt("themeNo", 3).commit();
        AppHigh_Themes t = open(AppHigh_Themes.class);
        assertEquals(R.drawable.theme_3_active, res(t.findViewById(R.id.theme3)));
        assertEquals(R.drawable.theme_2, res(t.findViewById(R.id.theme2)));
        Dialog d = ShadowDialog.getLatestDialog();
        idle(2400); // the spinner's frames move the clock a little past each step
        assertTrue(d.isShowing());
        assertTrue(shown.events.isEmpty());
        // At about 2600 ms the dialog has closed, and exactly one ad, the screen's placementId,
        // has started.
        idle(200);
        assertFalse(d.isShowing());
        assertEquals(List.of(t.placementId), shown.events);
    }

    @Test
    public void themesCloseDialogWithoutAdWhenNoneIsReady() {
        // Offline, no Unity ad is ready, so after 2500 ms the dialog just closes and no ad starts
        // or fails.
        offline();
        AppHigh_Themes t = open(AppHigh_Themes.class);
        Shown shown = new Shown();
        UnityAds.addListener(shown);
        Dialog d = ShadowDialog.getLatestDialog();
        idle(2500);
        assertFalse(d.isShowing());
        assertTrue(shown.events.isEmpty());
    }

    @Test
    public void themeTilesStoreThemeAndRestartRunningService() {
        // Parallel arrays indexed by tile: tile i stores themeNo i+1 and shows active[i].
        int[] tiles = {R.id.theme1, R.id.theme2, R.id.theme3, R.id.theme4};
        int[] active = {R.drawable.theme_1_active, R.drawable.theme_2_active, R.drawable.theme_3_active, R.drawable.theme_4_active};
        int[] inactive = {R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4};
        AppHigh_Themes t = open(AppHigh_Themes.class);
        // The first pass runs with no service, the second with one running; clearing prefs before
        // each tap means the checks see only that tap's writes, including the reset of both colour
        // prefs to their default names.
        for (boolean running : new boolean[] {false, true}) {
            if (running) runService(new Intent(app, AppHigh_Processs.class));
            for (int i = 0; i < 4; i++) {
                prefs.edit().clear().commit();
                t.findViewById(tiles[i]).performClick();
                assertEquals(i + 1, prefs.getInt("themeNo", 0));
                assertEquals("defaulttextcolor", prefs.getString("defaulttextcolor", null));
                assertEquals("defaultbarcolor", prefs.getString("defaultbarcolor", null));
                for (int j = 0; j < 4; j++) {
                    assertEquals(j == i ? active[j] : inactive[j], res(t.findViewById(tiles[j])));
                }
                assertEquals(running ? service : null, name(shadowOf(app).getNextStoppedService()));
                assertEquals(running ? service : null, name(shadowOf(app).getNextStartedService()));
                assertEquals(running ? "T" : null, prefs.getString("state", null));
            }
        }
    }

    @Test
    public void themesBackDismissesAdDialogAndOpensMain() {
        AppHigh_Themes t = open(AppHigh_Themes.class);
        // A dialog placed in the shared helper field, not made by the screen itself, must still be
        // closed by Back before the main screen opens.
        InterstitialAdHelper.progressDialog = new Dialog(t);
        InterstitialAdHelper.progressDialog.show();
        back(t);
        assertFalse(InterstitialAdHelper.progressDialog.isShowing());
        assertEquals(AppHigh_MainAct.class.getName(), next());
    }
}

/*
 * Drives AppHigh_Processs, the sidebar service, the way a user starts it: a power button tap on
 * the main screen yields the intent the service is created with. The tests check the windows added
 * to the window manager and the static views and animations the service exposes. They also cover
 * touch handling on the handle and the favourites list, and favourites saved with Java
 * serialization to appInfo.dat. setUp clears static fields and installs two launchable packages
 * plus one without a launcher activity.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import app.common.AppListAdapter;
import app.common.FavouriteApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The sidebar service AppHigh_Processs, started as the main screen's power button does. */
@RunWith(RobolectricTestRunner.class)
public class SidebarServiceTest {
    /**
     * CALC and NOTES get launcher activities; "com.example.lib" has none, so it must stay out of
     * the app grid.
     */
    static final String CALC = "com.example.calc", NOTES = "com.example.notes";
    Application app;
    SharedPreferences prefs;
    final List<ServiceController<AppHigh_Processs>> services = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Static state outlives a service; a new process starts with none of it.
        AppHigh_Processs.favApps = null;
        AppHigh_Processs.customApps = null;
        AppHigh_Processs.running = false;
        // Resets the power button's tap count so its ad counting starts fresh in each test.
        AppHigh_MainAct.clickCount = 0;
        ShadowSettings.setCanDrawOverlays(true);
        install(CALC, "Calculator Plus", true);
        install(NOTES, "Notes", true);
        install("com.example.lib", "Lib", false);
    }

    /**
     * Destroys only services whose overlayView is still set, removing their windows before the
     * next test.
     */
    @After
    public void tearDown() {
        for (ServiceController<AppHigh_Processs> c : services) {
            if (c.get().overlayView != null) {
                c.destroy();
            }
        }
    }

    /**
     * Registers a package with a plain label; launchable ones also get a Main activity with a
     * MAIN/LAUNCHER filter, so launcher queries and getLaunchIntentForPackage find them.
     */
    void install(String pkg, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Builds the service from the intent the power button started, running only onCreate; idle(0)
     * then runs the tasks due at once.
     */
    ServiceController<AppHigh_Processs> start() {
        AppHigh_MainAct main = Robolectric.buildActivity(AppHigh_MainAct.class).setup().get();
        main.findViewById(R.id.turn_on).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<AppHigh_Processs> c = Robolectric.buildService(AppHigh_Processs.class, intent).create();
        services.add(c);
        idle(0);
        return c;
    }

    /** Favourites saved by an earlier run (first run is over). */
    void savedFavourites(FavouriteApp... favs) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file("appInfo.dat")))) {
            out.writeObject(new ArrayList<>(Arrays.asList(favs)));
        }
        prefs.edit().putString("firsttime", "check").commit();
    }

    File file(String name) {
        return new File(app.getFilesDir(), name);
    }

    Object read(String name) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
            return in.readObject();
        }
    }

    static List<String> packages(Object favs) {
        List<String> out = new ArrayList<>();
        for (Object f : (List<?>) favs) {
            out.add(((FavouriteApp) f).packageName);
        }
        return out;
    }

    /**
     * Advances the main looper's clock by ms and runs everything due in that span, animation
     * frames included.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A single-pointer event at the current uptime with the given action and coordinates, recycled
     * once dispatched.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger tap on the handle window. */
    static void tapHandle(AppHigh_Processs s) {
        touch(s.buttonsView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(s.buttonsView, MotionEvent.ACTION_UP, 5, 5);
        idle(100);
    }

    /**
     * The views currently added through the window manager, taken from its shadow.
     */
    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    static int resOf(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Only rows that exist as laid-out children can be returned.
     */
    static View favRow(int i) {
        return AppHigh_Processs.listView.getChildAt(i);
    }

    /**
     * Child index i matches adapter position i only while the grid's first visible position is 0;
     * the click is followed by 100 ms of looper time.
     */
    static void tapGridApp(AppHigh_Processs s, String pkg) {
        GridView grid = s.overlayView.findViewById(R.id.appGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ApplicationInfo) grid.getItemAtPosition(i)).packageName.equals(pkg)) {
                grid.getChildAt(i).performClick();
            }
        }
        idle(100);
    }

    @Test
    public void powerButtonStartsHandleAndLayerWindowsOnTheLeftAndDestroyRemovesThemAndSaves() throws Exception {
        ServiceController<AppHigh_Processs> c = start();
        AppHigh_Processs s = c.get();
        View layer = s.overlayView, handle = s.buttonsView;
        assertTrue(windows().contains(layer) && windows().contains(handle));
        assertTrue(AppHigh_Processs.running);
        // With no prefs stored, the sidebar sits on the left with a wrap-content handle, alpha 1,
        // 200 ms slides, and the "2" drawable set for handle and base.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, s.overlayParams.gravity);
        assertEquals(Gravity.LEFT, s.buttonParams.gravity);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, s.buttonParams.height);
        assertEquals(1f, AppHigh_Processs.buttonIcon.getAlpha(), 0f);
        assertEquals(200, AppHigh_Processs.slideInAnim.getDuration());
        assertEquals(200, AppHigh_Processs.slideBackAnim.getDuration());
        assertEquals(R.drawable.left_color_button2, resOf(AppHigh_Processs.buttonIcon));
        assertEquals(R.drawable.left_color_base2, resOf(AppHigh_Processs.baseLayout));
        assertEquals(R.drawable.plus, resOf(AppHigh_Processs.addAppIcon));

        // "F" is stored first to show that destroy writes "T" over it, along with saving the
        // favourite added to the static list.
        prefs.edit().putString("state", "F").commit();
        AppHigh_Processs.favApps.add(new FavouriteApp(CALC, "Calculator Plus"));
        c.destroy();
        assertFalse(windows().contains(layer) || windows().contains(handle));
        assertFalse(AppHigh_Processs.running);
        assertEquals("T", prefs.getString("state", null));
        assertEquals(Arrays.asList(CALC), packages(read("appInfo.dat")));
    }

    @Test
    public void sideSizeOpacitySpeedThemeAndCustomColourFollowThePrefs() {
        // size4 gives a 25 by 110 handle, opac4 an alpha of 0.4, veryslow a 950 ms slide back, and
        // theme 3 the "3" right-side drawables.
        prefs.edit().putString("directs", "right").putString("barsize", "size4").putString("baropac", "opac4")
                .putString("openSpeed", "veryslow").putInt("themeNo", 3).commit();
        ServiceController<AppHigh_Processs> c = start();
        AppHigh_Processs s = c.get();
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, s.overlayParams.gravity);
        assertEquals(Gravity.RIGHT, s.buttonParams.gravity);
        assertEquals(AppHigh_Smooth.STICK_TO_RIGHT, AppHigh_Processs.slidingLayer.stickTo);
        assertEquals(25, s.buttonParams.width);
        assertEquals(110, s.buttonParams.height);
        assertEquals(0.4f, AppHigh_Processs.buttonIcon.getAlpha(), 0.001f);
        assertEquals(950, AppHigh_Processs.slideBackAnim.getDuration());
        assertEquals(R.drawable.right_color_button3, resOf(AppHigh_Processs.buttonIcon));
        assertEquals(R.drawable.right_color_base3, resOf(AppHigh_Processs.baseLayout));
        c.destroy();

        // With the custom bar colour, the base gets a ColorDrawable of the stored colour instead
        // of a theme drawable.
        prefs.edit().putString("defaultbarcolor", "customcolor").putInt("sidebarcolor", 0xFF336699).commit();
        start();
        assertEquals(0xFF336699, ((ColorDrawable) AppHigh_Processs.baseLayout.getBackground()).getColor());
    }

    @Test
    public void handleTapOpensLayerWithLaunchableFavouritesAndOutsideTouchSlidesItBackAndSaves() throws Exception {
        // Two saved entries whose packages are not installed are dropped when the layer opens,
        // leaving CALC and NOTES in their saved order.
        savedFavourites(new FavouriteApp(CALC, "Calc"), new FavouriteApp("com.example.gone", "Gone"),
                new FavouriteApp("com.example.gone2", "Gone2"), new FavouriteApp(NOTES, "Notes"));
        AppHigh_Processs s = start().get();
        tapHandle(s);
        // Opening sets layerState 2, shows the layer and hides the handle layout.
        assertEquals(2, AppHigh_Processs.slidingLayer.layerState);
        assertEquals(View.VISIBLE, AppHigh_Processs.slidingLayer.getVisibility());
        assertEquals(Arrays.asList(CALC, NOTES), packages(AppHigh_Processs.favApps));
        assertEquals(View.GONE, AppHigh_Processs.buttonLayout.getVisibility());

        // The add button switches out of normal mode; an outside touch switches back and hides the
        // grid at once.
        AppHigh_Processs.addAppLayout.performClick();
        assertFalse(AppHigh_Processs.normalMode);
        touch(s.overlayView, MotionEvent.ACTION_OUTSIDE, 0, 0);
        assertTrue(AppHigh_Processs.normalMode);
        assertEquals(View.GONE, s.overlayView.findViewById(R.id.gridContainer).getVisibility());
        // Running the looper plays the slide-back animation to its end (its listener fires there).
        idle(2000);
        // After the slide back, the layer is in state 0 and gone, the handle is visible again, and
        // the favourites are saved.
        assertEquals(0, AppHigh_Processs.slidingLayer.layerState);
        assertEquals(View.GONE, AppHigh_Processs.slidingLayer.getVisibility());
        assertEquals(View.VISIBLE, AppHigh_Processs.buttonLayout.getVisibility());
        assertEquals(Arrays.asList(CALC, NOTES), packages(read("appInfo.dat")));

        // Dragging the handle: y follows the raw travel since ACTION_DOWN, from where the last drag left it.
        touch(s.buttonsView, MotionEvent.ACTION_DOWN, 5, 10);
        touch(s.buttonsView, MotionEvent.ACTION_MOVE, 5, 50);
        touch(s.buttonsView, MotionEvent.ACTION_MOVE, 5, 40);
        // From y 0, down at 10 and a move to 40 is 30 of travel, so y is 30; the move to 50 before
        // it does not add up.
        assertEquals(30, s.buttonParams.y);
        touch(s.buttonsView, MotionEvent.ACTION_UP, 5, 40);
        idle(100);
        assertEquals(0, AppHigh_Processs.slidingLayer.layerState); // lifting after a drag does not open the layer
        touch(s.buttonsView, MotionEvent.ACTION_DOWN, 5, 100);
        touch(s.buttonsView, MotionEvent.ACTION_MOVE, 5, 150);
        // The next drag starts from 30: down at 100 and a move to 150 is 50 more, giving 80 on the
        // window's own params.
        assertEquals(80, ((WindowManager.LayoutParams) s.buttonsView.getLayoutParams()).y);
    }

    @Test
    public void editModeAddsLaunchableAppsFromTheGridRefusesDuplicatesRemovesAndConfirmSaves() throws Exception {
        AppHigh_Processs s = start().get();
        tapHandle(s);
        AppHigh_Processs.addAppLayout.performClick();
        // 500 ms lets the grid of installed apps appear before its adapter is read.
        idle(500);
        View grid = s.overlayView.findViewById(R.id.gridContainer);
        assertEquals(View.VISIBLE, grid.getVisibility());
        AppListAdapter apps = (AppListAdapter) ((GridView) s.overlayView.findViewById(R.id.appGrid)).getAdapter();
        List<String> listed = new ArrayList<>();
        for (ApplicationInfo a : apps.apps) {
            listed.add(a.packageName);
        }
        assertTrue(listed.contains(CALC) && listed.contains(NOTES));
        assertFalse(listed.contains("com.example.lib"));

        tapGridApp(s, CALC);
        tapGridApp(s, NOTES);
        // An added favourite takes its label from the package manager, "Calculator Plus"; a second
        // tap on an app already listed shows a toast and leaves the list unchanged.
        assertEquals("Calculator Plus", AppHigh_Processs.favApps.get(0).appLabel);
        tapGridApp(s, CALC);
        assertEquals("Already in Favourite List", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(CALC, NOTES), packages(AppHigh_Processs.favApps));

        // In edit mode each row shows its cross, and tapping a row removes that favourite.
        assertEquals(View.VISIBLE, favRow(0).findViewById(R.id.appcross).getVisibility());
        favRow(0).performClick();
        idle(100);
        assertEquals(Arrays.asList(NOTES), packages(AppHigh_Processs.favApps));

        // Confirm returns to normal mode, hides the grid and writes the current list to
        // appInfo.dat.
        s.overlayView.findViewById(R.id.confirmBtn).performClick();
        assertTrue(AppHigh_Processs.normalMode);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(Arrays.asList(NOTES), packages(read("appInfo.dat")));
    }

    @Test
    public void normalModeTapLaunchesTheAppAndLongPressDragsItToANewPlace() throws Exception {
        savedFavourites(new FavouriteApp(CALC, "Calc"), new FavouriteApp(NOTES, "Notes"));
        AppHigh_Processs s = start().get();
        tapHandle(s);
        // In normal mode a row tap starts the app's own launch intent.
        favRow(0).performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertTrue(app.getPackageManager().getLaunchIntentForPackage(CALC).filterEquals(launched));

        // Long press on the first row, then drag it below the second.
        View list = AppHigh_Processs.listView;
        // 1000 ms of holding turns the press into a long press; the moves then go from y 25 to 205
        // in 20-pixel steps, 20 ms apart, so the first row ends below the second.
        touch(list, MotionEvent.ACTION_DOWN, 10, 5);
        idle(1000);
        for (int y = 25; y <= 205; y += 20) {
            touch(list, MotionEvent.ACTION_MOVE, 10, y);
            idle(20);
        }
        touch(list, MotionEvent.ACTION_UP, 10, 205);
        idle(1000);
        assertEquals(Arrays.asList(NOTES, CALC), packages(AppHigh_Processs.favApps));
    }

    @Test
    public void favouritesAreReadBackOnRestartAndFirstRunWritesEmptyLists() throws Exception {
        // On the first run the service writes appInfo.dat and an empty list to appInfo2.dat.
        AppHigh_Processs s = start().get();
        assertTrue(file("appInfo.dat").exists());
        Object firstCustom = read("appInfo2.dat");
        tapHandle(s);
        AppHigh_Processs.addAppLayout.performClick();
        idle(500);
        tapGridApp(s, CALC);
        s.overlayView.findViewById(R.id.confirmBtn).performClick();
        services.get(0).destroy();

        // Clearing the static list makes the restarted service read the favourite, label included,
        // from the file saved on confirm.
        AppHigh_Processs.favApps = null;
        start();
        assertEquals(Arrays.asList(CALC), packages(AppHigh_Processs.favApps));
        assertEquals("Calculator Plus", AppHigh_Processs.favApps.get(0).appLabel);
        assertEquals(new ArrayList<>(), firstCustom);
    }

    @Test
    public void aCorruptFavouritesFileToastsAndTheLayerStillOpensEmpty() throws Exception {
        // Marks the first run over with no favourites, then overwrites the file with bytes that
        // are no serialized object; the service toasts and still opens the layer with an empty
        // list.
        savedFavourites();
        Files.write(file("appInfo.dat").toPath(), "not a list".getBytes());
        AppHigh_Processs s = start().get();
        assertEquals("Failed to load data", ShadowToast.getTextOfLatestToast());
        tapHandle(s);
        assertEquals(2, AppHigh_Processs.slidingLayer.layerState);
        assertTrue(AppHigh_Processs.favApps.isEmpty());
    }

    @Test
    public void rowsFollowLabelVisibilitySizeAndColourPrefsAndCapLabelsAtTenCharacters() throws Exception {
        savedFavourites(new FavouriteApp(CALC, "Calculator Plus"));
        AppHigh_Processs s = start().get();
        tapHandle(s);
        TextView shown = favRow(0).findViewById(R.id.favAppText);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, favRow(0).findViewById(R.id.appcross).getVisibility());

        // Prefs changed after start apply to rows bound later: visibility "off" gives INVISIBLE,
        // textsize 5 gives smaller text, and the custom text colour is used.
        prefs.edit().putString("visibility", "off").putInt("textsize", 5)
                .putString("defaulttextcolor", "customTextColor").putInt("txtColor", 0xFF00FF00).commit();
        TextView small = row();
        assertEquals(View.INVISIBLE, small.getVisibility());
        assertTrue(small.getTextSize() < shown.getTextSize());
        assertEquals(0xFF00FF00, small.getCurrentTextColor());
        // Default text colour follows the theme: themeNo 2 gives #E6E1E1 and themeNo 1 gives
        // black.
        prefs.edit().putString("defaulttextcolor", "defaulttextcolor").putInt("themeNo", 2).commit();
        assertEquals(Color.parseColor("#E6E1E1"), row().getCurrentTextColor());
        prefs.edit().putInt("themeNo", 1).commit();
        assertEquals(Color.BLACK, row().getCurrentTextColor());

        // The label "Calculator Plus" is cut to its first ten characters.
        assertEquals("Calculator", shown.getText().toString());
    }

    /** A freshly bound first row under the current prefs. */
    static TextView row() {
        // A null convertView makes the adapter inflate and bind a new row, so it reflects the
        // prefs as they are now.
        return AppHigh_Processs.favAdapter.getView(0, null, AppHigh_Processs.listView).findViewById(R.id.favAppText);
    }
}

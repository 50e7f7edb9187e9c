/*
 * Runs a floating sidebar as a started service. onCreate reads the preferences for side, theme,
 * size, opacity and open speed, builds two overlay windows (a draggable handle and a full-height
 * panel), loads the favourite and custom lists from serialized files, wires every listener and
 * then adds both windows. Tapping the handle slides in a panel of favourite apps. A touch on the
 * overlay while the panel is open slides it back, and the end of that animation restores the
 * handle and saves. A pick mode, tracked by normalMode, shows a grid of launchable installed apps
 * and turns favourite rows into remove buttons until confirm. Static fields hold the views, lists
 * and theme row, so the static applyTheme, the inner adapters and the listeners all work on the
 * same state.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.AppListAdapter;
import app.common.FavouriteApp;
import app.common.PlainSerializable;

public class AppHigh_Processs extends Service implements View.OnClickListener {
	
	public static LinearLayout baseLayout;
	public WindowManager windowManager;
	public View overlayView,buttonsView;
	public WindowManager.LayoutParams overlayParams, sidebarParams,buttonParams;
	public static LinearLayout buttonIcon;
	public SharedPreferences prefs;
	public static RelativeLayout gridLayout, slideLayout, buttonLayout;
	public static Animation slideInAnim, slideBackAnim;
	public Animation growAnim;
	/**
	 * True from the start to the end of slideBackAnim; the overlay touch listener checks it so
	 * repeated touches do not restart the slide-back while it is running.
	 */
	public boolean animating;
	public static ImageView addAppIcon;
	public static RelativeLayout addAppLayout;
	/**
	 * Files in the app's private files directory holding the serialized favourite list and the
	 * custom list; set in onCreate and used by both saveData and the loading block.
	 */
	public static String appInfoPath, customAppsPath;
	public static DynamicListView listView;
	public static ArrayAdapter<FavouriteApp> favAdapter;
	public static ArrayList<FavouriteApp> favApps;
	public static ArrayList<PlainSerializable> customApps;
	/**
	 * True while rows launch apps; false in the pick mode opened from addAppLayout, where rows
	 * show a cross and a tap removes the row.
	 */
	public static boolean normalMode;
	public static AppHigh_Smooth slidingLayer;
	public static int themeNumber;
	public String direction;
	/**
	 * Screen density from DisplayMetrics, compared exactly against 1.5, 2.0 and 2.5 in
	 * FavAppAdapter to choose the smaller text sizes.
	 */
	public float dens;
	/**
	 * One table per side with five drawables per theme row: index 0 is the handle background, 1
	 * the panel base, 2 the add-app icon and 4 the background shown in pick mode; theme points at
	 * one row.
	 */
	public static int[][] leftThemeRes , rightThemeRes;
	public static int[] theme;
	/**
	 * Set true in onCreate and false in onDestroy.
	 */
	public static boolean running;
	
	 
	/**
	 * Needs onCreate to have assigned buttonIcon, baseLayout, addAppIcon and theme first; onCreate
	 * calls it when there is no stored bar colour mode, the default mode is chosen, or the custom
	 * colour is black.
	 */
	public static void applyTheme() {
		
		//Applying theme when no custom color is applied
				buttonIcon.setBackgroundResource(theme[0]);
				baseLayout.setBackgroundResource(theme[1]);
				addAppIcon.setBackgroundResource(theme[2]);
		
		
	}
	
	/**
	 * Serializes the whole favApps list, then the whole customApps list, each overwriting its own
	 * file. Both writes share one catch, so if the first fails the second is skipped and a single
	 * toast is shown; nothing is rethrown. Called on first run, on confirm, at the end of each
	 * slide-back and in onDestroy.
	 */
	public final void saveData() {

		try {

			// try-with-resources closes both streams even when writeObject throws, so each file is
			// released before the toast.
			try (FileOutputStream out = new FileOutputStream(appInfoPath);
					ObjectOutputStream oos = new ObjectOutputStream(out)) {
				oos.writeObject(favApps);
			}

			try (FileOutputStream out = new FileOutputStream(customAppsPath);
					ObjectOutputStream oos = new ObjectOutputStream(out)) {
				oos.writeObject(customApps);
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Failed to save data",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * DynamicListView long-click listener. Starts dragging the long-pressed item.
	 */

	public static class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

		public final DynamicListView listView;

		public ItemLongClickListener(final DynamicListView listView) {
			this.listView = listView;
			
		}

		@Override
		public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// Returning true still consumes the long press when there is no list to drag.
			if (listView == null) {
				return true;
			}

			// Adapter positions count header views, so the header count is subtracted to get the
			// row index that DynamicListView drags; with one header, a long press at position 3
			// drags item 2.
			listView.startDragging(position - listView.getHeaderViewsCount());

			return true;
		}

	}
	
	@SuppressWarnings({ "unchecked", "deprecation" })
	@SuppressLint("WrongConstant")
	@Override
	public void onCreate() {
		super.onCreate();
		
		leftThemeRes = new int[][] { { R.drawable.left_color_button1, R.drawable.left_color_base1,
				R.drawable.plus, R.drawable.left_whitet_setting1,
				R.drawable.background_1 },
				{ R.drawable.left_color_button2, R.drawable.left_color_base2,
						R.drawable.plus, R.drawable.left_blackt_setting2,
						R.drawable.background_2 },
				{ R.drawable.left_color_button3, R.drawable.left_color_base3,
						R.drawable.plus, R.drawable.left_white_setting3,
						R.drawable.background_3 },
				{ R.drawable.left_color_button4, R.drawable.left_color_base4,
						R.drawable.plus, R.drawable.left_color_setting4,
						R.drawable.background_4 }, };

		rightThemeRes = new int[][] { { R.drawable.right_color_button1,
				R.drawable.right_color_base1,
				R.drawable.plus, R.drawable.right_whitet_setting1,
				R.drawable.background_1 },
				{ R.drawable.right_color_button2,
						R.drawable.right_color_base2,
						R.drawable.plus, R.drawable.right_blackt_setting2,
						R.drawable.background_2 },
				{ R.drawable.right_color_button3,
						R.drawable.right_color_base3,
						R.drawable.plus, R.drawable.right_white_setting3,
						R.drawable.background_3 },
				{ R.drawable.right_color_button4,
						R.drawable.right_color_base4,
						R.drawable.plus, R.drawable.right_color_setting4,
						R.drawable.background_4 }, };
		prefs = getBaseContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		
		
		dens = getResources().getDisplayMetrics().density;
		
			// Defaults to theme 2 and the left side when nothing is stored.
			themeNumber = PreferenceManager.getDefaultSharedPreferences(this)
					.getInt("themeNo", 2);
		
			direction = PreferenceManager.getDefaultSharedPreferences(this)
					.getString("directs", "left");
			
			
			// themeNumber 1 to 4 picks row themeNumber - 1, from the right table whenever
			// direction is anything other than left; theme 3 on the right uses rightThemeRes[2].
			// Any other number leaves theme with the value it already held.
			if (themeNumber == 1) {
				if(direction.equals("left")) {
				theme = leftThemeRes[0];
				}else {
					theme = rightThemeRes[0];
				}
			} else if (themeNumber == 2) {
				if(direction.equals("left")){
					theme=leftThemeRes[1];
				}else{
					theme=rightThemeRes[1];
				}

			} else if (themeNumber == 3) {
				
				if(direction.equals("left")) {
					theme = leftThemeRes[2];
					}else {
						theme = rightThemeRes[2];
					}
				

			} else if (themeNumber == 4) {
				if(direction.equals("left")) {
					theme = leftThemeRes[3];
					}else {
						theme = rightThemeRes[3];
					}
				

			}
			
		normalMode = true;
		animating = false;
		// Built from getFilesDir, so every start of the service resolves to the same files and
		// loads what an earlier instance saved.
		appInfoPath = getFilesDir() + "/appInfo.dat";
		customAppsPath = getFilesDir() + "/appInfo2.dat";
		running = true;
		// The checks on directs below treat any value other than right as the left side.
		String directs= PreferenceManager.getDefaultSharedPreferences(this).getString("directs", "left");

		windowManager=(WindowManager)getSystemService(WINDOW_SERVICE);

		
		// TYPE_PHONE cannot be used for overlays from Android O on, where TYPE_APPLICATION_OVERLAY
		// is required. The flags keep the window from taking focus, let touches outside it reach
		// other windows, and deliver those outside touches as ACTION_OUTSIDE events.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			 overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				        WindowManager.LayoutParams.MATCH_PARENT,
				        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				        PixelFormat.RGBA_8888);
		}else{
			 overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				        WindowManager.LayoutParams.MATCH_PARENT,
				        WindowManager.LayoutParams.TYPE_PHONE,
				        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				        PixelFormat.RGBA_8888);
			
		}
		
		if(directs.equals("right")){
		overlayParams.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;	
		}
		
		else{
			overlayParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
		}
		
		String barsize = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("barsize","size1");
		int height = 0;
		int width = 0;
		
		// Maps the handle size preference to pixel dimensions: size1 wraps the content, and size2
		// to size5 shrink step by step from 35x140 to 20x95. An unknown value leaves both at 0.
		if(barsize.equals("size1")) {
			
			width=WindowManager.LayoutParams.WRAP_CONTENT;
			height = WindowManager.LayoutParams.WRAP_CONTENT;
			
		}
		
		else if(barsize.equals("size2")) {
		
			width = 35;
			height = 140;	
			
			
		}
		
		else if(barsize.equals("size3")){
			width=30;
			height=125;	
		}
		
		else if(barsize.equals("size4")){
			width=25;
			height=110;	
		}
		
		else if(barsize.equals("size5")){
			width=20;
			height=95;	
		}
		

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			 buttonParams = new WindowManager.LayoutParams(width,height,
				        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				        PixelFormat.RGBA_8888);

		}else{
			  buttonParams = new WindowManager.LayoutParams(width,height,
				        WindowManager.LayoutParams.TYPE_PHONE,
				        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				        PixelFormat.RGBA_8888);
			
		}

		
		if(directs.equals("right")){
			buttonParams.gravity=Gravity.RIGHT;	
			}
			
			else{
				buttonParams.gravity=Gravity.LEFT;
			}
		
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			
        	sidebarParams= new WindowManager.LayoutParams(30, 200,
					WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.RGBA_8888);
			
		}else{
			
			sidebarParams= new WindowManager.LayoutParams( 30,200,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.RGBA_8888);
			
		}
        	
			// This window is always pinned to the left edge, unlike the panel and handle, which
			// follow directs.
			sidebarParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
			
		
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// Each side has its own pair of layouts, and the ids looked up below must exist in both of
		// them.
		if(directs.equals("right")){

			overlayView = inflater.inflate(R.layout.apphigh_over_btnright, null);
			buttonsView = inflater.inflate(R.layout.apphigh_btnlayout_right, null);

			}else{
			overlayView = inflater.inflate(R.layout.apphigh_over_btn, null);
			buttonsView = inflater.inflate(R.layout.apphigh_btnlayout, null);

			}
		
		if(directs.equals("right")){
			 		
		slideInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.translate_right);
		slideBackAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.translateback_right);
		}
		
		else{

		slideInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.translate);
		slideBackAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.translateback);
		}
		growAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.grow_from_middle);

		// Sets both slide durations in milliseconds. The right side is 150 ms slower at every
		// level, so fast gives 200 on the left and 350 on the right. An unknown value leaves speed
		// at 0.
		String openSpeed = PreferenceManager.getDefaultSharedPreferences(this).getString("openSpeed", "fast");
		int speed = 0;
		if(openSpeed.equals("veryfast")){
			if(directs.equals("right")){
				speed = 250;
			}else{
		speed = 100;
			}
		}else if(openSpeed.equals("fast")){
			if(directs.equals("right")){
				speed = 350;
			}else{
		speed = 200;
			}
		}
		else if(openSpeed.equals("medium")){
			if(directs.equals("right")){
				speed = 550;
			}else{
		speed = 400;
			}
		
		}
		
		else if(openSpeed.equals("slow")){
			if(directs.equals("right")){
				speed = 750;
			}else{
		speed = 600;
			}
		
		}
		else if(openSpeed.equals("veryslow")){
			if(directs.equals("right")){
				speed = 950;
			}else{
		speed = 800;
			}
		
		}

		
		slideInAnim.setDuration(speed);
		slideBackAnim.setDuration(speed);
			
		
		buttonLayout = buttonsView.findViewById(R.id.btnLayout);
		
		baseLayout = overlayView.findViewById(R.id.base_layout);	
		buttonIcon = buttonsView.findViewById(R.id.btn_icon);
		// opac1 to opac5 map to alpha 1.0, 0.8, 0.6, 0.4 and 0.3 on the handle icon only; any
		// other value keeps the layout's alpha.
		String barOpacity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("baropac", "opac1");
		
		if(barOpacity.equals("opac1")){
			buttonIcon.setAlpha(1.00f);
		}else if(barOpacity.equals("opac2")){
			buttonIcon.setAlpha(0.80f);
		}else if(barOpacity.equals("opac3")){
			buttonIcon.setAlpha(0.60f);
		}else if(barOpacity.equals("opac4")){
			buttonIcon.setAlpha(0.40f);
		}else if(barOpacity.equals("opac5")){
			buttonIcon.setAlpha(0.30f);
		}
	


		addAppIcon = overlayView.findViewById(R.id.addApp_icon);
		slidingLayer = overlayView.findViewById(R.id.slidingLayer1);
		// The layer starts hidden; the handle click shows it and the end of slideBackAnim hides it
		// again.
		slidingLayer.setVisibility(View.GONE);
		String strdirection = PreferenceManager.getDefaultSharedPreferences(
				this).getString("directs", "left");
		// The same params object is set back after setStickTo so the layer is laid out again; a
		// directs value that is neither right nor left sets no side.
		RelativeLayout.LayoutParams p =(RelativeLayout.LayoutParams)slidingLayer.getLayoutParams();
		
			if(strdirection.equals("right")){
				slidingLayer.setStickTo(AppHigh_Smooth.STICK_TO_RIGHT);
		        	 
			}else if(strdirection.equals("left")){
	    		slidingLayer.setStickTo(AppHigh_Smooth.STICK_TO_LEFT);

	       }
		slidingLayer.setLayoutParams(p);
		final RelativeLayout bgLayout = overlayView.findViewById(R.id.BGLayout);
		
		// gridLayout and slideLayout are looked up only for the right-side layout, and each later
		// use sits inside a right-side check, so on the left they are not assigned here.
		if(directs.equals("right")){
		gridLayout = overlayView
				.findViewById(R.id.relative_grid);
		slideLayout = overlayView
				.findViewById(R.id.relative_slide);
		}
		GridView appGrid = overlayView.findViewById(R.id.appGrid);
		final LinearLayout gridContainer = overlayView
				.findViewById(R.id.gridContainer);

		listView = overlayView
				.findViewById(R.id.dynamiclistview);
		 
		
		// On first run, when firsttime has no stored value, an empty custom list is written before
		// loading and the key is set so this branch runs once. saveData also writes favApps as it
		// stands at this point; the loading code below turns a stored null into an empty list.
		if (PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("firsttime", "")
				.equals(""))
			{ 
			customApps = new ArrayList<PlainSerializable>();
			saveData();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext()).edit();
			editor.putString("firsttime", "check");
			// commit writes synchronously, so the flag is stored before loading starts.
			editor.commit();
		}

		addAppLayout = overlayView.findViewById(R.id.add_app);

		Button confirmBtn = overlayView.findViewById(R.id.confirmBtn);
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Black is also the getInt default, so a custom mode whose colour is black falls back to
		// the theme drawables. customcolor with any other colour paints only baseLayout, leaving
		// the handle and add icon with their layout backgrounds. Any other stored string changes
		// nothing.
		int color = pref.getInt("sidebarcolor", Color.BLACK);		
		String barcolor = pref.getString("defaultbarcolor", null);
		if( barcolor == null){
			applyTheme();
		}else if(barcolor.equals("defaultbarcolor") || color == Color.BLACK){
			applyTheme();
		}else if(barcolor.equals("customcolor")){
			baseLayout.setBackgroundColor(color);
		}
		
		
		final PackageManager pm = getPackageManager();
		// getInstalledPackages(0) returns every package; only those with a launch intent go into
		// the grid, so packages without a launcher entry are left out.
		List<PackageInfo> packList = pm.getInstalledPackages(0);
		ArrayList<ApplicationInfo> gridContent = new ArrayList<ApplicationInfo>();
		for (int i = 0; i < packList.size(); i++) {
			PackageInfo packInfo = packList.get(i);

			if (pm.getLaunchIntentForPackage(packInfo.packageName) != null) {

				gridContent.add(packInfo.applicationInfo);
			}

		}

		
		AppListAdapter gridAdapter = new AppListAdapter(getApplicationContext(), R.layout.lay_grid, gridContent);

		// Both lists are read in one try. If reading the first fails, the second is not attempted,
		// the failure shows a toast and a list that is still unset starts empty.
		try {
			
			if (!new File(appInfoPath).exists()) {

				favApps = new ArrayList<FavouriteApp>();

			} else {

				try (FileInputStream in = new FileInputStream(appInfoPath);
						ObjectInputStream ois = new ObjectInputStream(in)) {
					// The cast is unchecked; a file that held a null list reads back as null,
					// which the next check replaces with an empty list.
					favApps = (ArrayList<FavouriteApp>) ois.readObject();
				}
				if (favApps == null) {

					favApps = new ArrayList<FavouriteApp>();

				}

			}

			if (!new File(customAppsPath).exists()) {

				customApps = new ArrayList<PlainSerializable>();

			} else {

				try (FileInputStream in = new FileInputStream(customAppsPath);
						ObjectInputStream ois = new ObjectInputStream(in)) {
					customApps = (ArrayList<PlainSerializable>) ois.readObject();
				}

				if (customApps == null) {

					customApps = new ArrayList<PlainSerializable>();

				}

			}

		} catch (Exception e) {
			if (favApps == null) {
				favApps = new ArrayList<FavouriteApp>();
			}
			if (customApps == null) {
				customApps = new ArrayList<PlainSerializable>();
			}
			Toast.makeText(getApplicationContext(), "Failed to load data",
					Toast.LENGTH_LONG).show();
		}

		new FloatingListAdapter(
				getApplicationContext(), R.layout.custom_floating_list,
				customApps);

		// The adapter's items field is favApps itself, so later removals from favApps show up in
		// the list after notifyDataSetChanged.
		favAdapter = new FavAppAdapter(getApplicationContext(),
				R.layout.fav_app_list, favApps);
		appGrid.setAdapter(gridAdapter);
		listView.setAdapter(favAdapter);
		
		// Drag and drop is enabled, so ItemLongClickListener can start drags on the list.
		listView.enableDragAndDrop();
		 
		listView.setOnItemLongClickListener(new ItemLongClickListener(listView));
		
     
        // Drags the handle vertically. ACTION_DOWN saves the window's y and the raw touch point;
        // each ACTION_MOVE sets y to the saved y plus the vertical distance moved. With y at 100
        // on down, a touch moving from raw 500 to 560 gives y 160. Returning false for short taps
        // lets the click listener open the panel.
        buttonLayout.setOnTouchListener(new View.OnTouchListener() {
             
            public int touchStartX;
            public int touchStartY;
            public int paramsY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                int action = event.getAction()&MotionEvent.ACTION_MASK;
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                	  paramsY = buttonParams.y;
                    touchStartX = (int) event.getRawX();
                    touchStartY = (int) event.getRawY();
                     break;
               
                case MotionEvent.ACTION_MOVE:
                    touchStartX = 0;
                    float deltaY = event.getRawY() - touchStartY;
                    
                    buttonParams.y = paramsY+((int)(deltaY));
               	  buttonLayout.setLayoutParams(buttonParams);
                   
                    
                    // This skips the window update once onDestroy has removed the views and set
                    // overlayView to null.
                    if(overlayView != null)
                        windowManager.updateViewLayout(v, buttonParams);                   
                    break;

                case MotionEvent.ACTION_UP:
                    // A drag past the touch slop is consumed here, so lifting the finger does not
                    // also open the layer.
                    if (Math.abs(buttonParams.y - paramsY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        v.setPressed(false);
                        return true;
                    }
                    break;
                        
                }
                return false;
            }
 
        });
				   
				   // Opens the panel: shows the layer, drops favourites whose package no longer
				   // has a launch intent, then slides the layer in and hides the handle. The end
				   // of slideBackAnim undoes each of these steps.
				   buttonLayout.setOnClickListener(new View.OnClickListener() {
			 			@Override
			 			public void onClick(View v) {
			 				if (directs.equals("right")) {
			 					slideLayout.setVisibility(View.VISIBLE);
			 				}
			 				Log.d("Click", "3");
			 				// State 2 is set here and state 0 when the slide-back ends.
			 				slidingLayer.setLayerState(2, true, false);
			 				slidingLayer.setVisibility(View.VISIBLE);
			 					// After a removal i is stepped back because the next item has
			 					// moved into index i; with A, B and C where B is uninstalled, C is
			 					// checked at index 1 next.
			 					for (int i = 0; i < favApps.size(); i++)
			 					{
			 						// adapter.items and favApps are the same list, so the index
			 						// read and the removal stay in step.
			 						FavAppAdapter adapter = (FavAppAdapter) favAdapter;
			 						if (adapter.pm
											.getLaunchIntentForPackage(adapter.items.get(i).packageName) == null) {
										favApps.remove(i);
										i--;
										favAdapter.notifyDataSetChanged();
									}
			 						
			 					}
			 					slidingLayer.startAnimation(slideInAnim);
			 					buttonLayout.setVisibility(View.GONE);
			 				
			 			}

			 			
			 		});
					   
		// Enters pick mode: shows the app grid with the theme's pick-mode background and the grow
		// animation, and refreshes the list so each row shows its cross and a tap removes instead
		// of launching.
		addAppLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(directs.equals("right")){
				gridLayout.setVisibility(View.VISIBLE);
				}
				
				gridContainer.setVisibility(View.VISIBLE);
				bgLayout.setBackgroundResource(theme[4]);
				gridContainer.startAnimation(growAnim);
				normalMode = false;
				favAdapter.notifyDataSetChanged();
			}

		});

		// Leaves pick mode and saves at once. When the list has rows, the add icon is reset to the
		// theme drawable; refreshing the list hides the crosses again.
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listView.getCount() > 0) {

					addAppIcon.setBackgroundResource(theme[2]);
				}
				if (directs.equals("right")) {
					gridLayout.setVisibility(View.GONE);
				}
			
				gridContainer.setVisibility(View.GONE);
				normalMode = true;
				saveData();
				
				bgLayout.setBackgroundColor(Color.TRANSPARENT);
				favAdapter.notifyDataSetChanged();

			}
		});

		// Any event on the overlay while the layer is visible closes it, including ACTION_OUTSIDE
		// events from touches elsewhere. Pick mode is left at once without saving; the save
		// happens when slideBackAnim ends. Returning false lets the touched views handle the event
		// too.
		overlayView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (slidingLayer.getVisibility() == View.VISIBLE) {
					if (!animating) {
						slidingLayer.startAnimation(slideBackAnim);
						

					}
					if (!normalMode) {
						if (directs.equals("right")) {
							gridLayout.setVisibility(View.GONE);
						}
						gridContainer.setVisibility(View.GONE);
						normalMode = true;

						bgLayout.setBackgroundColor(Color.TRANSPARENT);
						favAdapter.notifyDataSetChanged();
					}

				}
				
				return false;
			}
		});

		// animating covers the whole run of the slide-back, and onAnimationEnd restores the
		// handle, returns the layer to state 0, hides it and saves both lists.
		slideBackAnim.setAnimationListener(new Animation.AnimationListener() {
			

			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
				
				favAdapter.notifyDataSetChanged();
			}


			@Override
			public void onAnimationEnd(Animation animation) {

				animating = false;
				
				buttonLayout.setVisibility(View.VISIBLE);
				Log.d("ClickOnn", "2");
				
				 
				if(directs.equals("right"))
				{
					slideLayout.setVisibility(View.GONE);	
				}

				slidingLayer.setLayerState(0, true, false);
				
				slidingLayer.setVisibility(View.GONE);
				saveData();
				Log.d("ClickOnn", "1");

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			

		});
		
		
		// Adding the views is the last step, after every listener is set; addView fails without
		// the permission to draw over other apps.
		windowManager.addView(overlayView, overlayParams);
		windowManager.addView(buttonsView, buttonParams);


	}
	
	 
	
	/**
	 * Rows only clear the icon background. Ids come from each item's hashCode, so they follow the
	 * item rather than its position; equal items or colliding hash codes share an id.
	 */
	public class FloatingListAdapter extends ArrayAdapter<PlainSerializable> {

		public Context context;
		public int layoutId;
		public List<PlainSerializable> items;
		

		public FloatingListAdapter(Context context, int layoutId, List<PlainSerializable> items){
			super(items);
			this.context = context;
			this.items = items;
			this.layoutId = layoutId;
			
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).hashCode();
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		
		@SuppressLint("WrongConstant")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A recycled row is reused as it is; only a missing one is inflated.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(layoutId, null);
			}
			ImageView iconView = convertView.findViewById(R.id.favAppicon);
			iconView.setFocusable(false);
			iconView.setBackgroundResource(0);
			return convertView;
			
		}

		
		
	}

	/**
	 * Each bind reapplies click behaviour, cross visibility, label, icon, text size and colour
	 * from normalMode and the current preferences, so a notifyDataSetChanged after a mode or
	 * preference change restyles every visible row.
	 */
	public class FavAppAdapter extends ArrayAdapter<FavouriteApp> {

		public Context context;
		public int layoutId;
		public List<FavouriteApp> items;
		public PackageManager pm;

		public FavAppAdapter(Context context, int layoutId, List<FavouriteApp> items) {
			super(items);
			this.context = context;
			this.items = items;
			this.layoutId = layoutId;
			// The handle click also uses this PackageManager to check which favourites can still
			// be launched.
			pm = context.getPackageManager();
		}

		
		@Override
		public long getItemId(int position) {
			return getItem(position).hashCode();
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		@SuppressLint("WrongConstant")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(layoutId, null);
			}
			// A new listener is set on each bind so it captures this bind's position. In normal
			// mode it starts the package's launch intent; in pick mode it removes the row and sets
			// the adapter again to redraw the list.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (normalMode) {
						context.startActivity(pm
								.getLaunchIntentForPackage(items.get(position).packageName));
					
					} else {
						favApps.remove(position);
						listView.setAdapter(favAdapter);
					}

				}
			});
			// A long press on the row reaches the list's ItemLongClickListener.
			convertView.setLongClickable(true);
			TextView appText = convertView.findViewById(R.id.favAppText);
			ImageView iconView = convertView.findViewById(R.id.favAppicon);
				iconView.setFocusable(false);
				appText.setFocusable(false);
				ImageView close = convertView.findViewById(R.id.appcross);
				if (normalMode) {
					close.setVisibility(View.GONE);

				} else {
					close.setVisibility(View.VISIBLE);

				}
				// If the package is not found, appInfo stays null and the row shows the default icon.
				ApplicationInfo appInfo = null;
				// The length filter also applies to setText, so labels are cut to 10 characters:
				// Calculator Plus shows as Calculator.
				appText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
				appText.setText(items.get(position).appLabel);
				try {
					appInfo = pm.getApplicationInfo(items.get(position).packageName, 0);
				}

				catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				iconView.setImageDrawable(appInfo == null ? pm.getDefaultActivityIcon() : pm.getApplicationIcon(appInfo));

				 // on shows the label; any other value makes it INVISIBLE, which keeps its space
				 // so rows keep the same size.
				 String visibility =
				 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("visibility","on");

				 
				 if(visibility.equals("on")){
				 appText.setVisibility(View.VISIBLE);
				 }else{
				 appText.setVisibility(View.INVISIBLE);
				 }
				 
				 // textsize 1 to 5 gives 12, 11, 10, 8 and 7 sp when density is exactly 1.5, 2.0
				 // or 2.5, and 15, 14, 12, 10 and 8 sp otherwise; textsize 2 at density 3.0 gives
				 // 14. Other values keep the layout's size.
				 int textsize = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext())
							.getInt("textsize", 1);
					 
				if (textsize == 1) {

					if (dens == 1.5 || dens == 2.0 || dens == 2.5)

					{
						appText.setTextSize(12.0f);
					}

					else {

						appText.setTextSize(15.0f);

					}

				} else if (textsize == 2) {

					if (dens == 1.5 || dens == 2.0 || dens == 2.5)

					{
						appText.setTextSize(11.0f);
					}

					else {

						appText.setTextSize(14.0f);

					}

				} else if (textsize == 3) {

					if (dens == 1.5 || dens == 2.0 || dens == 2.5)

					{
						appText.setTextSize(10.0f);
					}

					else {

						appText.setTextSize(12.0f);

					}

				} else if (textsize == 4) {

					if (dens == 1.5 || dens == 2.0 || dens == 2.5)

					{
						appText.setTextSize(8.0f);
					}

					else {

						appText.setTextSize(10.0f);

					}

				} else if (textsize == 5) {

					if (dens == 1.5 || dens == 2.0 || dens == 2.5)

					{
						appText.setTextSize(7.0f);
					}

					else {

						appText.setTextSize(8.0f);

					}

				}
				 
				 // No stored mode keeps the layout's text colour; customTextColor uses txtColor;
				 // defaulttextcolor reads themeNo afresh and uses the parsed hex colour for theme
				 // 2 and black for every other theme.
				 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					int txtcolor = pref.getInt("txtColor", Color.BLACK);
					String defaulttext = pref.getString("defaulttextcolor", null);
					if(defaulttext == null){
						

					}
					else if(defaulttext.equals("customTextColor")){
						appText.setTextColor(txtcolor);
					}
					else if(defaulttext.equals("defaulttextcolor")){
						
						int themeNo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("themeNo", 2);
						if(themeNo == 2){
							appText.setTextColor(Color.parseColor("#E6E1E1"));
						}else{
							appText.setTextColor(Color.BLACK);
						}
						
						
					}
			 
			
			return convertView;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so clients cannot bind to it and it runs only as a started service.
		return null;
	}
	
	@Override
	public void onDestroy() {
		// The views are removed and set to null before saving, which also makes the drag handler
		// skip window updates; the state flag is committed synchronously as the last step.
		super.onDestroy();
	
		 if (overlayView != null){
	            windowManager.removeView(overlayView);
	            overlayView = null;
	        }
		 if (buttonsView != null){
	            windowManager.removeView(buttonsView);
	            buttonsView = null;
	        }
		
		  saveData();
		  running = false;
		 SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 SharedPreferences.Editor ed =pref.edit();
		  ed.putString("state", "T");
		  ed.commit();
	}
  @Override
  public void onClick(View v) {

  }
  @SuppressLint("NewApi")
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

	  // START_STICKY asks the system to recreate the service after it is killed, which runs
	  // onCreate again and rebuilds both windows; the intent may then be null, and it is not read
	  // here.
	  return Service.START_STICKY;
  }
  
	
}

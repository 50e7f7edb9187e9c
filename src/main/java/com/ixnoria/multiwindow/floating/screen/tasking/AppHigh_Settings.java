/*
 * Settings screen for the AppHigh_Processs service. It shows four options: slide bar side, opening
 * speed, bar size and bar opacity. Each is stored as a string in the default shared preferences
 * and drawn as the background of a tappable image. onCreate reads each stored value into a field,
 * shows the matching drawable, and attaches a click listener that advances the value one step,
 * commits it and swaps the image. For side, speed and size, a tap also stops and restarts
 * AppHigh_Processs when its static running flag is set, writing "state" as "T" between the two
 * calls. For opacity, a tap changes the alpha of AppHigh_Processs.buttonIcon instead.
 */
package com.ixnoria.multiwindow.floating.screen.tasking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.c.j;

import c.b.b.a.a.e;
import c.b.b.a.a.f;
import c.b.b.a.a.h;

public class AppHigh_Settings extends j {
	
	/**
	 * These hold the current values of the "directs", "openSpeed", "barsize" and "baropac"
	 * preferences; onCreate loads them, and each listener compares against its field and
	 * overwrites it, so a tap never rereads storage and the field must stay in step with what was
	 * committed.
	 */
	public String directionSetting,openSpeed,barSize,barOpacity;
	public LinearLayout settingBanner;

	public h adView;
	/**
	 * The activity-level pair is used for the "state" key written during service restarts; each
	 * listener keeps its own editor for the setting it changes.
	 */
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	
	
	/**
	 * Both start at 1 and are incremented once in onCreate, so a newly created instance holds 2 in
	 * each.
	 */
	public int createCount = 1;
	public int startCount = 1;
	
	
	/**
	 * Calls h.a() and then launches AppHigh_MainAct; no super call is made, so the default back
	 * handling does not run from this method.
	 */
	public void onBackPressed()
	{  
	 h.a();
		startActivity(new Intent(AppHigh_Settings.this,AppHigh_MainAct.class));

	}
	

  @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.apphigh_settings);	

        settingBanner= findViewById(R.id.settingbanner);

        // Built in code rather than in the layout and added to settingBanner; its size is set from
        // the screen width below before adView.a(adRequest) is called.
        adView = new h(AppHigh_Settings.this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        settingBanner.addView(adView);

e adRequest = new e(new e.a_2());

Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);

            float density  = outMetrics.density;
            float dpWidth  = outMetrics.widthPixels / density;
            int adWidth  = (int) (dpWidth);
f adSize = f.a(AppHigh_Settings.this, adWidth);
adView.setAdSize(adSize);
        adView.a(adRequest);
		
		final Typeface tf = Typeface.createFromAsset(getResources().getAssets(),"teen.ttf");

		TextView position = findViewById(R.id.position_title);
		position.setTypeface(tf,Typeface.BOLD);	

		TextView speed = findViewById(R.id.speed_title);
		speed.setTypeface(tf,Typeface.BOLD);	

		TextView size = findViewById(R.id.tab_size_title);
		size.setTypeface(tf,Typeface.BOLD);	

		TextView opacity = findViewById(R.id.tab_opacity_title);
		opacity.setTypeface(tf,Typeface.BOLD);	

		final ImageView slideBarSide = findViewById(R.id.slideBar_Side);
		final ImageView speedBar = findViewById(R.id.speed_Bar);	
		final TextView speedText = findViewById(R.id.speedText);
		final ImageView tabSizeBar = findViewById(R.id.tabsizebar);	
		final ImageView tabOpacityBar = findViewById(R.id.tabopacitybar);	

		
		
		
		
		// Each runs once per onCreate, so a fresh instance goes from 1 to 2 here.
		createCount = createCount+1;
		startCount = startCount+1;
		
		
		// The editor created here is the one the listeners reach through AppHigh_Settings.this to
		// write "state".
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = preferences.edit();
	
		
		// Defaults to "left" when unset; any other stored value, not just "right", shows the
		// right-side image.
		directionSetting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("directs", "left");
		if (directionSetting.equals("left"))
		{
			slideBarSide.setBackgroundResource(R.drawable.left);
		}
		else
		{
			
			slideBarSide.setBackgroundResource(R.drawable.right);
			
		}
		// Defaults to "fast"; a stored value outside the five known names matches no branch,
		// leaving the layout's own background and text, and the speed listener then ignores taps
		// as well because it tests the same names.
		openSpeed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("openSpeed", "fast");
		if (openSpeed.equals("veryfast"))
		{
			speedBar.setBackgroundResource(R.drawable.veryfast);
			speedText.setText(R.string.veryfast);
		}
		else if (openSpeed.equals("fast"))
		{
			speedBar.setBackgroundResource(R.drawable.fast);
			speedText.setText(R.string.fast);
		}
		else if (openSpeed.equals("medium"))
		{
			speedBar.setBackgroundResource(R.drawable.medium);
			speedText.setText(R.string.medium);
		}
		else if (openSpeed.equals("slow"))
		{
			speedBar.setBackgroundResource(R.drawable.slow);
			speedText.setText(R.string.slow);
		}
		else if (openSpeed.equals("veryslow"))
		{
			speedBar.setBackgroundResource(R.drawable.veryslow);
			speedText.setText(R.string.veryslow);
		}
		
		// Size levels reuse the speed drawables in order, size1 showing veryfast through size5
		// showing veryslow; an unknown value leaves the image as laid out.
		barSize = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("barsize", "size1");
		if (barSize.equals("size1"))
		{
			tabSizeBar.setBackgroundResource(R.drawable.veryfast);
		}
		else if (barSize.equals("size2"))
		{
			tabSizeBar.setBackgroundResource(R.drawable.fast);
		}
		else if (barSize.equals("size3"))
		{
			tabSizeBar.setBackgroundResource(R.drawable.medium);
		}
		else if (barSize.equals("size4"))
		{
			tabSizeBar.setBackgroundResource(R.drawable.slow);
		}
		else if (barSize.equals("size5"))
		{
			tabSizeBar.setBackgroundResource(R.drawable.veryslow);
		}
		
		// Opacity levels opac1 to opac5 map onto the same five drawables, veryfast through
		// veryslow.
		barOpacity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("baropac", "opac1");
		if (barOpacity.equals("opac1"))
		{
			tabOpacityBar.setBackgroundResource(R.drawable.veryfast);
		}
		else if (barOpacity.equals("opac2"))
		{
			tabOpacityBar.setBackgroundResource(R.drawable.fast);
		}
		else if (barOpacity.equals("opac3"))
		{
			tabOpacityBar.setBackgroundResource(R.drawable.medium);
		}
		else if (barOpacity.equals("opac4"))
		{
			tabOpacityBar.setBackgroundResource(R.drawable.slow);
		}
		
		else if (barOpacity.equals("opac5"))
		{
			tabOpacityBar.setBackgroundResource(R.drawable.veryslow);
		}
		
		
		
		// Toggles between left and right, updating the image, the stored "directs" value and
		// directionSetting together, then restarting the service if it is running.
		slideBarSide.setOnClickListener(new View.OnClickListener() 
		{

			// Field initializers and the initializer block run in textual order, so editor comes
			// from this first prefs instance before the block reassigns prefs; both calls use
			// getDefaultSharedPreferences for the same package, so they name the same preference
			// file.
			public SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Settings.this);
			public SharedPreferences.Editor editor = prefs.edit();

			{
				prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			}

			@Override
			public void onClick(View arg0) 
			{
			
				// commit() writes synchronously, so the new side is stored before stopService and
				// startService are called.
				if (directionSetting.equals("left"))
				{
					slideBarSide.setBackgroundResource(R.drawable.right);
						
					editor.putString("directs", "right");
					editor.commit();	

					directionSetting = "right";
				
					// restart the floating service so it picks up the new setting
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					// Only when AppHigh_Processs.running is true is the service stopped, "state"
					// set, and the service started again; otherwise only the preference changes.
					if(AppHigh_Processs.running){
						stopService(intent);
						
						// The outer editor is named explicitly because this anonymous class's own
						// editor field shadows it.
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
					
				}
				else
				{
					slideBarSide.setBackgroundResource(R.drawable.left);
					
					editor.putString("directs", "left");
					editor.commit();	
					
					directionSetting = "left";
					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
			}
		});
		
		// Each tap moves one step through veryfast, fast, medium, slow, veryslow and back to
		// veryfast, changing drawable, label, stored value and field together.
		speedBar.setOnClickListener(new View.OnClickListener() 
		{
			public SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Settings.this);
			public SharedPreferences.Editor editor = prefs.edit();

			{
				prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			}

			@Override
			public void onClick(View arg0) 
			{
				
				// Example: with openSpeed "slow", a tap reaches the branch below that tests
				// "slow", shows the veryslow image and text, commits "veryslow" and sets the
				// field, so the next tap wraps to "veryfast".
				if (openSpeed.equals("veryfast"))
				{
					speedBar.setBackgroundResource(R.drawable.fast);
					editor.putString("openSpeed", "fast");
					speedText.setText(R.string.fast);
					editor.commit();	
					openSpeed = "fast";
					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
					
				}
				else if (openSpeed.equals("fast"))
				{
					speedBar.setBackgroundResource(R.drawable.medium);
					editor.putString("openSpeed", "medium");
					speedText.setText(R.string.medium);
					editor.commit();	
					openSpeed = "medium";

					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
				else if (openSpeed.equals("medium"))
				{
					speedBar.setBackgroundResource(R.drawable.slow);
					editor.putString("openSpeed", "slow");
					speedText.setText(R.string.slow);
					editor.commit();	
					openSpeed = "slow";

					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
				else if (openSpeed.equals("slow"))
				{
					speedBar.setBackgroundResource(R.drawable.veryslow);
					editor.putString("openSpeed", "veryslow");
					speedText.setText(R.string.veryslow);
					editor.commit();	
					openSpeed = "veryslow";

					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
				else if (openSpeed.equals("veryslow"))
				{
					speedBar.setBackgroundResource(R.drawable.veryfast);
					editor.putString("openSpeed", "veryfast");
					speedText.setText(R.string.veryfast);
					editor.commit();	
					openSpeed = "veryfast";

					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
			}
		});
		

		// Cycles size1 through size5 and back to size1, showing the same drawable for each level
		// as onCreate does, then restarting a running service like the other listeners.
		tabSizeBar.setOnClickListener(new View.OnClickListener() 
		{
			public SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Settings.this);
			public SharedPreferences.Editor editor = prefs.edit();

			{
				prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			}

			@Override
			public void onClick(View arg0) 
			{
				
				// Example: at "size5" the last branch runs, shows the veryfast image and stores
				// "size1", closing the cycle.
				if (barSize.equals("size1"))
				{
					tabSizeBar.setBackgroundResource(R.drawable.fast);
					editor.putString("barsize", "size2");
					editor.commit();	
					barSize = "size2";
					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
				else if (barSize.equals("size2"))
				{
					tabSizeBar.setBackgroundResource(R.drawable.medium);
					editor.putString("barsize", "size3");
					editor.commit();	
					barSize = "size3";
					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
				else if (barSize.equals("size3"))
				{
					tabSizeBar.setBackgroundResource(R.drawable.slow);
					editor.putString("barsize", "size4");
					editor.commit();	
					barSize = "size4";
					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
				else if (barSize.equals("size4"))
				{
					tabSizeBar.setBackgroundResource(R.drawable.veryslow);
					editor.putString("barsize", "size5");
					editor.commit();	
					barSize = "size5";
					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
				else if (barSize.equals("size5"))
				{
					tabSizeBar.setBackgroundResource(R.drawable.veryfast);
					editor.putString("barsize", "size1");
					editor.commit();	
					barSize = "size1";
					
					Intent intent = new Intent(getApplicationContext(), AppHigh_Processs.class);
					if(AppHigh_Processs.running){
						stopService(intent);
						
						AppHigh_Settings.this.editor.putString("state", "T");
						AppHigh_Settings.this.editor.commit();
						
						startService(intent);
					}
				}
			}
		});
		
		// Cycles opac1 through opac5 and back to opac1; no service restart happens here, only
		// buttonIcon's alpha changes, to 0.8, 0.6, 0.4, 0.3 and 1.0 as the value becomes opac2,
		// opac3, opac4, opac5 and opac1.
		tabOpacityBar.setOnClickListener(new View.OnClickListener() 
		{
			public SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHigh_Settings.this);
			public SharedPreferences.Editor editor = prefs.edit();

			{
				prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			}

			@Override
			public void onClick(View arg0) 
			{
				
				if (barOpacity.equals("opac1"))
				{
					tabOpacityBar.setBackgroundResource(R.drawable.fast);
					editor.putString("baropac", "opac2");
					editor.commit();	
					barOpacity = "opac2";

					// buttonIcon is a static on AppHigh_Processs and is touched only while running
					// is true, so the new alpha shows at once on the live view.
					if (AppHigh_Processs.running)
					{
						AppHigh_Processs.buttonIcon.setAlpha(0.8f); 
					}
				}
				else if (barOpacity.equals("opac2"))
				{
					tabOpacityBar.setBackgroundResource(R.drawable.medium);
					editor.putString("baropac", "opac3");
					editor.commit();	
					barOpacity = "opac3";
					if (AppHigh_Processs.running)
					{
						AppHigh_Processs.buttonIcon.setAlpha(0.6f); 
					}
				}
				else if (barOpacity.equals("opac3"))
				{
					tabOpacityBar.setBackgroundResource(R.drawable.slow);
					editor.putString("baropac", "opac4");
					editor.commit();	
					barOpacity = "opac4";
					
					if (AppHigh_Processs.running)
					{
						AppHigh_Processs.buttonIcon.setAlpha(0.4f);
					}

				}
				else if (barOpacity.equals("opac4"))
				{
					tabOpacityBar.setBackgroundResource(R.drawable.veryslow);
					editor.putString("baropac", "opac5");
					editor.commit();	
					barOpacity = "opac5";

					if (AppHigh_Processs.running)
					{						
						AppHigh_Processs.buttonIcon.setAlpha(0.3f);
					}
				}
				
				else if (barOpacity.equals("opac5"))
				{
					tabOpacityBar.setBackgroundResource(R.drawable.veryfast);
					editor.putString("baropac", "opac1");
					editor.commit();	
					barOpacity = "opac1";
					if (AppHigh_Processs.running)
					{
						AppHigh_Processs.buttonIcon.setAlpha(1.0f); 
					}	

				}

			}
		});
		
	}
	
	/**
	 * The back key finishes the activity and then lets Activity handle the key; every other key
	 * returns false without calling super, so it is reported as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			finish();
			return super.onKeyDown(keyCode, event);
		}

		return false;


	}
}

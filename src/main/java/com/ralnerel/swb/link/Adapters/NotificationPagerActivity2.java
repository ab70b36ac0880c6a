/*
 * Shows a single notification full screen as a two-page swipe pager, turning the screen on and
 * dismissing the keyguard. onCreate first reads the serialized notification id and an optional
 * auto-close flag from the intent extras and acquires a wake lock. It then colors the background
 * from the app icon, shows the contact photo if there is one, and fills the static fragment list
 * before attaching NotificationPagerAdapter. The adapter and PagerCloseTask read the static
 * fields. A local broadcast whose message is "exit" finishes the activity, and onStop releases the
 * wake lock.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.ColorPalette;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class NotificationPagerActivity2 extends FragmentActivity {

	PowerManager.WakeLock wakeLock;
	/**
	 * Records whether acquire has run, so releaseWakeLock releases once per acquire even if onStop
	 * runs more than once.
	 */
	boolean wakeLockHeld = false;

	static int currentPosition = -1;

	static Boolean wasClosed = false;
	static Boolean wasPaused = false;
	static Boolean wasStopped = false;
	static Boolean photoPresent = true;

	WearNotification notification;
	NotificationPagerAdapter pagerAdapter;
	ViewPager pager;

	ImageView fullImage;

	static int fragmentCount;
	static Context appContext;
	static String notifId;
	static ArrayList fragments;
	/**
	 * Set to true in onCreate and to false in onStop and onDestroy; PagerCloseTask checks it
	 * before finishing.
	 */
	static Boolean isActive;

	private String logTag = "";
	private String autoCloseMe;
	private ThemeSettings settings;

	/**
	 * Registered at the end of onCreate for the "NotificationPagerActivity" action and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new NotificationPagerReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
				
		appContext = getBaseContext();
		logTag = "NotificationPagerActivity";


		setContentView(R.layout.activity_screen_slide_wear);
		isActive = true;
		AppUtils.logEvent(appContext, logTag, "NotificationPagerActivity",
				"onCreate");

		Bundle b = getIntent().getExtras();
		notifId = b.getString("notifid");
		autoCloseMe = b.getString("autocloseme");

		// Only the exact string "1" turns on auto close; a missing extra or any other value leaves
		// the activity open.
		if (autoCloseMe != null && autoCloseMe.equals("1")) {
			scheduleAutoClose();
		}

		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// A bright-screen lock combined with ACQUIRE_CAUSES_WAKEUP turns the screen on when
		// acquired; it is held until onStop.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bbbb");

		acquireWakeLock();

		notification = new WearNotification(notifId);
		settings = AppUtils.getThemeSettings(appContext);

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.background);
		
		Bitmap appIcon = notification.getAppIcon(appContext);
		// Both colors stay black when there is no app icon. Otherwise the icon's dominant color is
		// set first, and the secondary color replaces it when no contact photo is shown.
		int colour = Color.BLACK;
		int colour2 = Color.BLACK;
		if (appIcon != null) {
			ColorPalette colorPalette = new ColorPalette(appIcon);
			colour = colorPalette.getDominantColor();
			colorPalette.release();
			colour2 = colorPalette.getSecondaryColor();
		}
		mainLayout.setBackgroundColor(colour); 


		fullImage = (ImageView) findViewById(R.id.fullview);

		Bitmap photo = null;

		AppUtils.debugLog(appContext, logTag, "hasContact()",
				notification.hasContact());

		// Only notifications with a contact try to load a photo. A null photo leaves fullImage as
		// the layout defines it and switches the background to colour2.
		if (notification.hasContact()) {
			photo = notification.getContactPhoto(appContext);
		}
		AppUtils.debugLog(appContext, logTag, "photo != null", Boolean.valueOf(photo != null));
		
		if (photo != null){
			AppUtils.debugLog(appContext, logTag, " photo.getWidth()",
					photo.getWidth());
			AppUtils.debugLog(appContext, logTag, " photo.getWidth()",
					photo.getHeight());
			fullImage.setImageBitmap(photo);
			fullImage.setVisibility(View.VISIBLE);

			
		} else {
			mainLayout.setBackgroundColor(colour2);
		}

		// Must run before the adapter is attached, because the adapter's getCount and getItem read
		// the static list and count filled here.
		loadFragments();

		pagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		
		pager.setOnPageChangeListener(new NotificationPageChangeListener(this));

		LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
				new IntentFilter("NotificationPagerActivity"));
	}

	private void acquireWakeLock() {
		wakeLock.acquire();
		wakeLockHeld = true;
	}

	/**
	 * Releases only when an acquire has been recorded, then clears the flag.
	 */
	private void releaseWakeLock() {
		if (wakeLockHeld) {
			wakeLock.release();
		}
		wakeLockHeld = false;
	}

	private void loadFragments() {
		fragments = new ArrayList();
		fragments.add(NotificationPageFragment2.newInstance(notifId));
		// Page 0 is NotificationPageFragment2 and page 1 is NotificationPageFragment; both receive
		// the same id.
		fragments.add(NotificationPageFragment.newInstance(notifId));
		fragmentCount = fragments.size();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		isActive = false;
		LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
		AppUtils.logEvent(appContext, logTag, "NotificationPagerActivity",
				"onDestroy");
	}

	
	@Override
	public void onPause() {
		super.onPause();
		AppUtils.logEvent(appContext, logTag, "NotificationPagerActivity",
				"onPause");
	}

	@Override
	public void onStop() {
		super.onStop();

		// Clearing this here also stops a pending PagerCloseTask from finishing the activity once
		// it is no longer visible.
		isActive = false;

		AppUtils.logEvent(appContext, logTag, "NotificationPagerActivity",
				"onStop");
		AppUtils.setPrefBoolean(appContext, "NotificationPagerActivityON",
				false);

		releaseWakeLock();
	}


	public void scheduleAutoClose() {
		// The Handler is bound to the calling thread's looper and runs PagerCloseTask after 7000
		// ms (7 seconds).
		new Handler().postDelayed(new PagerCloseTask(this), 7000);
	}

	
}

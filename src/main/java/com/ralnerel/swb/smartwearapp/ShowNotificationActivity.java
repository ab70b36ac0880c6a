package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.notifications.WearNotification;

/**
 * This activity is launched when a new notification is received.
 * <p>
 * It displays the text, title and icon of the notification for a few seconds,
 * whilst setting the background colour of the first screen automatically from
 * the dominant colour in the notification icon.
 * </p>
 * <p>
 * It is capable of adjusting the font size automatically, depending on the
 * length of the text.
 * </p>
 */
public class ShowNotificationActivity extends Activity implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * Static and reassigned on every onCreate, so they always point at the most recent instance.
	 */
	public static Context appContext, activityContext;

	static DebounceSettings resourceHelper = new DebounceSettings();

	RelativeLayout background, background2, iconLayout, spaceLayout;
	ImageView fullImage, iconImage;
	TextView textView, titleView, contactView;
	WearNotification notification;
	PowerManager.WakeLock wakeLock;
	String notifId, title, text;
	private ThemeSettings config;
	ScrollView scrollView;
	
	boolean wakeLockHeld = false;

	String logTag = "ShowNotificationActivity";
	private String tagName = "ShowNotificationActivity";

	Boolean enabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getBaseContext();
		activityContext = this;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Together with the wake lock, this lets the notification appear over the lock screen.
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		setContentView(R.layout.notification_wear);

		// Lancement de l'instance du gestionnaire de settings
		config = AppUtils.getThemeSettings(appContext);

		// Acquired before the notification is loaded and released in onStop, so the screen stays
		// on while this activity is visible.
		acquireWakeLock();

		// Get argument packaged with intent
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry a "notifid" extra. Every later step relies on the
		// notification found with it.
		notifId = extras.getString("notifid");

		notification = AppUtils.getNotification(appContext, notifId);

		title = notification.getTitle();
		text = notification.getMessage();

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// Set the background
		background = (RelativeLayout) findViewById(R.id.background);
		background2 = (RelativeLayout) findViewById(R.id.background2);

		background2.setBackgroundColor(config.getColorOption(appContext,
				"listnotification1"));

		background.setBackgroundColor(config.getColorOption(appContext,
				"listnotification1"));

		iconLayout = (RelativeLayout) findViewById(R.id.icones);
		iconLayout.setBackgroundColor(config.getColorOption(appContext,
				"listnotification1"));
		iconLayout.setVisibility(View.GONE);

		spaceLayout = (RelativeLayout) findViewById(R.id.space);

		// Init icon image
		iconImage = (ImageView) findViewById(R.id.icone);

		fullImage = (ImageView) findViewById(R.id.fullview);

		// Init title text
		titleView = (TextView) findViewById(R.id.titre);
		titleView.setTypeface(config.getTypeface(appContext,
				"notificationlisttitle"));
		titleView.setTextColor(config.getThemeColor(appContext,
				"notificationlisttitle"));

		// Init text
		textView = (TextView) findViewById(R.id.text);
		textView.setTypeface(config.getTypeface(appContext,
				"notificationlisttext"));
		textView.setTextColor(config.getThemeColor(appContext,
				"notificationlisttext"));

		contactView = (TextView) findViewById(R.id.contact);
		contactView.setTypeface(config.getTypeface(appContext,
				"notificationlisttitle"));

		// Only display top space on Round screen
		if (AppUtils.isRoundScreen()) {
			spaceLayout.setVisibility(View.VISIBLE);
		} else {
			spaceLayout.setVisibility(View.GONE);
		}

		// Contact photo to display
		if (notification.getPhoto().equals("")) {

			// An empty contact photo path selects the text layout, with title, text and icon. Any
			// other path shows only the photo and the title.
			contactView.setVisibility(View.GONE);
			fullImage.setVisibility(View.GONE);

			scrollView.setVisibility(View.VISIBLE);

			// The title
			titleView.setText(notification.getTitle());

			// The text
			textView.setText(notification.getMessage());

			// The icon
			Bitmap bitmapIcon = null;
			if (notification.hasIcon()) {
				bitmapIcon = notification.getIconBitmap();
			}

			if (bitmapIcon != null) {
				fullImage.setImageBitmap(bitmapIcon);
				fullImage.setVisibility(View.VISIBLE);
			} else {
				Bitmap icon = notification.getAppIcon(appContext);
				// With no large icon, the first background is tinted with the icon's default
				// colour.
				ColorPalette colorPalette = new ColorPalette(icon);
				int defaultColor = colorPalette.getDefaultColor();
				colorPalette.getSecondaryColor();
				colorPalette.getTertiaryColor();

				background.setBackgroundColor(defaultColor);

			}

			// Text sizes are only adjusted in the text layout. The photo layout does not use
			// textView.
			adjustTextSizes();

		} else {

			// Display the contact photo

			fullImage.setImageBitmap(AppUtils.loadBitmap(notification
					.getPhoto()));
			fullImage.setVisibility(View.VISIBLE);

			contactView.setVisibility(View.VISIBLE);

			// Hide the normal view and replace with cropped contact photo
			scrollView.setVisibility(View.GONE);

			contactView.setText(notification.getTitle());

		}

		// Schedule the delayed task in 5 seconds
		scheduleHide(5000);

	}

	/**
	 * Posts the delayed task of this activity.
	 * 
	 * @param delay
	 *            - the number of milliseconds after which the task runs
	 * 
	 */
	private void scheduleHide(int delay) {

		final Handler handler = new Handler();
		Runnable runnable = new NotificationRunnable(this);
		handler.postDelayed(runnable, delay);

	}

	/**
	 * Uses a screen wake lock to wake up the face if it was off when a new
	 * notification arrives. The lock is released when the activity stops.
	 * 
	 */
	private void acquireWakeLock() {
		// Same value as PowerManager.ACQUIRE_CAUSES_WAKEUP. With a screen-bright lock it turns the
		// screen on as soon as the lock is acquired.
		final int ACQUIRE_CAUSES_WAKEUP = 0x10000000;
		final int WAKE_LOCK_FLAGS = (PowerManager.SCREEN_BRIGHT_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(WAKE_LOCK_FLAGS, "bbbb");
		wakeLock.acquire();
		wakeLockHeld = true;
	}

	final void releaseWakeLock() {
		AppUtils.log(MyApp.appContext, tagName,  "wlrelease",  "wlrelease");
		// The flag stops a second release when onStop runs again. Releasing a lock that is no
		// longer held throws.
		if(wakeLockHeld){
			wakeLock.release();
		}
		wakeLockHeld = false;
	}

	/**
	 * Adjusts the size of the textview, depending on the length of the text.
	 * Sets the text to display on several lines, if necessary.
	 * 
	 */
	private void adjustTextSizes() {

		// Title height depends on the body text length, not the title. Under 20 chars gives 1
		// title line. Otherwise it gives 2, and lineOffset -1 takes one line from the text.
		int titleLines = -1;
		// Fewer text lines when the title takes two lines
		int lineOffset = 0;

		int minPrefaceLength = 4;
		int prefaceMaxLines = 1;
		
		String texts = text;
		int len1 = texts.length();
		AppUtils.logValue(appContext, tagName,  "texts.length()", texts.length());
		if (len1 < 20) {
			titleLines = 1;
			titleView.setMaxLines(titleLines);
			titleView.setTextSize(AppUtils.getScaledPixelSize(appContext, 12));
		} else {
			titleLines = 2;
			titleView.setMaxLines(titleLines);
			titleView.setTextSize(AppUtils.getScaledPixelSize(appContext, 12));
			lineOffset = -1;

		}

		texts = text;
		len1 = texts.length();
		AppUtils.logValue(appContext, tagName,  "texts.length()1", texts.length());
		// Example lengths: 3 gives 1 line at 60, 9 gives 2 lines at 40, and 15 gives 2 lines at
		// 35. 25 gives 2 lines at 30 and 45 gives 3 lines at 20. In the 10–19 branch lineOffset is
		// always 0, because the title then has one line.
		if (len1 < minPrefaceLength) {
			textView.setMaxLines(prefaceMaxLines);
			textView.setTextSize(AppUtils.getScaledPixelSize(appContext, 60));

		} else if (len1 < 10) {
			textView.setMaxLines(2);
			textView.setTextSize(AppUtils.getScaledPixelSize(appContext, 40));
		} else if (len1 < 20) {
			textView.setMaxLines(lineOffset + 2);
			textView.setTextSize(AppUtils.getScaledPixelSize(appContext, 35));
		} else if (len1 < 30) {
			textView.setMaxLines(lineOffset + 3);
			textView.setTextSize(AppUtils.getScaledPixelSize(appContext, 30));
		} else if (len1 < 60) {
			textView.setMaxLines(lineOffset + 4);
			if (titleLines == 2) {
				textView.setTextSize(AppUtils.getScaledPixelSize(appContext, 20));
			} else {
				textView.setTextSize(AppUtils.getScaledPixelSize(appContext, 25));
			}
		} else {
			// Integer division: 60 chars give 4 lines, 149 give 9. The text size is left as set in
			// the layout.
			int max = len1 / 15;
			textView.setMaxLines(max);
			Log.v("lines textView", String.valueOf(max));
		}

	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.log(appContext, tagName,  "MainActvity", "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.log(appContext, tagName,  "MainActvity", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		AppUtils.log(appContext, tagName,  "MainActvity", "onStop");

		// Turn off WakeLock, if it is still enabled
		releaseWakeLock();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.log(appContext, tagName,  "MainActvity", "onDestroy");

	}

	
}

/*
 * Builds overlay views (a pager, an optional music player and one view per widget group) in a
 * background service and shows, hides or auto-closes them as system-alert windows. Startup in
 * start() needs the launcher activity's instance; without it the service launches that activity
 * with action "slide" and stops itself. Once running, requests arrive as local broadcasts on
 * action "SlideViewService", and the "type" extra picks the handler. Views, the window manager and
 * the layout params sit in static fields shared by the static and instance methods. onDestroy
 * detaches every view and resets that state so a later start rebuilds everything.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LaunchServicesActivity;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.util.ArrayList;

public class SlideViewService extends Service {
	/**
	 * Set in start() before any view is built, because createPagerView and stopSelfService both
	 * read it.
	 */
	public static SlideViewService instance;
	GridAppReceiver helper;
	static String TAG = "SlideViewService";
	/**
	 * Static guard that makes start() run its setup once per process; onDestroy clears it so a
	 * later start rebuilds everything.
	 */
	public static Boolean isRunning = false;

	private Context context;
	private static Context appContext;
	/**
	 * Parallel to widgetViews: the group at index i owns the view at index i, and
	 * removeWidgetGroup relies on that to remove both by one position.
	 */
	private ArrayList widgetGroups;
	private static ArrayList widgetViews;
	/**
	 * Null until initWindow runs, so the static show and open methods assume start() has
	 * completed.
	 */
	protected static WindowManager windowManager;
	protected static WindowManager.LayoutParams layoutParams;

	static SlideMusicView mediaPlayerView;

	protected boolean isForeground = false;
	protected boolean foregroundSticky = false;
	protected int foregroundId = 0;

	static SlideItemView pagerView;

	Activity activity;



	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.logEvent(instance, TAG,"onCreate","onCreate");

	}

	/**
	 * Starts service functions if necessary
	 */
	private void start() {
		AppUtils.logEvent(instance, TAG,"start","start");

		// Repeated onStartCommand calls land here, so once setup has succeeded later calls only
		// log.
		if (!isRunning) {
			appContext = getApplicationContext();
			this.context = this;

			// Assigned before stopSelfService can run below, because that method does nothing
			// while instance is null.
			instance = this;

			if (LaunchServicesActivity.instance == null) {
				AppUtils.startActivityWithExtra(appContext, LaunchServicesActivity.class, "action", "slide");

				stopSelfService();
			}
			else {
				if(activity == null) activity = (Activity) LaunchServicesActivity.instance;

				try{
				 	activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
		 		    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				}
				catch (NullPointerException npe){
					AppUtils.logEvent(instance,TAG,"NullPointerException","NullPointerException");
  				    Log.e(TAG, "error info",npe);
					// A failure here records StartingServiceOk as false, leaves isRunning false
					// and hands control back to the launcher activity before stopping, so the next
					// start tries the full setup again.
					AppUtils.putBoolean(appContext, "StartingServiceOk", false);
					isRunning = false;
					AppUtils.startActivityWithExtra(appContext,LaunchServicesActivity.class ,"action","slide");
					stopSelfService();
					return;
				}
				AppUtils.putBoolean(appContext, "newslideappview", true);
				// The window setup must come before any view is shown, since showView and the open
				// methods add views with these layoutParams.
				initWindow();

				createPagerView();
				if (AppUtils.isSwitchOn("preloadmusicremoteswitch", false))
					createMediaPlayerView();
				loadWidgetGroups();

				// The receiver is registered only after every view exists, so no broadcast handler
				// sees half-built state.
				LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SlideViewService"));
				AppUtils.putBoolean(appContext, "SlideViewServiceOn", true);
				isRunning = true;
			    AppUtils.sendMessage(appContext, "LaunchServicesActivity", "Message", "lock");
			}
		}
	}

	static void createPagerView() {
		// The pager starts GONE and is not added to the window manager here; openWidgetPager
		// attaches it on first use.
		pagerView = new SlideItemView(instance);
		pagerView.setPieView("1");
		pagerView.setVisibility(View.GONE);
	}

	private void createMediaPlayerView() {
		String function = "setMusicView";
		AppUtils.logMessage(TAG,function, "start");
		mediaPlayerView = new SlideMusicView(this);
		mediaPlayerView.buildViews();
		mediaPlayerView.setVisibility(View.GONE);
		AppUtils.logMessage(TAG,function, "end");
	}

	/**
	 * Loads all widget groups and creates their views.
	 */
	private void loadWidgetGroups() {
		// Each group gets a view that starts GONE and unattached; showView adds it to the window
		// only when it is opened.
		widgetGroups = AppUtils.getWidgetGroups(appContext, true);
		widgetViews = new ArrayList();
		String function = "setWidgetGroupsViews";

		if (widgetGroups != null)
			for (PageSet item : (ArrayList<PageSet>) widgetGroups) {
				AppUtils.logEvent(appContext, TAG,function, item.getRef());
				if (item != null)
					addWidgetView(item);
			}
	}

	/**
	 * Refreshes a single widget group
	 */
	private void refreshWidgetGroup(String updateWidgetGroup) {
		PageSet updateItem = AppUtils.getWidgetGroup(appContext, updateWidgetGroup, true);

		if (updateItem != null) {
			// An invisible group is dropped outright. A visible one is removed if present and
			// appended again, so it moves to the end: refs [A,B,C] refreshed with B give [A,C,B].
			if (!updateItem.isVisible()) {
				removeWidgetGroup(updateWidgetGroup);
			} else {
				int count = 0;
				int position = -1;

				for (PageSet item : (ArrayList<PageSet>) widgetGroups) {
					if (item.getRef().equals(updateWidgetGroup))
						position = count;
					count++;
				}

				if (position != -1)
					removeWidgetGroup(updateWidgetGroup);

				addWidgetGroup(updateItem);
			}
		}
	}

	/**
	 * Adds a single widget view.
	 */
	private void addWidgetView(PageSet item) {
		SlideItemView widgetview = new SlideItemView(this);
		widgetview.setItemPageSet(item);
		// With the preload switch off (it defaults to on), the group's content is not built here,
		// and showView loads it on first open through loadViews.
		if (AppUtils.isSwitchOn("preloadwidgetsswitch", true))
			widgetview.setWidgetGroupView(item);
		widgetview.setVisibility(View.GONE);
		widgetViews.add(widgetview);
	}

	/**
	 * Adds a single widget group inc. view.
	 */
	private void addWidgetGroup(PageSet item) {
		// Appends to both parallel lists together so group and view indexes stay aligned.
		widgetGroups.add(item);
		addWidgetView(item);
	}

	/**
	 * Removes a single widget group inc. view.
	 */
	private void removeWidgetGroup(String updateWidgetGroup) {
		int count = 0;
		int position = -1;

		// Records the last matching index. For refs [A,B,C] and "B", position is 1, and index 1 is
		// removed from both lists after the view there is released.
		for (PageSet item : (ArrayList<PageSet>) widgetGroups) {
			if (item.getRef().equals(updateWidgetGroup))
				position = count;
			count++;
		}
		if (position != -1) {
			widgetGroups.remove(position);
			((SlideItemView) widgetViews.get(position)).release();
			widgetViews.remove(position);
		}
	}

	/**
	 * Updates changed widget settings
	 */
	public static void updateWidgetViews() {
		// While the overlay is closing, closeView decides each widget's fate; otherwise every
		// widget view is simply hidden.
		if (widgetViews != null)
			for (SlideItemView item : (ArrayList<SlideItemView>) widgetViews) {
				if (MyApp.overlayClosing)
					closeView(item);
				else
					hideView(item);
			}
	}

	/**
	 * Determines if a single widget needs to be closed or hidden
	 */
	public static void closeView(SlideItemView widget) {
		String function = "closeSlideItemView";
		AppUtils.logBoolean(TAG,function + " item.isshown", widget.itemShown);
		// Shown widgets that are neither stay-on nor auto-on are hidden; shown stay-on or auto-on
		// widgets get a timed close. Hidden auto-on widgets are shown and then timed. Hidden
		// widgets without auto-on are left alone.
		if (widget.itemShown) {

			if (!widget.getItemPageSet().isStayOn()) {

				if (!widget.getItemPageSet().isAutoOn()) {
					hideView(widget);
				} else {
					scheduleAutoClose(widget);
				}
			} else {
				scheduleAutoClose(widget);
			}
		} else {
			function = "closeWidgetViewList";
			AppUtils.logBoolean(TAG,function + " item.getItemPageSet().isAutoOn()", widget.getItemPageSet().isAutoOn());
			if (widget.getItemPageSet().isAutoOn()) {

				showView(widget);
				scheduleAutoClose(widget);
			}
		}
	}

	/**
	 * Hides a single widget.
	 */
	public static void hideView(SlideItemView widget) {
		widget.setVisibility(false);
	}

	/**
	 * Determines if auto close is enabled and implements autoclose of the widget.
	 */
	private static void scheduleAutoClose(SlideItemView widget) {
		// Nothing is scheduled unless the group enables a timeout. The timeout is in seconds, so a
		// value of 5 posts the close 5000 ms later.
		if (widget.getItemPageSet().isTimeoutEnabled()) {
			final int close = widget.getItemPageSet().getTimeout();
			final String offString = widget.getRef();

			AppUtils.logMessage(TAG, "TimeOut offtime", offString);

			// new Handler() binds to the calling thread's Looper, so callers must run on a looper
			// thread such as the main thread that local broadcasts are delivered on.
			Handler timeoutHandler = new Handler();
			timeoutHandler.postDelayed(new Runnable() {
				public void run() {
					closeWidgetGroup(offString);
				}

				private void closeWidgetGroup(String index) {
					// Matches by ref rather than by the captured view, so a view re-created for
					// the same group before the delay ends is hidden too.
					for (SlideItemView item : (ArrayList<SlideItemView>) widgetViews) {
						if (item.getRef().equals(index)) {
							hideView(item);
						}
					}

				}
			}, close * 1000);
		}
	}

	/**
	 * Hides the mediaplayer unless that is disabled in settings, then updates it.
	 */
	public static void refreshMediaPlayerView() {
		if (mediaPlayerView != null) {
			// When the "ismediaplayeroffenabled" setting is true the player stays visible;
			// onScreenOff is called either way.
			if (!AppUtils.getBoolean(appContext, "ismediaplayeroffenabled", false))
				mediaPlayerView.setVisibility(View.GONE);
			mediaPlayerView.onScreenOff();
		}
	}

	/**
	 * Shows a single widget without hiding others.
	 */
	public static void showView(SlideItemView widget) {
		// Views built without preloading get their content on first show, and the app is switched
		// to widget mode first.
		if (!widget.viewsLoaded)
			{
			MyApp.setActiveState(AppUtils.widgetMode);
			widget.loadViews();
		}

		// Removing and re-adding the view puts it on top of the other overlay windows with the
		// current layoutParams.
		windowManager.removeViewImmediate(widget);
		windowManager.addView(widget, layoutParams);

		widget.setVisibility(true);
	}

	/**
	 * Shows the widget group with the given ref without hiding others.
	 */
	public static void openWidgetGroup(String launchItem) {
		String function = "openWidgetGroup";
		AppUtils.logEvent(appContext, TAG,function, launchItem);
		Boolean found = false;

		// Every view whose ref matches is shown; when none matches, the ref is passed to
		// MyApp.advanceWidgetGroup instead.
		for (SlideItemView widget : (ArrayList<SlideItemView>) widgetViews) {
			if (widget.getRef().equals(launchItem)) {
				showView(widget);
				found = true;
			}
		}

		if (!found) {
			MyApp.advanceWidgetGroup(launchItem);
		}
		AppUtils.logBooleanEvent(appContext, TAG,function+" found", found);
	}

	/**
	 * Defines pager as being open
	 */
	public static void openWidgetPager() {
		String function = "openWidgetPager";
		AppUtils.logMessage(TAG,function, function);

		if (pagerView != null) {
			// If the pager was never attached, removeViewImmediate throws
			// IllegalArgumentException; it is caught and printed, and addView is skipped with it.
			try {
				windowManager.removeViewImmediate(pagerView);
				windowManager.addView(pagerView, layoutParams);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else {
			// A freshly created pager is GONE and not attached; the setVisibility call below runs
			// on it as is.
			createPagerView();
		}

		pagerView.setVisibility(true);
		function = "open";
		AppUtils.logMessage(TAG,function, function);
	}

	/**
	 * Defines pager as being closed
	 */
	public static void closeWidgetPager() {
		if (pagerView != null) {
			pagerView.setVisibility(false);
		}
	}

	/**
	 * Refreshes changed widget groups
	 */
	@SuppressWarnings("unchecked")
	private void refreshWidgetGroups(final String updateWidgetGroups) {
		// The newly loaded list serves two purposes: finding current groups that are gone from it,
		// and finding groups in it that are new.
		final ArrayList groups = AppUtils.getWidgetGroups(appContext, true);
		String noDelete = "";
		Boolean found = false;

		// close deleted widgets
		for (PageSet item : (ArrayList<PageSet>) widgetGroups) {
			for (PageSet item2 : (ArrayList<PageSet>) groups) {
				found = item.getRef().equals(item2.getRef()) ? true : found;
			}
			if (!found) {
				noDelete = AppUtils.appendItem(noDelete,"::widgetpanel::", item.getRef());
			}
			found = false;
		}

		// When at least one current group is gone from the loaded list, every ref in the passed
		// string (split on "::widgetpanel::") is removed; the collected noDelete list only decides
		// whether this runs.
		if (!noDelete.equals("")) {
			String [] stringarray = AppUtils.splitItems(updateWidgetGroups, "::widgetpanel::");
			for (int i = 0; i < stringarray.length; i++) {
				removeWidgetGroup(stringarray[i]);
			}
		}
		found = false;

		// create new widgets
		for (PageSet item : (ArrayList<PageSet>) groups) {
			// A loaded group with no ref match in the current list is appended with its view;
			// existing groups are left untouched.
			for (PageSet item2 : (ArrayList<PageSet>) widgetGroups) {
				found = item.getRef()
						.equals(item2.getRef()) ? true : found;
			}
			if (!found)
				addWidgetGroup(item);
			found = false;
		}
	}

	/**
	 * Shows mediaplayer without closing other widgets.
	 */
	public void openMediaPlayer() {
		String function = "openmediaplayer";
		 AppUtils.logMessage(TAG,function, function);
		// A player created here is not attached to the window manager; only an existing player is
		// detached and re-added on top.
		if (mediaPlayerView == null) {
			createMediaPlayerView();
		} else {
			windowManager.removeViewImmediate(mediaPlayerView);
			windowManager.addView(mediaPlayerView, layoutParams);
		}
		mediaPlayerView.setShown(true);
		mediaPlayerView.setVisibility(View.VISIBLE);		
		
		AppUtils.sendEvent(appContext, "Mediaplayerstarted");
	}

	/**
	 * Hides the mediaplayer view.
	 */
	public static void closeMediaPlayer() {
		if (mediaPlayerView != null) {
			mediaPlayerView.setVisibility(View.GONE);
			mediaPlayerView.setShown(false);
		}
	}

	/**
	 * Initializes the window manager and the overlay layout params.
	 */
	@SuppressWarnings("deprecation")
	private void initWindow() {
		windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

		if (AppUtils.isCompactScreen()) {

			// Compact screens get a fixed 320x290 window; others cover the whole screen.
			// TYPE_SYSTEM_ALERT needs the overlay permission, and NOT_FOCUSABLE with
			// NOT_TOUCH_MODAL lets keys and outside touches reach the windows below.
			layoutParams = new WindowManager.LayoutParams(320, 290, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
							| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
							| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);

		} else {
			layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
							| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
							| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
		}
	}

	/**
	 * Stops and destroys service.
	 */
	public void stopSelfService() {
		if (instance != null) {

			// Unregistering before stopSelf keeps broadcasts that arrive during shutdown from
			// reaching views that are being torn down.
			LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);

			instance.stopSelf();
		}
	}

	/**
	 * Receives intents that were sent via localbroadcastmanager
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// The "type" extra must be present: getExtras() is dereferenced directly and a switch
			// on a null String throws NullPointerException. Unknown types do nothing.
			String updateValue = intent.getExtras().getString("type");
			String function = "onReceive";
			AppUtils.logEvent(appContext, TAG,function, updateValue);	
			String updateWidgetGroup = intent.getExtras().getString("WidgetRef");
			String updateWidgetGroupName = intent.getExtras().getString("WidgetRefName");

			switch (updateValue) {
			case "NewMessage":
				closeView(pagerView);
				break;
			case "mediaplayeroff":
				if (!AppUtils.getBoolean(appContext, "ismediaplayeroffenabled", false))
					closeMediaPlayer();
				break;
			case "openwidgetpager":
				 AppUtils.logMessage(TAG,function, "open" + function);
				break;
			// Opens the media player first, then the group named by "WidgetRefName" rather than
			// "WidgetRef".
			case "openWidgetGroup":
				 AppUtils.logMessage(TAG,function, "open" + function);
				openMediaPlayer();		
				openWidgetGroup(updateWidgetGroupName);
				break;
			// "newPage" and "updateWidgetGroups" both run the full list comparison in
			// refreshWidgetGroups.
			case "newPage":
				refreshWidgetGroups(updateWidgetGroup);
				break;
			case "updateWidgetGroup":
				refreshWidgetGroup(updateWidgetGroup);
				break;
			case "updateWidgetGroups":
				refreshWidgetGroups(updateWidgetGroup);
				break;
			case "updateItem":
				refreshWidgetGroup(updateWidgetGroup);
				break;
			case "OpenMediaPlayer":
				openMediaPlayer();
				break;
			case "closeMusic":
				closeMediaPlayer();
				break;
			case "clearpreferredApp":
				updateWidgetViews();
				break;
			case "updateSettings":
				updateWidgetViews();
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		start();

		AppUtils.logEvent(appContext, TAG, "SlideViewService", "onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed, and start()
		// then runs again.
		return android.app.Service.START_STICKY;
	}

	public void stopForegroundNotification(int notificationId, boolean useForegroundSticky) {
		isForeground = false;
		stopForeground(useForegroundSticky);
	}

	public void showForegroundNotification(int notificationId, boolean keepNotification) {
		Notification notification = buildNotification(notificationId);
		startForegroundNotification(notificationId, notification, keepNotification);
	}

	public void startForegroundNotification(int notificationId, Notification notification, boolean keepNotification) {
		// The first call with a notification makes the service foreground. Later calls with a
		// different positive id only post that notification through NotificationManager and record
		// its id.
		if (!isForeground && notification != null) {
			isForeground = true;
			foregroundId = notificationId;
			foregroundSticky = keepNotification;
			startForeground(notificationId, notification);
		} else if (foregroundId != notificationId && notificationId > 0 && notification != null) {
			foregroundId = notificationId;

			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(notificationId, notification);
		}
	}


	private static void detachView(View view) {
		// Only views that are still attached are removed, because removeViewImmediate throws
		// IllegalArgumentException for views that are not.
		if (windowManager != null && view != null && view.getParent() != null)
			windowManager.removeViewImmediate(view);
	}

	protected Notification buildNotification(int notificationId) {
		// Returns null here, so showForegroundNotification starts nothing unless a subclass
		// overrides this method.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
		detachView(pagerView);
		detachView(mediaPlayerView);
		if (widgetViews != null) {
			for (SlideItemView item : (ArrayList<SlideItemView>) widgetViews)
				detachView(item);
			widgetViews.clear();
		}
		pagerView = null;
		mediaPlayerView = null;
		// Clears the shared instance only if it still points at this service.
		if (instance == this)
			instance = null;
		isRunning = false;

		AppUtils.putBoolean(appContext, "SlideViewServiceOn", false);
		AppUtils.logEvent(appContext, TAG, "SlideViewService", "onDestroy");
	}
}

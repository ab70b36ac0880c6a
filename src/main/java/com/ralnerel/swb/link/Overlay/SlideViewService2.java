/*
 * Keeps an overlay service running and does its one-time setup on the first start command. That
 * setup saves the contexts and the static instance, builds WindowManager layout parameters and
 * registers a local receiver for the "SlideViewService2" action. The static running flag guards
 * both that setup and the matching unregister in onDestroy. The foreground helpers share the
 * foreground, foregroundId and foregroundSticky fields: the first accepted notification moves the
 * service to the foreground, and later ones with a different positive id are posted through
 * NotificationManager.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class SlideViewService2 extends Service {

	private Context appContext;
	protected WindowManager windowManager;
	protected WindowManager.LayoutParams layoutParams;
	private Context context;

	private BroadcastReceiver receiver = new WebSlideReceiver(this);
	static String TAG = "SlideViewService2";
	public static Boolean running = false;
	public static SlideViewService2 instance;
	SlideItemView slideBinder;
	WebPageOverlay slideState;

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.log(instance,"SlideViewService2", "onCreate", "onCreate");
	}

	private void start(){
		AppUtils.log(instance,"SlideViewService2", "start", "start");
		// running is static, so repeated start commands skip setup and the receiver is not
		// registered twice while the flag stays true.
		if (!running) {
			appContext = this.getApplicationContext();
			context = this;
			instance = this;
			initLayout();
			prepare();
			LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
					new IntentFilter("SlideViewService2"));
			running = true;
		}
	}



	private void prepare() {

	}

	private void initLayout() {
		windowManager = (WindowManager) appContext.getSystemService(WINDOW_SERVICE);
		// Both variants make a system-alert window that takes no focus and lets touches outside it
		// pass to the windows behind. Compact mode fixes the window at 320 by 290 pixels;
		// otherwise it fills the screen.
		if (AppUtils.useCompactWindow()) {
			layoutParams = new WindowManager.LayoutParams(320, 290,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
							WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
							WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
							WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
							WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN, PixelFormat.TRANSPARENT);
		} else {
			layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
							WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
							WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
							WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
							WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN, PixelFormat.TRANSPARENT);
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		start();
		AppUtils.log(appContext, TAG, "SlideViewService", "onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed, and start()
		// never reads the intent, so a null intent on restart does not matter.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected boolean foreground = false;
	protected boolean foregroundSticky = false;
	protected int foregroundId = 0;

	/**
	 * Clearing foreground lets the next showNotification call use startForeground again;
	 * foregroundId keeps its old value.
	 */
	public void hideForeground(int id, boolean removeNotification) {
		foreground = false;
		super.stopForeground(removeNotification);
	}

	public void showForeground(int id, boolean sticky) {
		showNotification(id, buildNotification(id), sticky);
	}

	public void showNotification(int id, Notification notification, boolean sticky) {
		if (!foreground && notification != null) {
			foreground = true;
			foregroundId = id;
			foregroundSticky = sticky;
			super.startForeground(id, notification);
		} else if (foregroundId != id && id > 0 && notification != null) {
			foregroundId = id;
			NotificationManager manager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
			manager.notify(id, notification);
		}
	}

	/**
	 * This returns null, and showNotification ignores null, so showForeground does nothing unless
	 * a subclass overrides this method.
	 */
	protected Notification buildNotification(int id) {
		return null;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when start() registered the receiver.
		if (running) {
			LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
			running = false;
		}
		// The preference is set to false even when setup never ran.
		AppUtils.savePreference(appContext, "SlideViewServiceOn", false);
		AppUtils.log(appContext, TAG, "SlideViewService", "onDestroy");
	}


}

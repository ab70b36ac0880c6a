/*
 * Shows one notification, named by the "notifid" extra, as a full-screen two-page swipe view that
 * wakes the screen and can show over the keyguard. onCreate sets the background from colours taken
 * from the notification icon, or shows the contact photo if there is one. It then fills the static
 * page list and attaches it to the ViewPager. A bright wake lock is taken in onCreate and released
 * in onStop. A local broadcast receiver is registered in onCreate and unregistered in onDestroy.
 * notifId, pageItems, pageCount and context are static, so each new instance overwrites what the
 * previous one left.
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
import com.ralnerel.swb.smartwearapp.CloseClickListener;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class NotificationPagerActivity extends FragmentActivity {

    TouchIconGridAdapter pagerAdapter;
    ViewPager viewPager;
    ImageView fullView;
    /**
     * Set by loadPageItems to the size of pageItems, so it is 2 after any onCreate.
     */
    static int pageCount;
    static Context context;
    static ArrayList pageItems;
    static int lastPosition=-1;

    static String notifId;

    private String autoCloseExtra;
    WearNotification notification;
    private ThemeSettings settings;

   static Boolean autoCloseOn=false;
   static Boolean flagX=false;
   static Boolean flagY=false;
   static Boolean flagZ=true;


    PowerManager.WakeLock wakeLock;
    private String tag = "";
    boolean wakeLockHeld = false;
    /**
     * True from onCreate until onStop or onDestroy sets it false.
     */
    static Boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window flags are set before setContentView, as requestWindowFeature must also be.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        context = getBaseContext();
        tag = "NotificationPagerActivity";
        setContentView(R.layout.activity_screen_slide_wear);

        isVisible = true;

        AppUtils.logEvent(context,tag, "NotificationPagerActivity", "onCreate");
        Bundle extras = getIntent().getExtras();

        // The same id keys the WearNotification and both pages built in loadPageItems.
        notifId = extras.getString("notifid");

        autoCloseExtra =extras.getString("autocloseme");

        // Only the exact value "1" schedules the close; a missing extra or any other value leaves
        // the screen open.
        if (autoCloseExtra!=null) {
            if (autoCloseExtra.equals("1")) {
                //auto close
                scheduleAutoClose();
            }
        }

        // wake the screen and keep it bright while the notification is shown
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as the lock is acquired, not just
        // keeps it on.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bbbb");
        acquireWakeLock();


        notification = new WearNotification(notifId);

        settings=AppUtils.getThemeSettings(context);


        RelativeLayout ll= (RelativeLayout) findViewById(R.id.background);

        // All three slots stay black when the icon bitmap is null, so both background choices
        // below give black.
        int[] colors={Color.BLACK, Color.BLACK, Color.BLACK};

        Bitmap bmp = notification.getIconBitmap(context);

        if (bmp!=null) {
            CloseClickListener colorScheme = new CloseClickListener(bmp);

            colors[0] = colorScheme.getBackgroundColor();
            colors[1] = colorScheme.getAccentColor();
            colors[2] = colorScheme.getAlternateColor();
        }
        // colors[0] is the background while a contact photo covers the view; without a photo it is
        // replaced by colors[2] below.
        ll.setBackgroundColor(colors[0]);


        fullView = (ImageView) findViewById(R.id.fullview);


        Bitmap photo=null;

        AppUtils.logBooleanValue(context,tag, "hasContact()", notification.hasContact());

        if (notification.hasContact()) {
            photo = notification.getContactPhoto(context);
        }

        AppUtils.logBooleanValue(context,tag, "photo != null", photo != null);

        if (photo != null) {

            AppUtils.logIntValue(context,tag, " photo.getWidth()", photo.getWidth());
            AppUtils.logIntValue(context,tag, " photo.getWidth()", photo.getHeight());

            fullView.setImageBitmap(photo);
            fullView.setVisibility(View.VISIBLE);
        } else {
            ll.setBackgroundColor(colors[2]);
        }


        loadPageItems();

        pagerAdapter = new TouchIconGridAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is the BundleGridAdapter page added first in loadPageItems.
        viewPager.setCurrentItem(0);



        //add listener for page change
        viewPager.setOnPageChangeListener(new NotificationRowHolder(this));

        // Only local broadcasts with the action "NotificationPagerActivity" reach the receiver;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("NotificationPagerActivity"));

    }

    /**
     * The flag records that the lock is held, so releaseWakeLock releases it at most once per
     * acquire; releasing a counted wake lock that is not held throws.
     */
    private void acquireWakeLock(){
        wakeLock.acquire();
        wakeLockHeld = true;
    }

    private void releaseWakeLock() {
        if (wakeLockHeld) {
            wakeLock.release();
        }
        wakeLockHeld = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        isVisible = false;
        AppUtils.logEvent(context,tag, "NotificationPagerActivity", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.logEvent(context,tag, "NotificationPagerActivity", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
        AppUtils.logEvent(context,tag, "NotificationPagerActivity", "onStop");
        // Records in storage that this screen is no longer in the foreground.
        AppUtils.storeBoolean(context,"NotificationPagerActivityON", false);
        releaseWakeLock();
    }

    /**
     * Builds the pages in a fixed order: the bundle page, then the image page.
     */
    private void loadPageItems() {
        pageItems=new ArrayList<>();

            pageItems.add(BundleGridAdapter.newInstance(notifId));

            pageItems.add(ImageGridAdapter.newInstance(notifId));

        pageCount=pageItems.size();
    }

    private BroadcastReceiver receiver = new IconGridViewAdapter(this);


    /**
     * The Handler binds to the calling thread's looper, the main thread when called from onCreate,
     * and runs IconGridViewHolder with this activity 7000 ms later.
     */
    public void scheduleAutoClose() {
        Handler h = new Handler();
        h.postDelayed(new IconGridViewHolder(this), 7000);
    }



}

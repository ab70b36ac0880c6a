/*
 * Shows a full-screen list of stored notifications for one app, one contact or one named filter,
 * chosen from the launching intent's extras. onCreate reads the extras, holds a screen-on wake
 * lock, and loads the matching notifications into the static list. It then pads that list for
 * round screens or spacing and hands it to a NotificationsAdapter. A NotificationsListRefreshTask
 * is posted five seconds after each load, and local broadcasts named NotificationsList reach
 * NotificationsListReceiver until onDestroy. Most state is static and shared by every instance. On
 * pause the list is saved and the unread counter for the shown app, contact or filter is reset to
 * zero.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ItemFilterSet;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Current notification list.
 * */
public class NotificationsList extends ListActivity {

    /**
     * Static, so the adapter made by the newest instance is the one onResume refreshes.
     */
    private static NotificationsAdapter adapter;
    private String simpleName = getClass().getSimpleName();
    /**
     * Static, so it outlives a single instance; loadNotifications replaces it with the list
     * AppUtils returns, and onCreate then adds padding entries to that list.
     */
    static List notifications = new ArrayList<>();

    static String actionName;
    static String application;
    static String filterName;

    static String contactName; //current contact name
    static String listMode; // "app", "filter" or "contact"
    ItemFilterSet filter; //current filter

    /**
     * Set from getBaseContext in onCreate and used for settings, themes and broadcasts; being
     * static, it is shared by every instance.
     */
    static Context context;
    static ThemeSettings appHelper;
    PowerManager.WakeLock wakeLock;
    boolean wakeLockHeld = false;
    private String tag = "NotificationsList";
    private BroadcastReceiver refreshReceiver = new NotificationsListReceiver(NotificationsList.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle currentBundle = getIntent().getExtras();
        // The extras must carry application. The value contact or filter switches the mode and
        // reads the matching extra; any other value is taken as the app whose notifications are
        // listed.
        application = currentBundle.getString("application");
        listMode = "app"; //default behaviour shows list of notifs from the selected App
        if (application.equals("contact")){ //shows notifs from the selected contact
            contactName = currentBundle.getString("contact");
            listMode = "contact";
        }
        else if (application.equals("filter")){ //shows notifs from the selected filter
            filterName = currentBundle.getString("filter");
            filter = new ItemFilterSet(filterName);
            listMode = "filter";
        }
        actionName = currentBundle.getString("Action");
        context = getBaseContext();

        acquireWakeLock();

        setContentView(R.layout.listview_wear);

        appHelper = AppUtils.getThemeSettings(context);

        //If needed, set margins on the top and bottom
        RelativeLayout space = ((RelativeLayout)findViewById(R.id.space));
        // The same space view is turned on or off here and later also gets the list background
        // colour.
        if (AppUtils.isSpaceEnabled()){
            space.setVisibility(View.VISIBLE);

        }
        else{
            space.setVisibility(View.GONE);
        }

        // Set background
        RelativeLayout background0 = (RelativeLayout) findViewById(R.id.background0);
        background0.setBackgroundColor(appHelper.getColorOption(context, "listnotification1"));
        space.setBackgroundColor(appHelper.getColorOption(context, "listnotification1"));

        // Empties the list left by an earlier instance before loadNotifications swaps in a new
        // one.
        notifications.clear();
        loadNotifications();

        // If no notifications, show a message and close
        if (notifications.size() == 0){
            AppUtils.showMessage(context, R.string.nomatchingresult);
            finish();
        }

        // If round style, set margins on the top and bottom
        if (AppUtils.getBooleanSetting(context,"roundscreen",false)){
            // The reverse, add, reverse, add sequence puts one null at each end: [A, B] becomes
            // [B, A, null], then [null, A, B], then [null, A, B, null].
            Collections.reverse(notifications);
            AppUtils.logIntValue(context,tag,"NotificationSWAppListApp.size()",notifications.size());
            notifications.add(null);
            Collections.reverse(notifications);
            AppUtils.logIntValue(context,tag,"NotificationSWAppListApp.size() 2",notifications.size());
            notifications.add(null);
        }

        if (AppUtils.isSpaceEnabled())
            notifications.add(new WearNotification("space")); // Add a spacer item

        // Use Custom adapter
        adapter = new NotificationsAdapter(NotificationsList.this,R.layout.row_list_notif_wear, notifications, listMode, 0, 0, 0);

        setListAdapter(adapter);
        getListView().setOnItemClickListener(new NotificationsListItemClickListener(this));


        // Register the receiver with the local broadcast manager
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("NotificationsList"));
    }

    // Load the notifications for the current mode
    private void loadNotifications(){
        // Filter and contact modes ignore the Action extra; in app mode, the value all picks
        // getAllAppNotifications over getAppNotifications.
        if (application.equals("filter"))
            notifications = AppUtils.getFilteredNotifications(context, filter);
        else if (application.equals("contact"))
            notifications = AppUtils.getContactNotifications(context, contactName);
        else if (actionName.equals("all"))
            notifications = AppUtils.getAllAppNotifications(context, application);
        else
            notifications = AppUtils.getAppNotifications(context, application);

        AppUtils.updateNotificationStatus(context);

        // Each call posts one refresh task to run 5000 ms later.
        scheduleRefresh(5000);
    }

    private void scheduleRefresh(int mTimeout){
        // A Handler made without a Looper argument uses the calling thread's Looper, so the task
        // runs on that thread after the delay.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new NotificationsListRefreshTask(NotificationsList.this), mTimeout);
    }

    // Acquire a wake lock that turns the screen on
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, and
        // SCREEN_BRIGHT_WAKE_LOCK keeps it at full brightness while the lock is held.
        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP
                , "bbbb");
        wakeLock.acquire();
        wakeLockHeld = true;
    }

    // Release the wake lock if it is held
    final void releaseWakeLock() {
        // The flag keeps release from being called on a lock that was never acquired or was
        // already released through this method.
        if (wakeLockHeld) {
            wakeLock.release();
        }
        wakeLockHeld = false;
    }

    @Override
    public void onPause(){
        // Saves the current list, then zeroes the unread counter keyed by unreadnotifapp plus the
        // app, contact or filter name; filter mode takes the name from filter.getName().
        super.onPause();
        // Update all notifications
        AppUtils.saveNotifications(context, notifications);
        // Reset unread notifications
        if (listMode.equals("app"))
            AppUtils.putIntSetting(context,"unreadnotifapp"+application, 0);
        else if (listMode.equals("contact"))
            AppUtils.putIntSetting(context,"unreadnotifapp"+contactName, 0);
        else if (listMode.equals("filter"))
            AppUtils.putIntSetting(context,"unreadnotifapp"+filter.getName(), 0);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        // Pairs with the registration in onCreate; LocalBroadcastManager.getInstance returns one
        // manager per application, so passing this activity reaches the same manager the base
        // context did.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Update read and unread status when back
        adapter.notifyDataSetChanged();

    }

}

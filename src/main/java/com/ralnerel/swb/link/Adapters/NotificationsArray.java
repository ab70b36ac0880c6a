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

import com.ralnerel.swb.link.items.NamedCounter;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.notifications.NotificationsDataSource;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

/*
 * The watch's notifications, one row per application with its count of unread ones. A click opens
 * NotificationsList for that application.
 * */
public class NotificationsArray extends ListActivity {

    private static NotificationArrayAdapter adapter;
    /**
     * Static, so the click listener reads the row that was clicked. Each onCreate builds a new
     * list. The rows are NamedCounter: the application's name, its number of notifications
     * (position) and of unread ones (count).
     */
    static ArrayList notifications = new ArrayList();

    /**
     * The "Action" extra: "all", "sincelastvisit" or "unread". It is passed on to NotificationsList.
     */
    static String action;
    static Context appContext;
    PowerManager.WakeLock wakeLock;
    boolean wakeLockHeld = false;
    private String tag = "NotificationsArray";
    private BroadcastReceiver exitReceiver = new NotificationsArrayReceiver(NotificationsArray.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The intent must carry extras with an "Action" string; any value other than
        // "sincelastvisit" and "unread" lists every notification.
        action = getIntent().getExtras().getString("Action");
        appContext = getBaseContext();

        acquireWakeLock();

        setContentView(R.layout.listview_wear);

        ThemeSettings appHelper = AppUtils.getThemeSettings(appContext);

        //If needed, set margins on the top and bottom
        RelativeLayout space = ((RelativeLayout) findViewById(R.id.space));
        if (AppUtils.isSpaceEnabled()) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        RelativeLayout background0 = (RelativeLayout) findViewById(R.id.background0);
        background0.setBackgroundColor(appHelper.getColorOption(appContext, "listnotification1"));
        space.setBackgroundColor(appHelper.getColorOption(appContext, "listnotification1"));

        notifications = countByApplication(loadNotifications());

        // If no notifications, show a message and close
        if (notifications.size() == 0) {
            AppUtils.showMessage(appContext, R.string.nomatchingresult);
            finish();
        }

        // The spacer is the last row; the adapter hides everything in it.
        if (AppUtils.isSpaceEnabled())
            notifications.add(new NamedCounter("space"));

        adapter = new NotificationArrayAdapter(NotificationsArray.this, R.layout.row_list_notifarray_wear, notifications);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(new NotificationsArrayItemClickListener(this));
        getListView().setOnItemLongClickListener(new NotificationsArrayLongClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(exitReceiver, new IntentFilter("NotificationsArray"));
    }

    /**
     * "sincelastvisit" keeps the notifications newer than the previous visit of this screen. Every
     * visit, whatever the action, becomes the new last visit ("notificationslastvisit", in ms).
     */
    private List loadNotifications() {
        NotificationsDataSource dataSource = new NotificationsDataSource(appContext);
        dataSource.open();
        List list;
        if (action.equals("sincelastvisit"))
            list = dataSource.getAfterTime(AppUtils.getPrefLong(appContext, "notificationslastvisit", 0));
        else if (action.equals("unread"))
            list = dataSource.getUnread();
        else
            list = dataSource.getAll();
        // The filtered getters give null on a database error.
        if (list == null) list = new ArrayList();

        AppUtils.putStringPref(appContext, "notificationslastvisit", String.valueOf(System.currentTimeMillis()));
        AppUtils.updateNotificationStatus(appContext);

        // Every load posts a task that releases the wake lock 5000 ms later.
        scheduleRefresh(5000);
        return list;
    }

    /**
     * One row per application, in the order of each application's first notification. For
     * example three notifications of "SMS", one of them unread, give one row with position 3 and
     * count 1.
     */
    private ArrayList countByApplication(List list) {
        ArrayList rows = new ArrayList();
        for (Object element : list) {
            WearNotification notification = (WearNotification) element;
            NamedCounter row = null;
            for (Object counter : rows) {
                if (((NamedCounter) counter).getName().equals(notification.getPackageName()))
                    row = (NamedCounter) counter;
            }
            if (row == null) {
                row = new NamedCounter(notification.getPackageName());
                rows.add(row);
            } else {
                row.incrementPosition();
            }
            if (notification.isUnread())
                row.incrementCount();
        }
        AppUtils.logIntValue(appContext, tag, "rows", rows.size());
        return rows;
    }

    private void scheduleRefresh(int mTimeout) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new NotificationsArrayRefreshTask(NotificationsArray.this), mTimeout);
    }

    // Acquire a wake lock that turns the screen on
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP
                , "notificationsarray");
        wakeLock.acquire();
        wakeLockHeld = true;
    }

    // Release the wake lock if it is held
    final void releaseWakeLock() {
        if (wakeLockHeld) {
            wakeLock.release();
        }
        wakeLockHeld = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(exitReceiver);
    }
}

/*
 * Base service that puts itself in the foreground using the notification that createNotification
 * builds. Here createNotification returns null, so showNotification has no effect until a subclass
 * overrides it. The first non-null notification starts the foreground state. Later calls with a
 * different positive id only repost through NotificationManager. onStartCommand returns
 * START_STICKY.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ForegroundService extends Service {
    protected int notificationId;
    protected boolean foregroundStarted, keepNotification;

    public ForegroundService() {
        foregroundStarted = false;
        keepNotification = false;
        notificationId = 0;
    }

    protected Notification createNotification(int id) {
        return null;
    }

    public void showNotification(int id, boolean keep) {
        Notification notification = createNotification(id);
        startOrUpdateForeground(id, notification, keep);
    }

    public void startOrUpdateForeground(int id, Notification notification, boolean keep) {
        if (!foregroundStarted && (notification != null)) {
            foregroundStarted = true;
            notificationId = id;
            keepNotification = keep;
            super.startForeground(id, notification);
        } else if ((notificationId != id) && (id > 0) && (notification != null)) {
            notificationId = id;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Resetting foregroundStarted lets the next startOrUpdateForeground call startForeground
     * again. Here keepNotification is the parameter, not the field; true leaves the notification
     * showing.
     */
    public void stopForegroundService(int id, boolean keepNotification) {
        foregroundStarted = false;
        super.stopForeground(keepNotification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // keep running until explicitly stopped
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

/*
 * On a background thread, passes each unread notification in the list to AppUtils.updateBadge and
 * then sets "updatebadges" to true.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnerel.swb.link.notifications.WearNotification;

import java.util.List;

final class BadgeUpdateTask extends AsyncTask<Void,Void,Void> {

    final List items;
    final Context context;

    BadgeUpdateTask(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

        for (Object item : items) {
            // Each element is cast without a check, so the list must hold only WearNotification
            // objects.
            WearNotification notification = (WearNotification) item;
            if (notification.isUnread()) {
                AppUtils.updateBadge(context, notification);
            }
        }
        // Set even when the list is empty or holds no unread items.
        AppUtils.saveBoolean(context, "updatebadges", true);
        return null;
    }
}

/*
 * run() only constructs a WearMessageHandler with the stored context and message, so any handling
 * happens in that constructor on the thread that executes this runnable.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import com.ralnerel.swb.link.notifications.WearMessage;

final class BackgroundStarterRunnable implements Runnable {
    final Context context;
    final WearMessage item;

    BackgroundStarterRunnable(Context context, WearMessage item) {
        this.context = context;
        this.item = item;
    }

    public void run() {
        new WearMessageHandler(context, item);
    }
}

/*
 * dispatchMessage goes straight to handleMessage without looking for a message callback, and
 * handleMessage is empty, so dispatched messages do nothing.
 */
package com.ralnerel.swb.link.Receivers;

import android.os.Handler;
import android.os.Message;

class DispatchHandler extends Handler {

    final NotificationPictureRunnable owner;

    DispatchHandler(NotificationPictureRunnable owner) {
        this.owner = owner;
    }

    public void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {

    }
}

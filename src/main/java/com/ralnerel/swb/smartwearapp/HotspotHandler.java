/*
 * dispatchMessage calls handleMessage directly on the calling thread, without queueing.
 * handleMessage has an empty body. The handler keeps the DelayedActionRunnable that creates it.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Handler;
import android.os.Message;

class HotspotHandler extends Handler {
    final DelayedActionRunnable runnable;

    HotspotHandler(DelayedActionRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void dispatchMessage(Message msg) {
        handleMessage(msg);
    }
}

/*
 * dispatchMessage calls handleMessage directly on the calling thread, without queueing.
 * handleMessage has an empty body. The handler keeps the WakeLockRunnable that creates it.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Handler;
import android.os.Message;

class WakeLockHandler extends Handler {
    final WakeLockRunnable runnable;

    WakeLockHandler(WakeLockRunnable runnable) {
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

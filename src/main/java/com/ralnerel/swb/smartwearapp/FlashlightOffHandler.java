/*
 * dispatchMessage calls handleMessage directly on the calling thread instead of going through a
 * queue. handleMessage has an empty body. The handler keeps the FlashlightOffTask that creates it.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Handler;
import android.os.Message;

class FlashlightOffHandler extends Handler {
    final FlashlightOffTask flashlightOffTask;

    FlashlightOffHandler(FlashlightOffTask flashlightOffTask) {
        this.flashlightOffTask = flashlightOffTask;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void dispatchMessage(Message msg) {
        handleMessage(msg);
    }
}

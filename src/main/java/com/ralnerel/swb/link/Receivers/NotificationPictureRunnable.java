/*
 * Runs on its own thread with a prepared looper and posts ContactPhotoRunnable on that looper. It
 * dispatches one empty message through DispatchHandler, then loops so the delayed post can run.
 */
package com.ralnerel.swb.link.Receivers;

import android.os.Handler;
import android.os.Looper;

class NotificationPictureRunnable implements Runnable {


    final NLService service;
    final String title;
    final String text;

    NotificationPictureRunnable(NLService service, String title, String text) {
        this.service = service;
        this.title = title;
        this.text = text;
    }

    public void run() {
        Looper.prepare();
        android.os.Handler ncHandler = new android.os.Handler();
        ncHandler.postDelayed(new ContactPhotoRunnable(this), 2000);                //the picture is sent two seconds later by ContactPhotoRunnable
        android.os.Handler mHandler = new DispatchHandler(this);
        mHandler.dispatchMessage(mHandler.obtainMessage());

        Looper.loop();
    }
}

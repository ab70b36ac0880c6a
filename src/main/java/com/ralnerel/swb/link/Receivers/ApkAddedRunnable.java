/*
 * Rebuilds the stored app list through AppUtils when a package is added, then logs the event with
 * the receiver's tag and package name.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ApkAddedRunnable implements Runnable {

    final ModApkReceiver receiver;
    final Context context;

    ApkAddedRunnable(ModApkReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public void run() {
        AppUtils.updateAppListData(context);
        AppUtils.logEvent(context, receiver.tag, "PACKAGE_ADDED updateAppListData", receiver.packageName);
    }
}

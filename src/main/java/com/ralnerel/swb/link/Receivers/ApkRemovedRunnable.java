/*
 * Runs when a package is removed and decides whether to rebuild the stored app list. It compares
 * the removed package with the last recorded added package and checks the time stored for that
 * add.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ApkRemovedRunnable implements Runnable {

    final ModApkReceiver receiver;
    final Context context;

    ApkRemovedRunnable(ModApkReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public void run() {
        final Boolean differentpackage = !receiver.packageName.equals( AppUtils.getString(context, "LastPackageadedd", ""));
        // This is the elapsed value since the stored add time, and anything under 200000 counts as
        // recent. Example: if the same package is removed 50000 after its add, differentpackage is
        // false and recentadd is true, so the code only logs.
        final Boolean recentadd = AppUtils.elapsedSinceStored(context, "LastPackageadeddTime").longValue() < 200000;

        // The list is rebuilt unless this same package was added again within that window (an
        // update). | evaluates both flags.
        if (differentpackage | !recentadd) {
            AppUtils.updateAppListData(context);
            AppUtils.logEvent(context, receiver.tag, "PACKAGE_REMOVED updateAppListData", receiver.packageName);
        } else {
            AppUtils.logEvent(context, receiver.tag, "PACKAGE_REMOVED  not updateAppListData", receiver.packageName);
        }
    }
}

/*
 * Checks whether the "requestnewapplistok" flag is still false. If so, it shows a connection toast
 * and calls e() on the activity's refresh layout.
 */
package com.ralnerel.swb.smartwearapp;

class ShortcutCheckRunnable implements Runnable {
    final SelectShorCutActivity activity;

    ShortcutCheckRunnable(SelectShorCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AppUtils.getBoolean("requestnewapplistok", false)) {
            AppUtils.showToast(SelectShorCutActivity.appContext, R.string.pleasecheckconnection);
            activity.refreshLayout.e();
        }
    }
}

/*
 * Pull-to-refresh handler: a refresh makes the activity request the app list again, and load-more
 * only logs. ShortcutReceiver and ShortcutCheckRunnable both call e() on the layout.
 */
package com.ralnerel.swb.smartwearapp;

import com.cjj.MaterialRefreshLayout;

class ShortcutRefreshListener extends com.cjj.MaterialRefreshListener {
    final SelectShorCutActivity activity;

    ShortcutRefreshListener(SelectShorCutActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        activity.requestAppList();
        AppUtils.debugLog(activity.logTag, "onRefresh", "onRefresh");
    }

    @Override

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        AppUtils.debugLog(activity.logTag, "onRefreshLoadMore", "onRefreshLoadMore");
    }


}

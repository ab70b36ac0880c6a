/*
 * Saves the filter set built on the filtered screen. At least one filter is required; with an
 * empty list, a toast asks the user to add one first.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectNotifFilteredSaveClickListener implements View.OnClickListener {
    final SelectNotifFilteredActivity activity;
    SelectNotifFilteredSaveClickListener(SelectNotifFilteredActivity $) {
        activity = $;
    }
    @Override
    public void onClick(View view) {
        if (activity.filterList.size() > 0) {
            // The collected filters are attached to the set before it is serialized and saved. The
            // custom filter screen is then told to update its list, and this screen closes.
            activity.filter.setFilters(activity.filterList);
            AppUtils.logValue(activity.appContext, activity.logTag, "itemFilterSet data", activity.filter.serialize());
            AppUtils.saveFilterSet(activity.appContext, activity.filter, true);
            AppUtils.sendMessage(activity.appContext, "SelectCustomFilterActivity", "Message", "updatelist");
            activity.finish();
        }
        else
            AppUtils.showToast(activity.appContext, R.string.addfilterfirst);
    }
}

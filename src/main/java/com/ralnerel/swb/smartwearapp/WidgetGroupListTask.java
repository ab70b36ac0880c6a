/*
 * Builds, in the background, the list of widget panels in use. It sends the list to the watch as
 * "WidgetGroupList/" followed by the list, and saves it under "ActiveWidgetGroupList". The static
 * AppUtils.activeWidgetGroupList is first reset to empty and then rebuilt in place.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.SwipeArea;

import java.util.List;

final class WidgetGroupListTask extends AsyncTask {
    final Context context;

    WidgetGroupListTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildWidgetGroupList((Void[])params);
    }

    protected Void buildWidgetGroupList(Void... params) {
        AppUtils.activeWidgetGroupList = "";
        // "sendActiveWidgetGroupListRunning" brackets the work and is cleared only at the end; the
        // start time is stored beside it.
        AppUtils.putBooleanPref(context, "sendActiveWidgetGroupListRunning", true);
        AppUtils.putStringPref(context, "sendActiveWidgetGroupListtime", AppUtils.getTimestamp());
        String item = AppUtils.getStringPref(context, "ItemPageSet1", "");
        // Page set 1 is read only when its preference is not empty, and its panels then come
        // first. The panels of each swipe area are appended after that with the "::widgetpanel::"
        // separator, and empty ones are skipped.
        if (!item.equals("")) {
            PageSet area = AppUtils.getItemPageSet(context, "1");
            AppUtils.activeWidgetGroupList = area.resolveWidgetPanels(context, Boolean.valueOf(false), "");
        }
        for (SwipeArea swipeArea : (List<SwipeArea>) AppUtils.getSwipeAreas(context)) {
            String group = swipeArea.getWidgetPanels();
            if (!group.equals("")) {
                AppUtils.activeWidgetGroupList = AppUtils.appendWithSeparator(
                        AppUtils.activeWidgetGroupList, "::widgetpanel::", group);
            }
        }
        // The combined list passes through cleanList with the same separator before it is sent and
        // saved.
        AppUtils.activeWidgetGroupList = AppUtils.cleanList(AppUtils.activeWidgetGroupList, "::widgetpanel::");
        AppUtils.sendToWear(context, "WidgetGroupList/" + AppUtils.activeWidgetGroupList);
        AppUtils.putStringPref(context, "ActiveWidgetGroupList", AppUtils.activeWidgetGroupList);
        AppUtils.putBooleanPref(context, "sendActiveWidgetGroupListDone", true);
        // The weather item list is requested on each run while "FirstgetActiveItemWeatherListDone"
        // is still false.
        if (!AppUtils.getBooleanPref(context, "FirstgetActiveItemWeatherListDone", false)) {
            AppUtils.requestActiveItemList(context, "Weather");
        }
        AppUtils.putBooleanPref(context, "sendActiveWidgetGroupListRunning", false);
        return null;
    }
}

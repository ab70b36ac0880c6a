/*
 * Handles a tap on an app in the app picker and branches on the activity's action. "notifapp"
 * builds a notification icon aimed at the app's package, and "filterapp" sends an app filter to
 * the filtered screen. Any other action only vibrates.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemFilter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

class SelectNotifAppItemClickListener implements AdapterView.OnItemClickListener {
    final SelectNotifAppActivity activity;
    SelectNotifAppItemClickListener(SelectNotifAppActivity $) {
        activity = $;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
        // The tapped row's position is used directly as an index into activity.apps.
        AppItem appItem = activity.apps.get(position);
        String pkg = appItem.getPkg();
        // Wraps the shared icon data in a NotifItem aimed at the package. In edit mode it asks for
        // confirmation; otherwise it saves at once and closes.
        if (activity.action.equals("notifapp")) {
            NotifItem notifItem = new NotifItem(activity.iconData);
            notifItem.setTarget(pkg);
            ItemIcon message = new ItemIcon(activity.iconRef, notifItem);
            if (AppUtils.isEditMode())
                activity.showConfirmDialog(message, appItem.getName());
            else {
                AppUtils.saveItem(activity.appContext, message);
                activity.finish();
            }
        }
        else if (activity.action.equals("filterapp")){
            // The filter carries the package and the display name, and it is sent as a serialized
            // message instead of being saved here.
            ItemFilter filter = new ItemFilter("app", pkg, appItem.getName(), "1");
            AppUtils.sendMessage(activity.appContext, "SelectNotifFilteredActivity", "Message", "addfilter", "filter", filter.serialize());
            activity.finish();
        }

    }
}

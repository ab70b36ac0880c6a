/*
 * Handles a tap on the app list by taking the AppItem at that position and acting on the
 * activity's static target. For "selectHome" it stores the app's activity as the launcher home and
 * sends it to the watch. For "Selectapp" it saves the app's JSON under iconRef and asks
 * PhoneActivity to refresh. For any other target it saves an ItemIcon under iconRef. In every case
 * the activity then finishes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemIcon;

class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final SelectShorCutActivity activity;

    ShortcutItemClickListener(SelectShorCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppUtils.vibrate(SelectShorCutActivity.appContext, 50);
        // The position indexes the static appList, which must be the list the adapter currently
        // shows.
        AppItem app = (AppItem) SelectShorCutActivity.appList.get(position);
        AppUtils.log(SelectShorCutActivity.appContext, activity.logTag, "app.getData()", app.toJsonString());
        if (SelectShorCutActivity.target.equals("selectHome")) {
            AppUtils.putString(SelectShorCutActivity.appContext, "LauncherHomePkg", app.getActivity());
            // The message is the key, a slash and the activity value, for example
            // "LauncherHomePkg/" followed by the activity string.
            AppUtils.sendWatchMessage(SelectShorCutActivity.appContext, "LauncherHomePkg" + "/" + app.getActivity());
        } else if (!SelectShorCutActivity.target.equals("Selectapp")) {
            // Reached for any target other than "selectHome" and "Selectapp", including unexpected
            // values.
            ItemIcon iconItem = new ItemIcon(SelectShorCutActivity.iconRef, app);
            AppUtils.log(SelectShorCutActivity.appContext, activity.logTag, "iconref", SelectShorCutActivity.iconRef);
            AppUtils.saveItemIcon(SelectShorCutActivity.appContext, iconItem);
        } else {
            AppUtils.saveValue(SelectShorCutActivity.appContext, SelectShorCutActivity.iconRef, app.toJsonString());
            AppUtils.log(SelectShorCutActivity.appContext, activity.logTag, "app.getData()", app.toJsonString());
            AppUtils.sendMessage(SelectShorCutActivity.appContext, "PhoneActivity", "Message", "refreshfragment");
        }
        activity.finish();
    }
}

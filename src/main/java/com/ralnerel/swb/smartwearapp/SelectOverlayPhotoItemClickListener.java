/*
 * Turns a tapped face entry into a tasker icon and saves it. Each entry is a string with two parts
 * separated by ";", and both parts build the TaskerItem. The icon name is cut from the second
 * part, saved on its own, and set on the item before the icon is saved and the screen closes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.TaskerItem;

class SelectOverlayPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final SelectOverlayPhotoActivity activity;
    SelectOverlayPhotoItemClickListener(SelectOverlayPhotoActivity $) {
        activity = $;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
        AppUtils.logValue(activity.appContext, activity.logTag, "onItemClick", activity.photoList.get(position));
        String name2 = activity.photoList.get(position);
        String[] parts = name2.split(";");
        TaskerItem taskerItem = new TaskerItem(parts[0], parts[1]);
        ItemIcon message = new ItemIcon(activity.iconRef, taskerItem);
        // derive the icon name from the face file name
        String iconName;
        // For example, "x;abcswsfaceBlue" has "swsface" at index 3, so index+7 skips its seven
        // letters and gives "Blue".
        if (parts[1].contains("swsface")) {
            int index = parts[1].indexOf("swsface");
            iconName = parts[1].substring(index+7);
        }
        else {
            // Otherwise the name runs from the fourth character up to "watchmakerface", so
            // "abcRedwatchmakerface" gives "Red".
            int index = parts[1].indexOf("watchmakerface");
            iconName = parts[1].substring(3, index);
        }
        AppUtils.logValue(activity.logTag, "iconname", iconName);
        taskerItem.setIconName(iconName);
        message.setTaskerItem(taskerItem);
        AppUtils.saveIconName(activity.appContext, iconName);
        AppUtils.saveItem(activity.appContext, message);
        activity.finish();
    }
}

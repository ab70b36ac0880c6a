/*
 * Routes a tap on a shortcut by its NotifItem type. "app", "contact" and "filter" each open the
 * matching picker with the icon reference and the serialized item. Any other type is turned into
 * an icon right away, then confirmed in edit mode or saved.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

class SelectNotifShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final SelectNotifShortcutActivity activity;
    SelectNotifShortcutItemClickListener(SelectNotifShortcutActivity $) {
        activity = $;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
        // The position indexes activity.shortcuts, which is the same list the receiver reads for
        // help lookups.
        NotifItem notifItem = activity.shortcuts.get(position);
        if (notifItem.getType().equals("app")) {
            AppUtils.startActivityWith(activity.appContext, SelectNotifAppActivity.class, "action", "notifapp", "iconref", activity.iconRef, "icondata", notifItem.serialize());
        }
        else if (notifItem.getType().equals("contact")){
            AppUtils.startActivityWith(activity.appContext, SelectNotifContactActivity.class, "action", "notifcontact", "iconref", activity.iconRef, "icondata", notifItem.serialize());
        }
        else if (notifItem.getType().equals("filter")){
            AppUtils.startActivityWith(activity.appContext, SelectCustomFilterActivity.class, "iconref", activity.iconRef, "icondata", notifItem.serialize(), "action", "notif");
        }
        else {
            // Other types are wrapped directly into an icon under the activity's iconRef, without
            // choosing a target first.
            ItemIcon itemIcon = new ItemIcon(activity.iconRef, notifItem);
            // In edit mode the screen stays open under the sound dialog, whose choice saves the icon.
            if (AppUtils.isEditMode()) {
                activity.showConfirmDialog(itemIcon, "");
                return;
            } else {
                AppUtils.saveItem(activity.appContext, itemIcon);
                activity.finish();
            }
        }

        // This runs for the other branches, so this screen also closes when a picker was opened.
        activity.finish();
    }
}

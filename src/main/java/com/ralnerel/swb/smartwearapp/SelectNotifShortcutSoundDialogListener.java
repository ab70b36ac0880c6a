/*
 * Applies the option picked in the sound dialog to a shortcut icon, and keeps the icon and its
 * name for the follow-up steps.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.brightness.SoundChoiceListener;
import com.ralnerel.swb.link.items.ItemIcon;

class SelectNotifShortcutSoundDialogListener implements SoundChoiceListener {
    final SelectNotifShortcutActivity activity;
    final ItemIcon message;
    final String name;
    SelectNotifShortcutSoundDialogListener(SelectNotifShortcutActivity $, ItemIcon m, String n){
        activity = $;
        message = m;
        name = n;
    }
    @Override
    public void onSoundChosen(int index) {
        AppUtils.logInt(activity.logTag, "SelectNotifSoundDialog index", index);
        // Index 0 stores the icon as pending and opens the sound picker. Index 1 asks for a label,
        // and index 2 saves and closes. Other values are only logged.
        switch(index) {
            case 0:
                AppUtils.storePendingItem(activity.appContext, message);
                AppUtils.startActivityWith(activity.appContext, SelectNotifSoundActivity.class, "parent", "SelectNotifContactActivity");
                break;
            case 1:
                activity.showInputDialog(message, name);
                break;
            case 2:
                AppUtils.saveItem(activity.appContext, message);
                activity.finish();
                break;
        }
    }
}

/*
 * Handles the choice made in a notification item's sound dialog. Index 0 opens sound selection for
 * the icon and starts an activity carrying the parent reference, 1 shows an app picker, and 2
 * clears the item's speech text and sound. Any other index does nothing.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.link.brightness.SoundChoiceListener;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

class SelectNotifSoundListener implements SoundChoiceListener {

    final NotifItem parent;
    final ItemIcon sound;
    final String soundName;

    SelectNotifSoundListener(NotifItem parent_, ItemIcon sound_, String soundName_) {
        parent = parent_;
        sound = sound_;
        soundName = soundName_;
    }

    @Override
    public void onSoundChosen(int which) {
        AppUtils.logInt(parent.typeName, "SelectNotifSoundDialog index", which);
        switch (which) {
            case 0:
                AppUtils.openSoundSelect(MyApp.appContext, sound);
                AppUtils.startActivity(new String[]{"SelectNotifSoundActivity", "parent", parent.parentRef});
                break;
            case 1:
                parent.showAppPicker(sound, soundName);
                break;
            case 2:
                // clears both the spoken text and the notification sound
                parent.setTextToSpeech("");
                parent.setNotifSound("");
                // Sent only after both setters run, so the parent is told once, with both values
                // already cleared.
                AppUtils.sendMessage(parent.parentRef, "itemiconupdated");
                break;
        }
    }
}

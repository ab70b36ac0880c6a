/*
 * Sound choice callback for one ItemIcon and sound name, acting on the chosen index. Index 0 parks
 * the icon as pending and opens the sound picker. Index 1 applies the filter with the stored sound
 * name, index 2 saves the icon unchanged and closes the screen, and other indexes do nothing.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.brightness.SoundChoiceListener;
import com.ralnerel.swb.link.items.ItemIcon;

class NotifSoundCallback implements SoundChoiceListener {

    final SelectCustomFilterActivity activity;
    final ItemIcon item;
    final String soundName;

    NotifSoundCallback(SelectCustomFilterActivity activity, ItemIcon item, String soundName){
        this.activity=activity;
        this.item=item;
        this.soundName=soundName;
    }

    @Override
    public void onSoundChosen(int which) {
        AppUtils.log(activity.logTag, "SelectNotifSoundDialog index", which);
        switch (which) {
            case 0: {
                // Unlike case 2, this path neither saves the icon nor finishes the screen.
                AppUtils.setPendingIcon(SelectCustomFilterActivity.baseContext, item);
                AppUtils.startActivity(SelectCustomFilterActivity.baseContext, SelectNotifSoundActivity.class, "parent", "SelectNotifContactActivity");
                break;
            }
            case 1: {
                activity.applyFilter(item,soundName);
                break;
            }
            case 2: {
                AppUtils.saveIcon(SelectCustomFilterActivity.baseContext, item);
                activity.finish();
                break;
            }
        }

    }

}

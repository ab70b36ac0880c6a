/*
 * Handles the choice made in a sound dialog for a pending avatar icon. The ItemIcon and name are
 * captured when the listener is created, and the chosen position decides the next step.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.brightness.SoundChoiceListener;
import com.ralnerel.swb.link.items.ItemIcon;

class SelectAvatarSoundDialogListener implements SoundChoiceListener
{
    final SelectAvatarActivity activity;
    final String name;
    final ItemIcon item;

    SelectAvatarSoundDialogListener(SelectAvatarActivity activity, ItemIcon item, String name)
    {
        this.activity = activity;
        this.item = item;
        this.name = name;
    }

    @Override
    public void onSoundChosen(int position)
    {
        AppUtils.logInt(activity.logTag, "SelectNotifSoundDialog index", position);
        // Position 0 opens the notification-sound picker, 1 asks for a name, and 2 applies the
        // icon and closes the activity. Any other position does nothing.
        switch (position) {
            case 0:
                // The icon is stored as pending before the launch, so the sound activity can
                // retrieve it through AppUtils.
                AppUtils.storePendingIcon(SelectAvatarActivity.baseContext, item);
                AppUtils.launchActivity(SelectAvatarActivity.baseContext, SelectNotifSoundActivity.class, "parent", "SelectNotifContactActivity");
                break;
            case 1:
                activity.showNameDialog(item, name);
                break;
            case 2:
                AppUtils.applyIcon(SelectAvatarActivity.baseContext, item);
                activity.finish();
                break;
        }
    }
}

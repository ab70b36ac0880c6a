package com.ralnerel.swb.smartwearapp;

import android.view.View;

class HarmonySaveClickListener
implements android.view.View.OnClickListener
{
    final ManageHarmonyActivity activity;

    HarmonySaveClickListener(ManageHarmonyActivity manageharmonyactivity) {
        super();
        activity = manageharmonyactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The channel is saved before the editor closes and the icons are redrawn.
        AppUtils.saveChannel(activity.channel);
        activity.hideOneChannelEditor();
        activity.showIcons();
    }
}

package com.ralnerel.swb.smartwearapp;

import android.view.View;

class HarmonyOptionsClickListener
implements android.view.View.OnClickListener
{
    final ManageHarmonyActivity activity;

    HarmonyOptionsClickListener(ManageHarmonyActivity manageharmonyactivity) {
        super();
        activity = manageharmonyactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Starts connecting to the hub first, then hides the toolbar.
        activity.startHubConnect();
        activity.fabToolbar.hide();
    }
}

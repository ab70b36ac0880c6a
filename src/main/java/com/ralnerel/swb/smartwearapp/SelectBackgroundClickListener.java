/*
 * Click handler that asks SelectBackgroundActivity to start its image picker through
 * launchPickImage.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectBackgroundClickListener implements View.OnClickListener
{
    final SelectBackgroundActivity activity;

    SelectBackgroundClickListener(SelectBackgroundActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.launchPickImage();
    }
}

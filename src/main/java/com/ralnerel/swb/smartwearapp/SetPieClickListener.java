/*
 * Click handler that makes PhoneActivity show the fragment named "SetPieFragment".
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SetPieClickListener implements View.OnClickListener
{
    final PhoneActivity activity;

    SetPieClickListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.showFragment("SetPieFragment");
    }
}

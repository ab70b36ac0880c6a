/*
 * Sets selectedIndex to 2 before calling computeCode, so computeCode runs with this choice already
 * recorded on the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class WeatherTypeChoice2Listener implements View.OnClickListener {
    final SelectWeatherTypeActivity activity;

    WeatherTypeChoice2Listener(SelectWeatherTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex=2;
        activity.computeCode();

    }
}

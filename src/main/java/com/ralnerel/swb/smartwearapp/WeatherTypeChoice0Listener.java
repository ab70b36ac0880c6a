/*
 * Sets selectedIndex to 0 before calling computeCode, so computeCode runs with this choice already
 * recorded on the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class WeatherTypeChoice0Listener implements View.OnClickListener {
    final SelectWeatherTypeActivity activity;

    WeatherTypeChoice0Listener(SelectWeatherTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex=0;
        activity.computeCode();

    }
}

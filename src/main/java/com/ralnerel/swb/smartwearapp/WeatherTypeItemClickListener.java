/*
 * Passes the tapped list position straight to SelectWeatherTypeActivity.selectItem; no vibration
 * or other handling happens here, unlike the other list listeners.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class WeatherTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SelectWeatherTypeActivity activity;

    WeatherTypeItemClickListener(SelectWeatherTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long id) {

        activity.selectItem(i);

    }

}

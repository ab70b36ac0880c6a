/*
 * A long press vibrates 50 ms and writes a fixed marker under the activity's tag through
 * AppUtils.store; no location changes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class WeatherLocationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SelectWeatherLocationActivity activity;

    WeatherLocationItemLongClickListener(SelectWeatherLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int i, long id) {

        AppUtils.vibrate(SelectWeatherLocationActivity.appContext,50);

        AppUtils.store(SelectWeatherLocationActivity.appContext, activity.tag, "setOnItemLongClickListener", "setOnItemLongClickListener");


        // Returning true consumes the long press, so no item click follows.
        return true;
    }

}

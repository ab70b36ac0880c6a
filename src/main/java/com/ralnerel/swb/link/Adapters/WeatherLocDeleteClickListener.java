/*
 * Sends a "delete" message to the key SelectWeatherLocationActivity when a location's delete
 * button is tapped. The message carries the row position fixed at bind time.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class WeatherLocDeleteClickListener implements View.OnClickListener {
    WeatherLocListAdapter adapter;
    int position;

    WeatherLocDeleteClickListener(WeatherLocListAdapter a, int p) {
        adapter=a;
        position = p;
    }

    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context,  "SelectWeatherLocationActivity", "Message", "delete", "position", String.valueOf(position));
    }
}

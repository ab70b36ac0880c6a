package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SwitchClickListener2 implements View.OnClickListener {
    final WeatherWidgetItem wi;
    final Context context;
    final String preffilename;

    SwitchClickListener2(WeatherWidgetItem weatherWidgetItem, Context context, String preffilename) {
        this.wi = weatherWidgetItem;
        this.context = context;
        this.preffilename = preffilename;
    }

    @Override
    public void onClick(View v) {
        // Stores the switch's checked state (the click has toggled it) as the show-city flag. It then sends
        // "itemiconupdated" for preffilename.
        wi.setShowCity(wi.switchButton.isChecked());
        AppUtils.sendMessage(context, preffilename, "itemiconupdated");

    }
}

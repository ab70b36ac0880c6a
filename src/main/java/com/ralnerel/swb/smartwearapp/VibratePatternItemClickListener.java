/*
 * On a tap, vibrates 50 ms, wraps the chosen SosAlert with a filter set built from activity.data
 * into a NotifItem2, sends it to SetStealthActivity and closes this screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemFilterSet;
import com.ralnerel.swb.link.items.NotifItem2;
import com.ralnerel.swb.link.items.SosAlert;

class VibratePatternItemClickListener implements AdapterView.OnItemClickListener {
    final SelectVibratePatternActivity activity;

    VibratePatternItemClickListener(SelectVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long id) {

        AppUtils.vibrate(SelectVibratePatternActivity.appContext,50);

        // Position i indexes activity.patterns directly.
        SosAlert pattern = activity.patterns.get(i);


        NotifItem2 item = new NotifItem2(pattern, new ItemFilterSet(activity.data));

        // The item travels as a serialized string under "data", alongside "Message" set to
        // "newstealth".
        AppUtils.startNamedActivityWithExtras(SelectVibratePatternActivity.appContext, "SetStealthActivity", "Message", "newstealth", "data", item.serialize());

        activity.finish();

    }
}

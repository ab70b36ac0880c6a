/*
 * Sends a select message for touch-area type "index+3:1" through AppUtils.sendMessage, with no
 * check against the saved areas.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class OffsetSelectListener implements View.OnClickListener {
    final TouchAreaAdapter adapter;
    final int index;

    OffsetSelectListener(TouchAreaAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Index 5 gives "8:1", which is two past the row's own number of position plus one.
        String positionType = String.valueOf(index + 3) + ":1";
        AppUtils.sendMessage(adapter.context, "SelectDefTouchAreaType",
                "Message", "select",
                "type", positionType);
    }
}

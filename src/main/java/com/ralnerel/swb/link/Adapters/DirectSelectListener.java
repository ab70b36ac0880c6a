/*
 * Sends a select message for touch-area type "index+1:1" through AppUtils.sendMessage, with no
 * check against the saved areas.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class DirectSelectListener implements View.OnClickListener {
    final TouchAreaAdapter adapter;
    final int index;

    DirectSelectListener(TouchAreaAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Index 0 gives "1:1" and index 4 gives "5:1".
        String positionType = String.valueOf(index + 1) + ":1";
        AppUtils.sendMessage(adapter.context, "SelectDefTouchAreaType",
                "Message", "select",
                "type", positionType);
    }
}

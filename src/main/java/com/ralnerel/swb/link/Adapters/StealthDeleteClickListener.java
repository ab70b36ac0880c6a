/*
 * Sends a "delete" message to the key SelectVibratePatternActivity when a pattern row's delete
 * button is tapped. The message carries the row position fixed at bind time.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class StealthDeleteClickListener implements View.OnClickListener {
    StealthListAdapter2 adapter;
    int position;

    StealthDeleteClickListener( StealthListAdapter2 a,int p) {
        adapter=a;
        position = p;
    }

    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context,  "SelectVibratePatternActivity", "Message", "delete", "position", String.valueOf(position));
    }
}

/*
 * Sends a delete message for the stealth entry at the list position captured when the row was
 * bound. The position goes as decimal text under the "position" key.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class StealthDeleteListener implements View.OnClickListener {
    final StealthListAdapter owner;
    final int position;

    StealthDeleteListener(StealthListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(owner.context, "SetStealthActivity", "Message", "delete",
                "position", String.valueOf(position));
    }
}

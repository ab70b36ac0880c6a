/*
 * Sends a "try" message for the stealth entry at the list position captured when its row was
 * bound, through AppUtils.sendMessage.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class StealthTryListener implements View.OnClickListener {
    final StealthListAdapter owner;
    final int position;

    StealthTryListener(StealthListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(owner.context, "SetStealthActivity", "Message", "try",
                "position", String.valueOf(position));
    }
}

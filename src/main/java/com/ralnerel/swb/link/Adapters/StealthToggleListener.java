/*
 * Sends an "enables" message for the stealth entry at the bound position, with the switch's new
 * state as "1" when on and "0" when off.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.NotifItem2;
import com.ralnerel.swb.smartwearapp.AppUtils;

class StealthToggleListener implements View.OnClickListener {
    final StealthListAdapter owner;
    final int position;

    StealthToggleListener(StealthListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SwitchButton cb = (SwitchButton) v;
        NotifItem2 item = (NotifItem2) cb.getTag();
        String enabled;
        // the switch has already toggled when the click arrives: its state is the item's
        if (cb.isChecked()) {
            enabled = "1";
        } else {
            enabled = "0";
        }
        // Both values go as text: position 2 switched on sends position "2" and isenabled "1".
        AppUtils.sendMessage(owner.context, "SetStealthActivity", "Message", "enables",
                "position", String.valueOf(position), "isenabled", enabled);
    }

}

/*
 * Click handler that stores the switch's checked state under key + "enabled". A Switch toggles
 * before its click listener runs, so isChecked already gives the new state.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.Switch;

class SwitchSaveListener implements View.OnClickListener {
    final String key;
    final Switch tNotif;
    final OptionsListAdapter outer;

    SwitchSaveListener(OptionsListAdapter contactsStore, String key, Switch tNotif) {
        this.outer = contactsStore;
        this.key = key;
        this.tNotif = tNotif;
    }

    @Override
    public void onClick(View v) {
        AppUtils.setBoolean(outer.context, key + "enabled", tNotif.isChecked());

    }
}

package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Stores button.isChecked() under key: the switch has already toggled when the click reaches it.
 */
public class SwitchToggleListener implements View.OnClickListener {
    final SwitchButton button;
    final OptionsListAdapter outer;
    final String key;

    public SwitchToggleListener(OptionsListAdapter contactsStore, String key, SwitchButton button) {
        this.outer = contactsStore;
        this.key = key;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        AppUtils.setBoolean(outer.context, key, button.isChecked());
    }
}

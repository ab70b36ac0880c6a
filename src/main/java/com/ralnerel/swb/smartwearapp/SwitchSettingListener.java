/*
 * Saves a Switch's checked state as a boolean preference under a fixed key whenever it is clicked,
 * using the adapter's context.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.Switch;

class SwitchSettingListener implements View.OnClickListener {
    final OptionsListAdapter adapter;
    final String settingKey;
    final Switch toggle;

    SwitchSettingListener(OptionsListAdapter activity,String settingKey,Switch toggle) {
        this.adapter=activity;
        this.settingKey = settingKey;
        this.toggle = toggle;
    }
    @Override
    public void onClick(View v) {
        // Reads isChecked at click time, so it stores the state after the toggle.
        AppUtils.saveBooleanPref(adapter.context,settingKey,toggle.isChecked());
    }
}

package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.Switch;

/**
 * Saves the switch state under settingKey. It is read at click time, after the switch has already
 * toggled.
 */
class SwitchSettingListener implements View.OnClickListener {
    final ContactsStore adapter;
    final String settingKey;
    final Switch toggle;

    SwitchSettingListener(ContactsStore activity,String settingKey,Switch toggle) {
        this.adapter=activity;
        this.settingKey = settingKey;
        this.toggle = toggle;
    }
    @Override
    public void onClick(View v) {
        AppUtils.saveBooleanPref(adapter.context,settingKey,toggle.isChecked());
    }
}

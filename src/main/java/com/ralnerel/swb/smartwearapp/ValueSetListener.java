package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

public class ValueSetListener implements View.OnClickListener {
    final OptionsListAdapter owner;
    final String value;

    public ValueSetListener(OptionsListAdapter owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // Stores "0" under the key given at construction, and sends it to the watch, whatever
        // view was clicked.
        AppUtils.setString(owner.context, value, "0");
    }
}

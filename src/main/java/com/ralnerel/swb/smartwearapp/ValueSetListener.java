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
        // Stores "0" under the key given at construction, whatever view was clicked.
        AppUtils.saveValue(owner.context, value, "0");
    }
}

/*
 * Click handler that shows the time picker given at construction in the fragment manager of the
 * Activity held in PhoneActivity.activityContext; its body matches EndTimePickerClickListener,
 * differing only in the picker it is given.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

class StartTimePickerClickListener implements View.OnClickListener {
    final mirko.android.datetimepicker.a.m picker;
    private String pickerTag;
    final OptionsListAdapter outer;

    StartTimePickerClickListener(OptionsListAdapter contactsStore, mirko.android.datetimepicker.a.m picker) {
        this.outer = contactsStore;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        Log.d("Item", "starttime: " + pickerTag + "vrai");


        // PhoneActivity.activityContext must be an Activity at click time, or the cast fails.
        picker.show(((Activity) PhoneActivity.activityContext).getFragmentManager(), pickerTag);
    }
}

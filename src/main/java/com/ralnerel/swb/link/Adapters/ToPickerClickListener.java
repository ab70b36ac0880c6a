/*
 * Opens the end-time picker of a fromto line when its to label is tapped.
 * OptionsListAdapter.bindFromTo builds the picker, and this listener shows it through the fragment
 * manager of the adapter's context, which must be an Activity.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import mirko.android.datetimepicker.time.TimePickerDialog;

class ToPickerClickListener implements View.OnClickListener {

    // never assigned, so the dialog is shown with a null tag
    private String tag;
    final OptionsListAdapter outer;
    final TimePickerDialog picker;

    @Override
    public void onClick(View view) {

        Log.d("Item", (new StringBuilder()).append("starttime: ").append(tag).append("vrai").toString());
        picker.show(((Activity) outer.context).getFragmentManager(), tag);
    }

    ToPickerClickListener(OptionsListAdapter adapter, TimePickerDialog fragmentfin) {
        outer = adapter;
        picker = fragmentfin;
    }
}

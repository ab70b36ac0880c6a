/*
 * Handles confirmation of the name dialog for a new filter set. It reads the typed name from the
 * EditText supplied when the dialog was built.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ralnerel.swb.link.items.ItemFilterSet;

class SelectNotifFilteredNameDialogListener implements DialogInterface.OnClickListener {
    final SelectNotifFilteredActivity activity;
    final EditText text;
    SelectNotifFilteredNameDialogListener(SelectNotifFilteredActivity $, EditText t){
        activity = $;
        text = t;
    }
    public void onClick(DialogInterface dialogInterface, int i) {
        String value = text.getText().toString();
        AppUtils.logValue(activity.appContext, activity.logTag, "value", value);
        // An empty name asks again; a taken name shows a toast and reopens the dialog.
        if (value.equals("")) {
            activity.showNameDialog();
        } else {
            // A free name starts a fresh ItemFilterSet on the activity, replacing any earlier one,
            // and then opens the filter picker so the first filter can be added. The set's filters
            // are only attached later, when the save button is pressed.
            if (AppUtils.isNameFree(activity.appContext, value)) {
                activity.filter = new ItemFilterSet();
                activity.filter.setName(value);
                AppUtils.openActivity(activity.appContext, SelectFilterActivity.class);
            }
            else {
                AppUtils.showToast(activity.appContext, R.string.thisnameistaken);
                activity.showNameDialog();
            }
        }
    }
}

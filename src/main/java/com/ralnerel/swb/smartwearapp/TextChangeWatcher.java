/*
 * After each edit of the label field, copies the field's text into itemToSet as its label and
 * redraws the setup screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
    final EditIconSetupActivity activity;

    TextChangeWatcher(EditIconSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence p2, int p3, int p4, int p5) {
        //not used
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        // not used
    }

    @Override
    public void afterTextChanged(Editable mLabelEdit) {
        // The text is read from activity.labelEdit, not from the Editable argument.
        EditIconSetupActivity.itemToSet.setLabel(activity.labelEdit.getText().toString());
        activity.refreshViews();
    }
}

/*
 * Opens the recipe dialog with position -1, which IftttSaveDialogListener treats as adding a new
 * entry rather than replacing one.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class IftttNewClickListener implements android.view.View.OnClickListener {
    final SelectIftttActivity activity;

    IftttNewClickListener(SelectIftttActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showRecipeDialog(-1);
    }

}

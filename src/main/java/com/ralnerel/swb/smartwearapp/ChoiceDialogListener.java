/*
 * Selection callback that turns the chosen index into a color with AppUtils.formatColor and
 * applies it as the user background.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

class ChoiceDialogListener implements com.e.a.a.a_2 {
    final SetWidgetsFragment owner;

    ChoiceDialogListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(DialogInterface dialogInterface, int which, Integer[] selection) {
        owner.applyUserBackground(AppUtils.formatColor(which));
    }
}

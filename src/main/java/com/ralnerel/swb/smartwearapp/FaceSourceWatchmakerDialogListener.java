/*
 * Opens SelectFaceBackgroundActivity for the current group's ref with source "watchmaker", sets
 * the "onfacesourcedialogshown" preference to true, and then closes the dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FaceSourceWatchmakerDialogListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    FaceSourceWatchmakerDialogListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(SetWidgetsFragment.activity, SelectFaceBackgroundActivity.class, "ref", owner.widgetGroup.getRef(), "source", "watchmaker");
        AppUtils.setBooleanPref(SetWidgetsFragment.activity, "onfacesourcedialogshown", Boolean.valueOf(true));
        SetWidgetsFragment.dialog.dismiss();
    }
}

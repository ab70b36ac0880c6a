/*
 * Opens SelectFaceBackgroundActivity for the current group's ref with source "facer", sets the
 * "onfacesourcedialogshown" preference to true, and closes the dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FaceSourceFacerDialogListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    FaceSourceFacerDialogListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(SetWidgetsFragment.activity, SelectFaceBackgroundActivity.class, "ref", owner.widgetGroup.getRef(), "source", "facer");
        AppUtils.setBooleanPref(SetWidgetsFragment.activity, "onfacesourcedialogshown", Boolean.valueOf(true));
        SetWidgetsFragment.dialog.dismiss();
    }
}

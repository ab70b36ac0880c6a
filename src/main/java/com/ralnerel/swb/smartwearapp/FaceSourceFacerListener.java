/*
 * Opens SelectFaceBackgroundActivity for the current group's ref with source "facer" and closes
 * the dialog, leaving the "onfacesourcedialogshown" preference untouched.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FaceSourceFacerListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    FaceSourceFacerListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(SetWidgetsFragment.activity, SelectFaceBackgroundActivity.class, "ref", owner.widgetGroup.getRef(), "source", "facer");
        SetWidgetsFragment.dialog.dismiss();
    }
}

/*
 * Opens SelectFaceBackgroundActivity for the current group's ref with source "watchmaker" and
 * closes the dialog, without touching the "onfacesourcedialogshown" preference.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FaceSourceWatchmakerListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    FaceSourceWatchmakerListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(SetWidgetsFragment.activity, SelectFaceBackgroundActivity.class, "ref", owner.widgetGroup.getRef(), "source", "watchmaker");
        SetWidgetsFragment.dialog.dismiss();
    }
}

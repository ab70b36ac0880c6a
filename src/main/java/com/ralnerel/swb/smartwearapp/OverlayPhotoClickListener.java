/*
 * Sends every click on its view to the owning activity's image picker.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class OverlayPhotoClickListener implements View.OnClickListener {
    final SelectOverlayPhotoActivity activity;

    OverlayPhotoClickListener(SelectOverlayPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPickImage();
    }
}

/*
 * The make button opens the screen for creating a watch maker task and closes the photo picker.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectOverlayPhotoMakeClickListener implements View.OnClickListener {
    final SelectOverlayPhotoActivity activity;
    SelectOverlayPhotoMakeClickListener(SelectOverlayPhotoActivity $) {
        activity = $;
    }
    @Override
    public void onClick(View view) {
        AppUtils.openActivity(activity.appContext, MakeWatchMakerTaskActivity.class);
        activity.finish();
    }
}

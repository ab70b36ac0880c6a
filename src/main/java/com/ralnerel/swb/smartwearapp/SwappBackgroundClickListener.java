package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Opens SelectSwappBackgroundActivity for the editor's ref via the static appContext, then
 * finishes the editor.
 */
class SwappBackgroundClickListener implements View.OnClickListener {
    final EditBackgroundActivity activity;

    SwappBackgroundClickListener(EditBackgroundActivity editBackgroundActivity) {
        this.activity = editBackgroundActivity;
    }

    @Override
    public void onClick(View v) {

         AppUtils.startActivity(EditBackgroundActivity.appContext,SelectSwappBackgroundActivity.class,"ref",activity.ref);
        activity.finish();
    }
}

/*
 * Click handler that opens SelectSwappBackgroundColorActivity for the editor's ref through the
 * static EditBackgroundActivity.appContext, then finishes the editor so it leaves the back stack.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwappBackgroundColorClickListener implements View.OnClickListener {
    final EditBackgroundActivity activity;

    SwappBackgroundColorClickListener(EditBackgroundActivity editBackgroundActivity) {
        this.activity = editBackgroundActivity;
    }

    @Override
    public void onClick(View v) {

        AppUtils.startActivity(EditBackgroundActivity.appContext,SelectSwappBackgroundColorActivity.class,"ref",activity.ref);
        activity.finish();
    }
}

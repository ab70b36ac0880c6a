/*
 * With a network connection, opens SelectTvLogoActivity with an empty "data" extra and hides the
 * floating toolbar. Offline, it shows the needinternet toast and leaves the toolbar as it is.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectLogoClickListener implements View.OnClickListener {
    final ManageHarmonyActivity activity;

    SelectLogoClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (AppUtils.isOnline(activity.appContext)) {
            AppUtils.startActivityWithExtra(activity.appContext, SelectTvLogoActivity.class, "data", "");

            activity.fabToolbar.hide();
        } else {

            AppUtils.showToast(activity.appContext, R.string.needinternet);
        }

    }
}

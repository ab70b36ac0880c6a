/*
 * Click handler that asks AppUtils to install the Tasker package, then closes the message dialog
 * and the face selection screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TaskerInstallClickListener2 implements View.OnClickListener {

    final SelectFacesforSmartGroupActivity activity;

    TaskerInstallClickListener2(SelectFacesforSmartGroupActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.installApp(SelectFacesforSmartGroupActivity.appContext, "net.dinglisch.android.taskerm");
        activity.messageDialog.dismiss();
        activity.finish();
    }
}

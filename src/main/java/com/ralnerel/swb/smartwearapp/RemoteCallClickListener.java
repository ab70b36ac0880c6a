/*
 * On click, sends "RemotecallRequestReceived/" plus element 1 of the activity's missedCalls
 * through AppUtils.sendMessage, then finishes that activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RemoteCallClickListener implements View.OnClickListener {


    final MissedCallActivity la;

    RemoteCallClickListener(MissedCallActivity missedCallActivity) {
        this.la = missedCallActivity;
    }


    @Override
    public void onClick(View v) {

        AppUtils.sendMessage(MissedCallActivity.appContext, "RemotecallRequestReceived/" + la.missedCalls[1]);
        la.finish();
    }
}

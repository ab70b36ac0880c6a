/*
 * Click listener that closes the MissedCallActivity it was built with by calling finish on it.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    final MissedCallActivity activity;

    CloseClickListener(MissedCallActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

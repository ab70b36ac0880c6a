/*
 * On click, calls removeWidgetAt with the fixed value 10; StepDownClickListener passes -10
 * instead.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StepUpClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    StepUpClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeWidgetAt(10);
    }
}

/*
 * On click, calls removeWidgetAt with the fixed value -10; StepUpClickListener does the same with
 * 10.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StepDownClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    StepDownClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeWidgetAt(-10);
    }
}

/*
 * Shows the behaviour panel of SetWidgetsFragment on click, with no other state change.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class NextClickListener2 implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    NextClickListener2(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            fragment.showBehaviourPanel();
    }
}

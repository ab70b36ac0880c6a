/*
 * Shows the behaviour help of SetWidgetsFragment when clicked, leaving all the work to
 * showBehaviourHelp.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RefreshViewClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    RefreshViewClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBehaviourHelp();
    }
}

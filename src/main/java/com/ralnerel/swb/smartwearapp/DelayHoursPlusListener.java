/*
 * Click handler that raises the owning fragment's group delay by one hour through
 * adjustDelay(true, true), with no upper limit.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DelayHoursPlusListener implements android.view.View.OnClickListener {
    final SmartGroupFragment fragment;

    DelayHoursPlusListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.adjustDelay(true, true);
    }
}

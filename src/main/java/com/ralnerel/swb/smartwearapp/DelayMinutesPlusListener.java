/*
 * Click handler that steps the group delay up via adjustDelay(false, true): by one minute below a
 * quarter past the hour, by five from there.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DelayMinutesPlusListener implements android.view.View.OnClickListener {
    final SmartGroupFragment fragment;

    DelayMinutesPlusListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.adjustDelay(false, true);
    }
}

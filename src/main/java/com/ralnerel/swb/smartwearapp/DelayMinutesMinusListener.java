/*
 * Click handler that steps the group delay down by one or five minutes via adjustDelay(false,
 * false); a one-minute delay stays unchanged.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DelayMinutesMinusListener implements android.view.View.OnClickListener {
    final SmartGroupFragment fragment;

    DelayMinutesMinusListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.adjustDelay(false, false);
    }
}

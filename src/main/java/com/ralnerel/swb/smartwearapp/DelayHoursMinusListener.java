/*
 * Click handler that lowers the owning fragment's group delay by one hour; adjustDelay keeps the
 * result at one minute or more.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DelayHoursMinusListener implements android.view.View.OnClickListener {
    final SmartGroupFragment fragment;

    DelayHoursMinusListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.adjustDelay(true, false);
    }
}

/*
 * Click handler that shows or hides the given buttons layout and flips the activity's
 * buttonsVisible flag to match.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.LinearLayout;

class ToggleLayoutClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;
    final LinearLayout buttonsLayout;

    ToggleLayoutClickListener(SetStealthActivity setstealthactivity, LinearLayout linearlayout) {
        activity = setstealthactivity;
        buttonsLayout = linearlayout;
    }

    @Override
    public void onClick(View view) {
        boolean flag = false;
        if (activity.buttonsVisible.booleanValue()) {
            // 8 is View.GONE and 0 is View.VISIBLE; the layout changes first, based on the flag's
            // old value.
            buttonsLayout.setVisibility(8);
        } else {
            buttonsLayout.setVisibility(0);
        }
        if (!activity.buttonsVisible.booleanValue()) {
            flag = true;
        }
        // The flag now holds the opposite of its old value.
        activity.buttonsVisible = Boolean.valueOf(flag);
    }
}

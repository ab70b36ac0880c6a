/*
 * Opens the background colour picker of SetWidgetsFragment when clicked; all the work is in
 * showBackgroundColorPicker.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    OpenSettingsClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBackgroundColorPicker();
    }
}

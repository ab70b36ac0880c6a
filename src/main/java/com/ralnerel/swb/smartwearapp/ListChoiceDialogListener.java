/*
 * Selection callback that sets the widget's icon color from the chosen index via
 * AppUtils.formatColor, saves the widget, then rebuilds the settings view.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

class ListChoiceDialogListener implements com.e.a.a.a_2 {
    final SetWidgetsFragment owner;

    ListChoiceDialogListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] setting) {
        owner.widget.setColorIcon(AppUtils.formatColor(which));
        owner.saveWidget(Boolean.valueOf(false));
        owner.loadWidgetSettingView();
    }
}

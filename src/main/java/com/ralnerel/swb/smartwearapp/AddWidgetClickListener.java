/*
 * Click handler for the add button: it opens face selection for the owning group fragment, then
 * calls that fragment's fabToolbar.a().
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class AddWidgetClickListener implements View.OnClickListener {
    final SmartGroupFragment fragment;

    AddWidgetClickListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openNewWidgetDialog();
        fragment.fabToolbar.a();
    }
}

/*
 * Handles clicks on the add button by sending "newwebpage" to PhoneActivity through the static
 * appContext, which WidgetGroupsFragment sets before binding this listener.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class AddWebpageClickListener implements View.OnClickListener {
    final WidgetGroupsFragment fragment;

    AddWebpageClickListener(WidgetGroupsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(WidgetGroupsFragment.appContext, "PhoneActivity", "Message", "newwebpage");
    }
}

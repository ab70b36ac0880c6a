/*
 * Saves the item and shows the current URL as the save button does, then sends a "loadurl" message
 * carrying the item's ref to "SlideViewService2".
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TestClickListener implements View.OnClickListener {
    final SetWebPageFragment owner;

    TestClickListener(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveItemShortcut();
        owner.urlText.setText(owner.webView.getUrl());

        AppUtils.sendMessageWithExtra(SetWebPageFragment.activityContext, "SlideViewService2", "Message", "loadurl", "ref", owner.itemShortcut.getRef());
    }
}

/*
 * Save button handler that stores the web page item, then shows the WebView's current URL in the
 * fragment's URL label.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SaveClickListener2 implements View.OnClickListener {
    final SetWebPageFragment owner;

    SaveClickListener2(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveItemShortcut();
        owner.urlText.setText(owner.webView.getUrl());
    }
}

/*
 * Opens the URL dialog, prefilled with the current URL, when the fragment's URL label is tapped.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class UrlEditClickListener implements View.OnClickListener {
    final SetWebPageFragment owner;

    UrlEditClickListener(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showUrlDialog();
    }
}

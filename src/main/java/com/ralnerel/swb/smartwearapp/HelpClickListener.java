/*
 * Opens the fragment's help dialog when the help icon wired in bindViews is tapped.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final SetWebPageFragment owner;

    HelpClickListener(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showHelp();
    }
}

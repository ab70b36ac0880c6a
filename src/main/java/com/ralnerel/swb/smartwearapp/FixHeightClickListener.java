/*
 * Toggles the fixed-height flag in the fragment's web page settings when the lock button is
 * pressed.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import com.ralnerel.swb.link.items.WidgetSettings;

class FixHeightClickListener implements View.OnClickListener {
    final SetWebPageFragment owner;

    FixHeightClickListener(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WidgetSettings settings = owner.getItemWebPage2();

        settings.toggleFixedHeight();

        // Writes the toggled settings back to the item before refreshing the icon, because
        // updateLockIcon reads the flag from the item.
        owner.itemShortcut.setData(settings);
        owner.updateLockIcon();
    }
}

/*
 * Opens the variables dialog with empty name and text and index -1, so its result adds a variable
 * instead of replacing one.
 */
package com.ralnerel.swb.link.items;

import android.view.View;

class AddVariableClickListener implements View.OnClickListener {
    final TaskerItem item;

    AddVariableClickListener(TaskerItem itemref) {
        item = itemref;
    }

    @Override
    public void onClick(View v) {
        item.showTimePicker("", "", -1);
    }
}

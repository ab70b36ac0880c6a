/*
 * Click handler that adds a new widget by calling the fragment's addNewWidget; it does nothing
 * else.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final SetWidgetsFragment owner;

    RefreshClickListener3(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.addNewWidget();
    }
}

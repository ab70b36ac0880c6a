/*
 * Opens SelectIconActivity for the owning timer item, passing "parent" with "ItemTime" and "ref"
 * with the owner's itemRef, so the chosen icon can be matched to that item.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.SelectIconActivity;

class IconClickListener implements View.OnClickListener {
    TimerItem owner;
    Context context;

    IconClickListener(TimerItem owner, Context c) {
        this.owner = owner;
        context = c;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivityWith(context, SelectIconActivity.class, "parent", "ItemTime", "ref", owner.itemRef);
    }
}

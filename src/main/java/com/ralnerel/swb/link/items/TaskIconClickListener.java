/*
 * Marks the item's parent icon as selected, then opens SelectIconActivity with the extra "parent".
 * parentRef is set by TaskerItem.getItemView, so that must run before the row can be clicked.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.SelectIconActivity;

class TaskIconClickListener implements View.OnClickListener {
    final TaskerItem item;
    final Context context;

    TaskIconClickListener(TaskerItem itemref, Context ctx) {
        item = itemref;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        AppUtils.markSelected(context, item.parentRef);
        AppUtils.openActivityWithExtra(context, SelectIconActivity.class, "parent", "SelectTaskertActivity");
    }
}

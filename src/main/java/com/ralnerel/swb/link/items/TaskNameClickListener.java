/*
 * Marks the item's parent icon as selected, then opens the task-selection activity by its name.
 * parentRef comes from TaskerItem.getItemView.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class TaskNameClickListener implements View.OnClickListener {
    final TaskerItem item;
    final Context context;

    TaskNameClickListener(TaskerItem itemref, Context ctx) {
        item = itemref;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        AppUtils.markSelected(context, item.parentRef);
        AppUtils.openActivities(new String[]{"SelectTaskerActivity"});
    }
}

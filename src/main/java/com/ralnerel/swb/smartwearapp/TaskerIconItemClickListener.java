/*
 * Applies the tapped icon name to the item being edited in SelectTaskerIconActivity, saves it and
 * closes the screen. The activity's iconHelper holds the item, and its type decides which setter
 * receives the name.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.TaskerItem;

class TaskerIconItemClickListener implements AdapterView.OnItemClickListener {
    final SelectTaskerIconActivity activity;

    TaskerIconItemClickListener(SelectTaskerIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long id) {

        // Position i indexes iconNames directly, so that list must follow the grid's order.
        String iconName=activity.iconNames.get(i);

        // Checks run as Tasker, then IFTTT, then shortcut; if none match, the helper is still
        // saved unchanged.
        if(activity.iconHelper.isTasker()) {
            TaskerItem item = activity.iconHelper.getTasker();
            item.setIconName(iconName);
            activity.iconHelper.setTaskerItem(item);
        }
        else if(activity.iconHelper.isIfttt())
        {
            IftttItem item=activity.iconHelper.getIfttt();
            item.setIcon(iconName);
            activity.iconHelper.setItem(item);
        }
        else if(activity.iconHelper.isShortcut())
        {
            ShortcutItem item=activity.iconHelper.getShortcut();
            item.setIcone(iconName);
            activity.iconHelper.setItem(item);
        }

        // Saving comes after the branch so the updated helper is what gets persisted; finish then
        // returns to the previous screen.
        AppUtils.saveItem(SelectTaskerIconActivity.baseContext,activity.iconHelper);

        activity.finish();

    }

}

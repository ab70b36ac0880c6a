/*
 * Handles a tap on a Tasker project/task entry in SelectTaskerActivity. Normally it builds a new
 * TaskerItem, stores it as a pending ItemIcon and opens SelectIconActivity; when iconRef is
 * "editicon" it instead updates and saves the item being edited. The activity closes either way.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.TaskerItem;

class TaskerItemClickListener2 implements AdapterView.OnItemClickListener {
    final SelectTaskerActivity activity;

    TaskerItemClickListener2(SelectTaskerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long id) {

        AppUtils.vibrate(SelectTaskerActivity.baseContext,50);

        // entries are "project;task"
        String[] project = activity.projectTasks.get(i).split(";");

        if(!activity.iconRef.equals("editicon")) {

            // project[1] requires each entry to contain a ';' separator.
            TaskerItem tasker=new TaskerItem(project[0],project[1]);
            ItemIcon icon=new ItemIcon(activity.iconRef,tasker);
            AppUtils.storePendingItem(SelectTaskerActivity.baseContext,icon);
            // The pending icon is stored before SelectIconActivity starts, with "parent" set to
            // "SelectTaskertActivity" as an extra.
            AppUtils.startActivityWithExtras(SelectTaskerActivity.baseContext, SelectIconActivity.class, "parent", "SelectTaskertActivity");
        }
        else
        {
            // Edit mode changes the existing item in place: only project and task are replaced
            // before the ItemIcon is saved.
            ItemIcon iconTasker=AppUtils.getEditingItem(SelectTaskerActivity.baseContext);
            TaskerItem tasker=iconTasker.getTasker();
            tasker.setProjectAndTask(project[0],project[1]);
            AppUtils.saveItem(SelectTaskerActivity.baseContext, iconTasker);
        }

        activity.finish();

    }
}

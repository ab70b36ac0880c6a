/*
 * Item click handler for the Tasker project list. After a vibration it looks up the tapped project
 * name, filters the tasks to that project and shows them.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class TaskerItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectTaskerActivity activity;
	
	TaskerItemClickListener(SelectTaskerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppUtils.vibrate(SelectTaskerActivity.baseContext,50);

		// projectNames is static on the activity, and the position must follow that list's order.
		String name = SelectTaskerActivity.projectNames.get(position);
		//filter tasks for the selected project and show them
		activity.filterTasksByProject(name);
		activity.showTasks();		
		
	}

}

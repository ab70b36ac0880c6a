/*
 * Two-level picker over tasks read from an external content provider. loadTaskerTasks queries the
 * tasks URI and builds "project;task" strings plus a de-duplicated list of project names, skipping
 * any entry containing "swsface". showProjects and showTasks swap the list adapter, title and
 * click listener, and the level field records which one is shown so the back key can go up a level
 * or return to EditIconActivity. filterTasksByProject fills projectTasks for one project and, like
 * showTasks, is package-visible. The task lists are static, so they are shared by every instance
 * and rebuilt on each onCreate.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.InfoListAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectTaskerActivity extends ListActivity {
    private static InfoListAdapter taskAdapter;
    /**
     * Entries have the form "project;task"; the list is replaced, not cleared, by each load.
     */
    static List allTasks = new ArrayList();
    static List<String> projectNames = new ArrayList();
    static List<String> projectTasks = new ArrayList();
    
	ThemeSettings conf = null;
	String confName = "Conf";
	static Context baseContext;
	static Context activity;
	static String iconRef;
	private String logTag = "SelectShorCutActivity";
	/**
	 * Either "projects" or "task"; onKeyDown reads it to decide where back goes.
	 */
	String level = "projects";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
		activity=this;
		
		//get config
		conf = AppUtils.getThemeSettings(baseContext);

		setContentView(R.layout.listview);
		
		TextView title = (TextView) findViewById(R.id.titre);
		title.setText(R.string.selectproject);	
		ImageView lineIcon = (ImageView) findViewById(R.id.lineicon);
		Bitmap ico = AppUtils.loadBitmap(baseContext, "tasker");
		lineIcon.setImageBitmap(ico);
		lineIcon.setVisibility(View.VISIBLE);
		
		Bundle extras = getIntent().getExtras();
		// Requires an intent with extras; the ref is kept so the back key can reopen the same
		// icon.
		iconRef = extras.getString("iconref");
		
		loadTaskerTasks();
		// finish() does not leave onCreate, so showProjects and the receiver registration still
		// run, which keeps the unregister in onDestroy matched.
		if(allTasks.size() == 0) {
			//alert
			AppUtils.showMessage(baseContext, R.string.notaskertask);
			finish();
		}
		
	    showProjects();

		//Register receiver
		LocalBroadcastManager.getInstance(baseContext).registerReceiver(refreshReceiver, new IntentFilter("SelectTaskertActivity"));
		
	}

	/**
	 * Show tasker project names
	 */
	private void showProjects() {
		level = "projects";
		//show hierarchy list
		TextView title = (TextView) findViewById(R.id.titre);
		title.setText(R.string.selectproject);	
		// The same adapter class is used for both levels, with the mode string telling it which
		// kind of row it holds.
		taskAdapter = new InfoListAdapter(this, R.layout.row_list_tasks, projectNames, "projects");
        setListAdapter(taskAdapter);
        // The click listener is replaced each time the level changes, so each level handles clicks
        // its own way.
        getListView().setOnItemClickListener(new TaskerItemClickListener(this));
	}
	
	/**
	 * Show tasks of selected project
	 */
	final void showTasks() {
		// Expects projectTasks to be filled already; filterTasksByProject must run first, or the
		// list from the previous project is shown.
		level = "task";
		//show hierarchy list
		TextView title = (TextView) findViewById(R.id.titre);
		title.setText(R.string.selecttask);	
		taskAdapter = new InfoListAdapter(this, R.layout.row_list_tasks, projectTasks, "task");
        setListAdapter(taskAdapter);
        getListView().setOnItemClickListener(new TaskerItemClickListener2(this));
	}	
	
	/**
	 * Load tasker tasks
	 */
	private void loadTaskerTasks() {
		// Both lists are recreated here; projectTasks is left untouched until a project is
		// filtered.
		allTasks = new ArrayList();
		projectNames = new ArrayList();
		
	    // The query asks for all columns with no selection or sort; a null cursor leaves both
	    // lists empty, which makes onCreate finish.
	    Uri uri_app = Uri.parse("content://net.dinglisch.android.tasker/tasks");
	 
	    Cursor cursor = getContentResolver().query(uri_app, null, null, null, null);
	        if (cursor != null) {
            // getColumnIndex returns -1 for a missing column.
            int task_name_index = cursor.getColumnIndex( "name" );
            int project_index = cursor.getColumnIndex( "project_name" );
            

            //loop to catch all
	        while (cursor.moveToNext()) {
	            String project_name = cursor.getString(project_index);
	            String task_name = cursor.getString(task_name_index);
	            // Project "Home" with task "Lights" gives "Home;Lights".
	            String task = project_name+";"+task_name;
	            //filter out SWSface tasks
	            if(!task.contains("swsface")) {
	            	allTasks.add(task);
	            	//get all project list
	            	if(!projectNames.contains(project_name))
	            			projectNames.add(project_name);
	            }
	        }
	        cursor.close();
	    }
	}

	/**
	 * filter tasks by project name
	 */
	final void filterTasksByProject(String projectName) {
    	//get tasks
    	projectTasks = new ArrayList();
    	//filter by project
    	for(Iterator<String> i = allTasks.iterator(); i.hasNext(); ) {
    		String task = i.next();
    		// Only the text before the first ';' is compared with projectName.
    		String[] parts = task.split(";");
    		if(parts[0].equals(projectName)) {
    			// The full "project;task" string is kept, not just the task name.
    			projectTasks.add(task);
    		}
    	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.logInt(baseContext, logTag, "KEYCODE", keyCode);
		boolean handled = false;
		// Only the back key is handled here; every other key falls through to the default
		// handling.
		switch (keyCode) {
			//back button
			case KeyEvent.KEYCODE_BACK:
				handled = true;
				
				//go up one level
				switch(level) {
					case "projects":
						// Leaving the project level reopens the icon editor with action
						// "itempanel" for the same icon ref.
						AppUtils.startActivityWithExtras(baseContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
						finish();
						break;
					case "task":
						//show projects
						showProjects();
						break;
				}
	            break;			
			}
				
			if(!handled){
				handled = super.onKeyDown(keyCode, event);
			}
			return handled;
	}
	
	/**
	 * Created at field initialisation with this activity, before onCreate registers it under the
	 * exact action "SelectTaskertActivity" that senders must use.
	 */
	private BroadcastReceiver refreshReceiver = new TaskerMessageReceiver2(this);
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Removes the registration from onCreate through the same process-wide manager.
	    LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(refreshReceiver);
	}		

	private ProgressDialog progressDialog;
	public void showProgress()
	{

	    // Built once and reused, so repeated calls show the same dialog.
	    if(progressDialog == null){
	        progressDialog = new ProgressDialog(this);
	    	progressDialog.setTitle(R.string.pleasewait);
	    	progressDialog.setMessage(getString(R.string.loadingapps));
	    }

	    progressDialog.show();

	}

	public void hideProgress()
	{
	    if(progressDialog!=null&&progressDialog.isShowing()){
	        progressDialog.dismiss();
	    }                   
	}
	
}

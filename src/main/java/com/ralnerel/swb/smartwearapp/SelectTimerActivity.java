/*
 * Shows a fixed list of timer presets read from the R.array.timers string resource. onCreate
 * requires the "iconref" extra, builds one TimerItem from each comma-separated entry, and shows
 * them with both click and long-click listeners that receive this activity. A local broadcast
 * receiver is registered under the action "SelectTimerActivity" in onCreate and removed in
 * onDestroy. Most fields are static, so the latest instance's values are shared with other classes
 * in the package.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.Adapters.AppListAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.items.TimerItem;

import java.util.ArrayList;
import java.util.List;

public class SelectTimerActivity extends ListActivity {
    private static AppListAdapter timerAdapter;
    /**
     * Static and replaced by each onCreate, so it always holds the presets of the latest screen.
     */
    static List<TimerItem> timers = new ArrayList();
    static MaterialDialog waitDialog; 
    static Boolean waitShown = false;
    
	ThemeSettings conf = null;
	String confName = "Conf";
	List timerItems = new ArrayList();
	static Context baseContext;
	static Context activity;
	static String iconRef;
	String logTag = "SelectActionActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
		activity=this;
		
		conf = AppUtils.getThemeSettings(baseContext);
		
		setContentView(R.layout.listview);
		
		//get remote intent params		
		Bundle extras = getIntent().getExtras();
		// Requires an intent with extras; the ref is logged and kept statically for the click
		// listeners.
		iconRef = extras.getString("iconref");
		AppUtils.log(baseContext, logTag, "iconref", iconRef);

		timers = loadTimers();
        timerAdapter = new AppListAdapter(this, R.layout.row_list_apps, timers);
        setListAdapter(timerAdapter);
		getListView().setOnItemLongClickListener(new TimerItemLongClickListener(this));
		getListView().setOnItemClickListener(new TimerItemClickListener(this));
		
		//Register receiver
		LocalBroadcastManager.getInstance(baseContext).registerReceiver(refreshReceiver, new IntentFilter("SelectTimerActivity"));

	}
	
	/*
	 * Get timers from resources
	 */
	private List loadTimers() {
		if(AppUtils.checkStatus(baseContext)){}
		List values = new ArrayList();
		String[] timers = getResources().getStringArray(R.array.timers);
		for(int i=0; i<timers.length; i++) {
			//split comma separated values
			String[] parts = timers[i].split(",");
			TimerItem timer = new TimerItem(parts[0], parts[1]);
			// Items keep the order of the resource array.
			values.add(timer);
		}

		return values;
		
	}
	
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
	
	/**
	 * Created at field initialisation with this activity, before onCreate registers it.
	 */
	private BroadcastReceiver refreshReceiver = new TimerMessageReceiver(this);

}

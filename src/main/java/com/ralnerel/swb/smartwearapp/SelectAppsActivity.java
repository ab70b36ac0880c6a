/*
 * Lists installed apps, sorted by AppNameComparator, so the user can choose apps for either a
 * vibrate setting or notification forwarding. The "action" extra decides which. onCreate prepares
 * the selection, sets the header icon, loads and sorts the apps, and hands them to
 * SelectAppsAdapter with click and long-click listeners. onDestroy clears the selection for the
 * same action and unregisters the local receiver. If notification access is not granted, it also
 * opens the system notification-listener settings and shows a message.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.SelectAppsAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAppsActivity extends ListActivity   {


	ThemeSettings settings = null;
	String configName = "Conf";
	/**
	 * adapter and appItems are static, so they live at class level and each onCreate replaces
	 * them.
	 */
	static private SelectAppsAdapter adapter;

	static List appItems = new ArrayList();
	List installedApps = new ArrayList();
	static Context appContext;
	static Context activityContext;

	private ProgressDialog progressDialog;
	String actionName;
	String logTag = "SelectShorCutActivity";
	String currentValue = "";
	
	private BroadcastReceiver selectReceiver = new SelectAppsMessageReceiver(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getBaseContext();
		activityContext = this;
		setContentView(R.layout.listview_selectedfiles);
		
		AppUtils.log(appContext, logTag, "SelectAppsActivity", "SelectAppsActivity");

		
	    Bundle extras = getIntent().getExtras();
	    actionName = extras.getString("action");
		settings = AppUtils.getThemeSettings(appContext);
		ImageView icon = (ImageView)findViewById(R.id.lineicon);
		// Any action other than "vibrate" is handled as the notifications case.
		if (actionName.equals("vibrate")){
			Bitmap bmp = AppUtils.getIconBitmap(appContext, "notificationsvibrate");
			icon.setImageBitmap(bmp);
			AppUtils.getSelectedValue(appContext);
		}
		else {				
			Bitmap bmp = AppUtils.getIconBitmap(appContext, "notifications");
			icon.setImageBitmap(bmp);
			AppUtils.selectNotifications(appContext);
		}
		// currentValue is read after the branch above has done its setup call.
		currentValue = AppUtils.getSelectedValue(appContext);
		
		AppUtils.log(appContext, logTag, "SelectAppsActivity", "SelectAppsActivity2");

		appItems = getAppItemList();

		AppUtils.log(appContext, logTag, "SelectAppsActivity", "SelectAppsActivity3");

		adapter = new SelectAppsAdapter(this, R.layout.row_list_selectapps, appItems, actionName);
		AppUtils.log(appContext, logTag, "SelectAppsActivity", "SelectAppsActivity4");

	    setListAdapter(adapter);		
		AppUtils.log(appContext, logTag, "SelectAppsActivity", "SelectAppsActivity5");

	    // Long clicks and plain clicks go to separate listener objects that each hold this
	    // activity.
	    getListView().setOnItemLongClickListener(new SelectAppsLongClickListener(this));
		AppUtils.log(appContext, logTag, "SelectAppsActivity", "SelectAppsActivity6");

	    getListView().setOnItemClickListener(new SelectAppsItemClickListener(this));
		AppUtils.log(appContext, logTag, "SelectAppsActivity", "SelectAppsActivity7");
		LocalBroadcastManager.getInstance(appContext).registerReceiver(selectReceiver, new IntentFilter("SelectAppsActivity"));

	}

	

	private  List getAppItemList() {
		AppUtils.log(appContext, logTag, "getAppItemList()", "getAppItemList()");

		installedApps = new ArrayList();

		 // The empty list created above is replaced by the list AppUtils returns, which is then
		 // sorted in place and returned.
		 installedApps = AppUtils.getAppItems(appContext);
		AppUtils.log(appContext, logTag, "getAppItemList()2", "getAppItemList()2");

		Collections.sort(installedApps, new AppNameComparator(this));
		AppUtils.log(appContext, logTag, "getAppItemList()3", "getAppItemList()3");

		return installedApps;
	}



	@Override
	public void onResume() {
	    super.onResume();

	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();		
	    
		  // Clears the selection for the same branch that onCreate chose from actionName.
		  if (actionName.equals("vibrate")){			
			AppUtils.clearVibrateSelection(appContext);
		}
		else {				
			AppUtils.clearNotifSelection(appContext);
		}

		
	    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(selectReceiver);

	     // on destroy check if notif plugin is enabled
		  try {

		      // Checked on every destroy. appContext is not an activity, so FLAG_ACTIVITY_NEW_TASK
		      // is needed for it to start the settings screen.
		      if (!AppUtils.isNotificationServiceAllowed(appContext)) {
		          Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		          appContext.startActivity(intent);
		          
		          AppUtils.showMessage(appContext, R.string.firstallowsforwardnotification);

		      }

		  } catch (ActivityNotFoundException e) {
		      Log.e("isNotificationServiceAllowed", "error info", e);
		  }

	    
	}

  
    public void showProgress() {
    	// The dialog is created once and reused, so later calls only show it again.
    	if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));    		    		
    	}
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
	
}

/*
 * Shows a one-column list of items to choose for an icon. The "type" extra decides which list:
 * actions, information, player controls, notifications or apps. Each list turns every entry of a
 * string-array resource into an ItemAction tagged with a kind, and the action list also drops
 * retired features and filters by target. Item clicks go to SelectActionItemClickListener. Back
 * reopens EditIconActivity for the same icon reference, and a local receiver on
 * "SelectActionActivity" lives from onCreate to onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.ActionsListAdapter;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectActionActivity extends Activity {

	ThemeSettings settings = null;
	String configName = "Conf";
	GridView gridView;

	Boolean loaded = false;
	List<ItemAction> actionItems = new ArrayList();
	List infoItems = new ArrayList();
	Context baseContext;
	Context activityContext;
	TextView titleView;
	String actionType;
	private ProgressDialog progressDialog;
	ActionsListAdapter adapter;
	String logTag = "SelectActionActivity";
	String iconRef;
	MaterialDialog itemHelper;
	private BroadcastReceiver actionReceiver = new SelectActionMessageReceiver(this);
	String targetName;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
		activityContext = this;
		settings = AppUtils.getThemeSettings(baseContext);

		setContentView(R.layout.editicon);

	    Bundle extras = getIntent().getExtras();
	    iconRef = extras.getString("iconref");
	    actionType = extras.getString("type");
	    
	    AppUtils.log(baseContext, logTag, "iconref", iconRef);

		// If the type matches none of the five values, titleId stays 0 and actionItems keeps its
		// empty starting list.
		int titleId = 0;
		if (actionType.equals("Action")){
		    // Only the "Action" type reads "target", and it is set before loadActionItems, which
		    // compares it.
		    targetName = extras.getString("target");
	        actionItems = loadActionItems();
	        titleId = R.string.actions;
		}
		else
		if (actionType.equals("Information")){
	        actionItems = loadInformationItems();
	        titleId = R.string.information;
		}
		else
		if (actionType.equals("Player")){
	        actionItems = loadPlayerItems();
	        titleId = R.string.remotemediacontrol;
		}
		else
			if (actionType.equals("notifications")){
		        actionItems = loadNotificationItems();
		        titleId = R.string.notifications;
			}
		else
			if (actionType.equals("Grid")){
		        actionItems = loadAppItems();
		        titleId = R.string.appsgrid;
			}		
        titleView = (TextView) findViewById(R.id.titre);
        titleView.setText(titleId);
		gridView = (GridView) findViewById(R.id.mGridView);
		// With one column the grid works as a vertical list of rows.
		gridView.setNumColumns(1);		

		adapter = new ActionsListAdapter(this, R.layout.row_list_apps, actionItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SelectActionItemClickListener(this));
			
		LocalBroadcastManager.getInstance(baseContext).registerReceiver(actionReceiver, new IntentFilter("SelectActionActivity"));

	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// true marks Back as handled. Every other key returns the default handling's result.
    	boolean result = true;
    	AppUtils.logInt(baseContext, logTag, "KEYCODE", keyCode);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
               	// Back opens EditIconActivity with the same "iconref" and "action" set to
               	// "itempanel", then closes this screen.
               	AppUtils.openActivity(baseContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");           	
               	finish();
                break;
            default:
            	result = super.onKeyDown(keyCode, event);
        }

        return result;
    }	
	
	private List loadActionItems() {
		  // check if gps is enabled
		  boolean locationAllowed = AppUtils.isLocationEnabled(baseContext);
		int index = 0;
		  boolean filteredAction = false;
		  List result = new ArrayList();
			String[] items = this.getResources().getStringArray(R.array.actions);
		  // add item information for each array element
			String unavailable = AppUtils.getStringRes(R.string.oldfeatures);
			while (index < items.length) {
				ItemAction action = new ItemAction(baseContext, items[index], "action");
				// check if feature not available any more
				filteredAction = (!unavailable.contains(action.getTagName()));
				// also filter out these specific actions
				filteredAction = filteredAction & (!action.getTagName().equals("lastwhatsapppic")); 
				filteredAction = filteredAction & (!action.getTagName().equals("quick_stayonm"));
				filteredAction = filteredAction & (!action.getTagName().equals("magnet"));
				if (filteredAction){
					// For the target "phone", category "1" items are left out; for any other
					// target, category "0" items are left out. So "0" shows only for the phone,
					// "1" only for other targets, and any other category shows for both.
					if (targetName.equals("phone")){
						 if (!action.getCategory().equals("1"))
					         result.add(action);
					}
					else {
						if (!action.getCategory().equals("0"))
					         result.add(action);						
					}
				}
				index++;
			}

          return result;	 
	}
	
	private List loadAppItems() {
		  // check if gps is enabled
		  boolean locationAllowed = AppUtils.isLocationEnabled(baseContext);
				  List result = new ArrayList();
					String[] items = this.getResources().getStringArray(R.array.apps);
				  // add item information for each array element
					int index = 0;
					while (index < items.length) {
							// App entries are tagged "action" like the action list but go through
							// no filtering.
							ItemAction app = new ItemAction(baseContext, items[index], "action");
							result.add(app);
							index++;
					}

		          return result;	 
	}
	
	private List loadInformationItems() {
		  List result = new ArrayList();
			String[] items = this.getResources().getStringArray(R.array.information);
		  // add item information for each array element
			int index = 0;
			while (index < items.length) {
			    ItemAction action = new ItemAction(baseContext, items[index], "information");
				result.add(action);
				index++;
			}

          return result;	 
	}

	private List loadPlayerItems() {
		  List result = new ArrayList();
			String[] items = this.getResources().getStringArray(R.array.player);
		  // add item information for each array element
			
			int index = 0;
			while (index < items.length) {
			    ItemAction action = new ItemAction(baseContext, items[index], "player");
				result.add(action);
				index++;
			}

          return result;	 
	}

	/**
	 * Every entry of the array rid becomes an ItemAction tagged with ref, kept in array order.
	 */
	final List loadItems(int rid, String ref) {
		  List result = new ArrayList();
			String[] items = this.getResources().getStringArray(rid);
		  
			int index = 0;
			while (index < items.length) {
			    ItemAction action = new ItemAction(baseContext, items[index], ref);
				result.add(action);
				index++;
			}

          return result;	 
	}
	
	private List loadNotificationItems() {
		  List result = new ArrayList();
			String[] items = this.getResources().getStringArray(R.array.notifications);
		  
			int index = 0;
			while (index < items.length) {
			    // Entries are tagged "notification" (singular), while the type extra that selects
			    // this list is "notifications".
			    ItemAction action = new ItemAction(baseContext, items[index], "notification");
				result.add(action);
				index++;
			}

         return result;	 
	}

	@Override
	public void onResume() {
	    super.onResume();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(actionReceiver);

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
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

	
}

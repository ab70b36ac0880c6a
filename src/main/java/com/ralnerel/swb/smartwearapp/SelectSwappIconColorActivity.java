/*
 * Lets the user pick an icon colour for the current item icon. onCreate reads the "colortype" and
 * "parent" extras, loads theme settings and the ItemIcon, then passes the colour names and the
 * icon's current bitmap to the grid adapter. Clicks go to a listener that receives this activity,
 * and a local broadcast receiver is registered under the action "SelectSwappIconColorActivity" in
 * onCreate and unregistered in onDestroy. appContext, activity and iconHelper are static, so the
 * latest instance's values are shared with other classes in the package.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;

import com.ralnerel.swb.link.Adapters.IconColorAdapter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

public class SelectSwappIconColorActivity extends Activity {

    private static IconColorAdapter colorAdapter;
    private GridView gridView;

    ThemeSettings conf = null;
	String confName = "Conf";
	ArrayList<String> colorNames = new ArrayList();
	String colorType;
	static Context appContext;
	static Context activity;
	String logTag = "SelectSwappIconColorActivity";
	MaterialDialog newSwipeDialog;
	String parent;
	static Boolean waitShown = false;
	/**
	 * Static and set in onCreate; it must be assigned before getIconBitmap is called on it further
	 * down.
	 */
	static ItemIcon iconHelper;
	private BroadcastReceiver refreshReceiver = new SwappIconColorReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getBaseContext();
		activity=this;
		
		//get remote intent params		
		Bundle extras = getIntent().getExtras();
		// Requires an intent with extras; a missing key only yields null, but a missing bundle
		// throws here.
		colorType = extras.getString("colortype");
		parent = extras.getString("parent");
		
		conf = AppUtils.getThemeSettings(appContext);
		// Must run before the bitmap is read, since getIconBitmap is called on this object.
		iconHelper = AppUtils.getItemIcon(appContext);
		
		setContentView(R.layout.grid_iconscolor);
        
		gridView = (GridView)findViewById(R.id.gridView);
        
 		//get icon colors names
    	colorNames = loadColorNames();

        //get current bitmap
		Bitmap current = iconHelper.getIconBitmap(appContext);
        
		// The current bitmap travels with the colour names so the adapter has the icon to show
		// alongside each colour.
		colorAdapter = new IconColorAdapter(this, R.layout.row_grid_iconcolors, colorNames, current);
        gridView.setAdapter(colorAdapter);

        gridView.setOnItemClickListener(new SwappIconColorItemClickListener(this));
		//Register receiver
		LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, new IntentFilter("SelectSwappIconColorActivity"));
	}
	
	/*
	 * Get icon color names
	 */
	private ArrayList loadColorNames() {
        ArrayList images = new ArrayList();
        	//get icons colors names
        	String[] colors = AppUtils.getIconColors();
        	for(int i=0; i<colors.length; i++) {
				// Names are copied exactly as AppUtils.getIconColors returns them, with no '#'
				// stripping, unlike the background colour screen.
				images.add(colors[i]);
        	}                

		return images;
	}  	
	
	@Override
	public void onResume() {
		super.onResume();
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Removes the receiver registered in onCreate through the same process-wide manager.
	    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(refreshReceiver);
	}	
	
	private ProgressDialog progressDialog;
	public void showProgress()
	{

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

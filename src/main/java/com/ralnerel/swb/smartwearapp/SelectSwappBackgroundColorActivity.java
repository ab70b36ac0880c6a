/*
 * Lets the user pick a background colour from the list AppUtils.getBackgroundColors returns.
 * Colour names are stored without their '#', and the stored "currentbgdfilename" value is passed
 * to the grid adapter with them, defaulting to "material1.png". Item clicks go to a separate
 * listener that receives this activity, and a local broadcast receiver is registered under the
 * action "SelectSwappBackgroundColorActivity" in onCreate and removed in onDestroy. Several fields
 * are static and package-visible, so the most recently created instance's values are the ones
 * other classes see.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.MaterialBackgroundAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

public class SelectSwappBackgroundColorActivity extends Activity {

    private static MaterialBackgroundAdapter colorAdapter;
    private GridView gridView;

    ThemeSettings conf = null;
	String confName = "Conf";
	ArrayList<String> colorNames = new ArrayList();
	/**
	 * Static, so each onCreate overwrites it and the last launched screen's ref wins.
	 */
	static String ref;
	String logTag = "SelectShorCutActivity";
	static Context baseContext;
	static Context activity;
	String currentColor;
	
	MaterialDialog waitDialog; 
	static Boolean waitShown = false;
	private BroadcastReceiver refreshReceiver = new SwappBackgroundColorReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
		activity=this;
		
		conf = AppUtils.getThemeSettings(baseContext);
		
		setContentView(R.layout.grid_backgrounds);
		
		//get remote intent params		
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras, otherwise getExtras() is null and this throws.
		ref = extras.getString("ref");
		
		TextView title = (TextView) findViewById(R.id.titre);
		title.setText(R.string.selectbackgroundcolor);	
        
		gridView = (GridView)findViewById(R.id.gridView);
        
		colorNames = loadColorNames();

		//set current
		AppUtils.initCurrentBackground(baseContext);
		// Falls back to "material1.png" when nothing has been stored under this key.
		currentColor = AppUtils.readString(baseContext, "currentbgdfilename", "material1.png");
		colorAdapter = new MaterialBackgroundAdapter(this, R.layout.row_grid_backgrounds, colorNames, currentColor);
        gridView.setAdapter(colorAdapter);

        gridView.setOnItemClickListener(new SwappBackgroundColorItemClickListener(this));

        //Register receiver
		LocalBroadcastManager.getInstance(baseContext).registerReceiver(refreshReceiver, new IntentFilter("SelectSwappBackgroundColorActivity"));

	}
	
	/*
	 * Get background color names
	 */
	private ArrayList loadColorNames() {
        ArrayList images = new ArrayList();
        	//get background color names without '#'
        	String[] colors = AppUtils.getBackgroundColors();
        	for(int i=0; i<colors.length; i++) {
            	// Removes every '#', so "#FF0000" becomes "FF0000"; the list keeps the order of
            	// the source array.
            	String name = colors[i].replace("#", "");
				images.add(name);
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
	    // Matches the registration in onCreate through the same process-wide manager.
	    LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(refreshReceiver);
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

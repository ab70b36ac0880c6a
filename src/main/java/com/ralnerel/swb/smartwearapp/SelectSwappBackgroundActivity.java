/*
 * Lets the user pick a background image from the app's "backgrounds" asset folder. onCreate reads
 * the "ref" extra and the theme settings, shows a wait dialog when the "savedBackgrounds" flag is
 * stored as false, then fills a grid with the asset file names and attaches a click listener. A
 * local broadcast receiver is registered in onCreate under the action
 * "SelectSwappBackgroundActivity" and unregistered in onDestroy, so those two calls must stay
 * paired. showProgress and hideProgress manage one lazily built progress dialog for other code in
 * the package to drive.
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

import com.ralnerel.swb.link.Adapters.ImageGridAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.IOException;
import java.util.ArrayList;

public class SelectSwappBackgroundActivity extends Activity {

    /**
     * Static, so every instance shares it, and each new onCreate replaces the previous instance's
     * adapter.
     */
    private static ImageGridAdapter adapter;
    private GridView gridView;

    ThemeSettings conf = null;
	String confName = "Conf";
	ArrayList<String> backgroundNames = new ArrayList();
	String ref;
	String logTag = "SelectSwappBackgroundActivity";
	Context baseContext;
	Context activity;
	
	MaterialDialog waitDialog; 
	Boolean waitShown = false;
	/**
	 * Built during field initialisation, before onCreate runs, and given this activity so it can
	 * call back into it.
	 */
	private BroadcastReceiver refreshReceiver = new SwappBackgroundReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
		activity=this;
		
		conf = AppUtils.getThemeSettings(baseContext);
		
		setContentView(R.layout.grid_backgrounds);
		
		//get remote intent params		
		Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the intent carries no extras, so callers must always
		// supply the "ref" extra or this line throws.
		ref = extras.getString("ref");
		
		TextView title = (TextView) findViewById(R.id.titre);
		title.setText(R.string.selectbackground);	
        
		gridView = (GridView)findViewById(R.id.gridView);
        
		
		AppUtils.logBoolean(baseContext, logTag, "savedBackgrounds0", AppUtils.readBoolean(baseContext, "savedBackgrounds", true));
		//backgrounds not saved yet
		if(!AppUtils.readBoolean(baseContext, "savedBackgrounds", true)) {
			AppUtils.log(baseContext, logTag, "savedBackgrounds", "savedBackgrounds");
			//show wait dialog
			waitDialog = new MaterialDialog(this).setTitle(R.string.pleasewait).setMessage(R.string.pleasewaittip);
			// Records that the wait dialog is up so other code can decide whether to dismiss it.
			waitShown = true;
			waitDialog.show();			
		}

		if(!AppUtils.readBoolean(baseContext, "savedBackgrounds", true)) {
		} 

		// The grid shows the coloured copies of the backgrounds, made here when missing.
		AppUtils.initCurrentBackground(baseContext);
		backgroundNames = loadBackgroundNames();
		// AssetManager.list returns names relative to the folder, so the "backgrounds/" prefix is
		// passed separately for the adapter to build full asset paths.
		adapter = new ImageGridAdapter(this, R.layout.row_grid_backgrounds, backgroundNames, "backgrounds/");
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new SwappBackgroundItemClickListener(this));
        //Register receiver
		LocalBroadcastManager.getInstance(baseContext).registerReceiver(refreshReceiver, new IntentFilter("SelectSwappBackgroundActivity"));

	}
	
	/*
	 * Get background file names
	 */
	private ArrayList loadBackgroundNames() {
        ArrayList images = new ArrayList();
		AppUtils.log(baseContext, logTag, "getGridArray", "startgetGridArray");
        try {
            // An IOException is swallowed, which leaves the list empty and the grid blank rather
            // than failing the screen.
            String[] files = getAssets().list("backgrounds");
            if (files.length > 0) {
                for (String file : files) {
                	images.add(file);
                }
            }
        } catch (IOException e) {
        }

		AppUtils.log(baseContext, logTag, "getGridArray", "donegetGridArray");	
		return images;
	}  	
	
	@Override
	public void onResume() {
		super.onResume();
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    // LocalBroadcastManager.getInstance returns one process-wide manager, so this removes the
	    // same registration made in onCreate.
	    LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(refreshReceiver);
	}		
	
	private ProgressDialog progressDialog;
	public void showProgress()
	{

	    // Built once on first use and reused, so repeated calls show the same dialog instead of
	    // stacking new ones.
	    if(progressDialog == null){
	        progressDialog = new ProgressDialog(this);
	    	progressDialog.setTitle(R.string.pleasewait);
	    	progressDialog.setMessage(getString(R.string.loadingapps));
	    }

	    progressDialog.show();

	}

	public void hideProgress()
	{
	    // The null and isShowing checks let this run before showProgress or twice in a row without
	    // effect.
	    if(progressDialog!=null&&progressDialog.isShowing()){
	        progressDialog.dismiss();
	    }                   
	}
	
}

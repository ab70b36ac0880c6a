/*
 * Lets the user choose an icon image for the current item. onCreate loads theme settings and the
 * ItemIcon, then loadIconNames builds the grid list: a widget-group shortcut's own icon first,
 * then every file in the "icons" asset folder. The adapter gets the "icons/" prefix to turn those
 * names into asset paths, and clicks go to a listener that receives this activity. The back key
 * reopens the picker that matches the item's kind and then finishes.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.ImageGridAdapter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.IOException;
import java.util.ArrayList;

public class SelectTaskerIconActivity extends Activity {

    private static ImageGridAdapter iconAdapter;
    private GridView gridView;

    ThemeSettings conf = null;
	String confName = "Conf";
	ArrayList<String> iconNames = new ArrayList();
	/**
	 * Static, so the latest instance's contexts are what other classes in the package see.
	 */
	static Context baseContext;
	static Context activity;
	/**
	 * Set in onCreate and must be ready before loadIconNames runs, since that method reads it
	 * first.
	 */
	ItemIcon iconHelper;
    private String logTag = "SelectTaskerIconActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
		activity=this;
		
		//get config
		conf = AppUtils.getThemeSettings(baseContext);
		
		setContentView(R.layout.grid_icons);
		
		//texts
		TextView title = (TextView) findViewById(R.id.titre);
		title.setText(R.string.selecticon);
		
		gridView = (GridView)findViewById(R.id.gridView);

		//get icon helper
		iconHelper = AppUtils.getItemIcon(baseContext);

		gridView = (GridView)findViewById(R.id.gridView);
        
		iconNames = loadIconNames();
		// Names are relative to the "icons" folder; the prefix lets the adapter build full asset
		// paths.
		iconAdapter = new ImageGridAdapter(this, R.layout.row_grid_icons, iconNames, "icons/");
        gridView.setAdapter(iconAdapter);

        gridView.setOnItemClickListener(new TaskerIconItemClickListener(this));
	}

	/**
	 * handle backkey
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.logInt(baseContext, logTag, "KEYCODE", keyCode);
		boolean handled = false;
		switch (keyCode) {
			//back button
			case KeyEvent.KEYCODE_BACK:
				handled = true;
				//call parent
				ItemIcon helper = AppUtils.getItemIcon(baseContext);
				// Checked in this order; the first match wins, and when none match no screen is
				// opened but the activity still finishes.
				if(helper.isTasker()) {
					AppUtils.startActivityWithExtra(baseContext, SelectTaskerActivity.class, "iconref", helper.getRef());
				} else if(helper.isIfttt()) {
					AppUtils.startActivityWithExtra(baseContext, SelectIftttActivity.class, "iconref", helper.getRef());
				} else if(helper.isShortcut()) {
					// The shortcut's type is forwarded so the widget group screen opens on the
					// same kind of group.
					AppUtils.startActivityWithExtras(baseContext, SelectWidgetGroupActivity.class, "iconref", helper.getRef(), "type", helper.getShortcut().getType());
				}
				finish();
	            break;			
			}
				
			if(!handled){
				handled = super.onKeyDown(keyCode, event);
			}
			return handled;
	}	
	
	private BroadcastReceiver refreshReceiver = new TaskerIconMessageReceiver(this);

	/**
	 * Read icons from application
	 * @return icons list
	 */
	private ArrayList loadIconNames() {
        ArrayList images = new ArrayList();
		// A widget group puts its current icon at position 0 so it appears first in the grid; a
		// smart group adds nothing.
		if(iconHelper.isShortcut()) {
        	ShortcutItem shortcut = iconHelper.getShortcut();
        	if(shortcut.isWidgetGroup()) {
        		images.add(shortcut.getIcone());
        	} else if(shortcut.isSmartGroup()) {
        		
        	}
        }
        
        //get app icon filenames
        try {
            // An IOException is swallowed, so the grid then shows only the group icon, if there is
            // one.
            String[] files = getAssets().list("icons");
            if (files.length > 0) {
                for (String file : files) {
                	images.add(file);
                }
            }
        } catch (IOException e) {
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
	    // Can be called before showProgress or after a dismiss without effect.
	    if(progressDialog!=null&&progressDialog.isShowing()){
	        progressDialog.dismiss();
	    }                   
	}	
	
}

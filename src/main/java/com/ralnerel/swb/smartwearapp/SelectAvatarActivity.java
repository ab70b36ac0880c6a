/*
 * Shows a grid of images from the "avatars" assets folder and applies the chosen one to an icon's
 * notification. onCreate reads the "parent" extra, and "filter" for one parent value only. It
 * fills the grid through ImageGridAdapter and sends clicks to SelectAvatarItemClickListener.
 * showConfirmDialog and showNameDialog open sound and speech-to-text dialogs whose listeners hold
 * this activity and the item. applyAvatar stores the chosen name as the notification's
 * text-to-speech value, saves the item and closes.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;

import com.ralnerel.swb.link.Adapters.ImageGridAdapter;
import com.ralnerel.swb.link.brightness.SoundSelectDialog;
import com.ralnerel.swb.link.brightness.SpeechToTextDialog;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.IOException;
import java.util.ArrayList;

public class SelectAvatarActivity extends Activity  {

	ThemeSettings settings = null;
	String configName = "Conf";
	private GridView gridView;

	static Context baseContext;
	static Context activityContext;
	private ProgressDialog progressDialog;
	private static  ImageGridAdapter adapter;
	String filterName;
    ArrayList<String> avatarFiles = new ArrayList();

	String logTag = "SelectShorCutActivity";
	/**
	 * parentName is static, so it holds the value from the latest onCreate at class level.
	 */
	static String parentName;
	
	private BroadcastReceiver avatarReceiver = new SelectAvatarMessageReceiver(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
		activityContext = this;
		settings = AppUtils.getThemeSettings(baseContext);

		setContentView(R.layout.grid_icons);
		
	    Bundle extras = getIntent().getExtras();
	    parentName = extras.getString("parent");
	    // filterName is set only for the parent "SelectNotifContactActivityfilter"; for any other
	    // parent it stays null.
	    if (parentName.equals("SelectNotifContactActivityfilter"))
	      filterName = extras.getString("filter");

	    gridView = (GridView) findViewById(R.id.gridView);

		    avatarFiles= loadAvatarNames();
			// The "avatars/" prefix matches the assets folder that loadAvatarNames lists, so the
			// adapter gets bare file names plus their folder.
			adapter = new ImageGridAdapter(this, R.layout.row_grid_icons, avatarFiles, "avatars/");
		    gridView.setAdapter(adapter);

	    gridView.setOnItemClickListener(new SelectAvatarItemClickListener(this));

		LocalBroadcastManager.getInstance(baseContext).registerReceiver(avatarReceiver, new IntentFilter("SelectAvatarActivity"));

	}
	
    final void showConfirmDialog(ItemIcon item, String value) {
    	 
        FragmentManager fm = getFragmentManager();
        // The listener carries this activity, the item and the chosen value into the sound
        // dialog's callbacks.
        SelectAvatarSoundDialogListener listener = new SelectAvatarSoundDialogListener(this, item, value);
 
    	SoundSelectDialog soundSelectDialog = SoundSelectDialog.newInstance(listener);
    	soundSelectDialog.show(fm, "");
 	    		    
    }	

    	    
	public void showNameDialog(ItemIcon item, String fileName) {
        
 	    int option = 1;

    	int splitAt = -1;
    	// The default name is the text before the first space, so "Cat happy.png" gives "Cat".
    	// With no space, the whole file name, extension included, is used.
    	splitAt = fileName.indexOf(" ");
		String defaultText = fileName;
		if (splitAt > -1)
			defaultText = fileName.substring(0, splitAt);
 	    
        FragmentManager fm = getFragmentManager();
        SelectAvatarNameListener listener = new SelectAvatarNameListener(this, item);
 
        // option is always 1 here, and the second text argument is empty.
        SpeechToTextDialog.newInstance(listener,
        		defaultText, "", option).show(fm, "");
    }

	final void applyAvatar( ItemIcon item,  String fileName) {
		NotifItem notif = item.getNotif();
		// The file name becomes the notification's text-to-speech value, and the item is saved
		// before the activity closes.
		notif.setTextToSpeech(fileName);
		item.setNotif(notif);
		AppUtils.saveItem(baseContext, item);
	
		finish(); 
	}

private ArrayList loadAvatarNames(){
    ArrayList result = new ArrayList();
    //get a list of all files in the "avatars" assets directory
    try {
		 // Only names in the assets folder are listed. An IOException is swallowed and leaves the
		 // list empty.
		 String[] files = getAssets().list("avatars");
		 if (files.length > 0) {
	          //add each file name to the list
	          for(String file : files) {
	        	  result.add(file);
	          }
	     }
    } catch (IOException e) {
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
	    LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(avatarReceiver);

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

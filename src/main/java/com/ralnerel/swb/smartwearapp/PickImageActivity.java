/*
 * Lets the user pick an image, crop it to a square with the Crop library, and save it as a user
 * picture or a background. onCreate reads the "type" and "parent" extras and opens the picker
 * straight away. onActivityResult sends a successful pick on to cropping and passes every crop
 * result to handleCropResult. That method resizes the image, saves it under a new numbered name
 * and tells the parent screen to refresh. Cancelled or failed steps finish the activity, and a
 * local receiver on "PickImageActivity" lives from onCreate to onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

public class PickImageActivity extends Activity {
	
	String pickType;
	String parentName;
	String outputName = "";
	/**
	 * Static contexts that are reassigned on each onCreate, so class-level readers see the most
	 * recently created instance.
	 */
	public static  Context appContext;
	public static Context activityContext;
	 private int requestCode = 1;
	String logTag = "PickImageActivity";

	   private BroadcastReceiver pickReceiver = new PickImageMessageReceiver(this);
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getBaseContext();
		activityContext = this;
		setContentView(R.layout.pickimage_layout);

	    Bundle extras = getIntent().getExtras();	    
	    // pickType later picks the save branch, "userpics" or "background". Any other value
	    // matches neither case, so nothing is saved.
	    pickType = extras.getString("type");
	    parentName = extras.getString("parent");
		
		Crop.pickImage(this);

			
		LocalBroadcastManager.getInstance(appContext).registerReceiver(pickReceiver, new IntentFilter("PickImageActivity"));

	}
	

@Override
protected void onActivityResult(int requestCode, int resultCode,
		Intent result) {
	
    // Only a successful pick starts cropping. A cancelled pick matches neither of the first two
    // branches and falls to finish.
    if (requestCode == Crop.REQUEST_PICK && resultCode ==  RESULT_OK) {
        startCrop(result.getData());

    } else if (requestCode == Crop.REQUEST_CROP) {
        // Crop results come here whatever the result code, so handleCropResult tells success,
        // error and cancel apart.
        handleCropResult(resultCode, result);
     
    } else {
    	finish();
    }
	
}

	private void startCrop(Uri source) {

	    // Every crop uses the same "cropped" file path in the cache directory.
	    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
	    Crop.of(source, destination).asSquare().start(this);
	}


	private void handleCropResult(int resultCode, Intent result) {

	    if (resultCode == RESULT_OK) {
	        try {
				// Decodes the cropped image from the output Uri in the result. An IOException
				// skips saving and finishes.
				Bitmap bmp = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(result));
				int index = -1;
				String fileName = "";
				switch (pickType) {
				case "userpics":
					index = 0;
					break;
				case "background":
					index = 1;
					break;
				}
				switch (index) {
					case 0:
						
						// Both kinds are scaled to an AppUtils.iconSize square. They differ only
						// in name prefix and in the save method used.
						Bitmap resized = AppUtils.resizeBitmap(appContext, bmp, AppUtils.iconSize, AppUtils.iconSize);
						fileName = "userpic";
						// The file name is the prefix followed by the value of
						// AppUtils.nextFileId(), for example "userpic" plus that id.
						fileName = fileName + AppUtils.nextFileId();
						AppUtils.saveUserPicture(appContext, fileName, resized);							
						
						// Tells the screen named by the "parent" extra to refresh its list so the
						// new image shows up.
						AppUtils.notifyRefresh(parentName, "refreshlist");						
					    finish();
			         	
						break;
					case 1:
						resized = AppUtils.resizeBitmap(appContext, bmp, AppUtils.iconSize, AppUtils.iconSize);
						fileName = "userbgd";
						fileName = fileName + AppUtils.nextFileId();
						AppUtils.saveBitmap(appContext, fileName, resized);

						AppUtils.notifyRefresh(parentName, "refreshlist");						
						finish();						
						break;
				}
			} catch (IOException e) {

				e.printStackTrace();
				finish();
			}
	        // This still runs after a branch has called finish, because finish does not end the
	        // method.
	        AppUtils.log(logTag, "Crop.getOutput(result)", Crop.getOutput(result).toString());
	    } else if (resultCode == Crop.RESULT_ERROR) {
	        // Shows the library's error message before closing.
	        Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
	        finish();
	    } else {
	        finish();
	    }
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		AppUtils.log(appContext, logTag, "PickImageActivity", "onResume");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.log(appContext, logTag, "PickImageActivity", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		AppUtils.log(appContext, logTag, "PickImageActivity", "onStop");
	
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(appContext).unregisterReceiver(pickReceiver);
		super.onDestroy();
	

	}
}

/*
 * Screen offering background editing actions (swap, import, color), each shown as an image loaded
 * through AppUtils.loadBitmap. onCreate reads the "ref" extra, builds the buttons and registers an
 * UpdateReceiver for local broadcasts with action "EditBackgroundActivity". onDestroy unregisters
 * it. The swap and color images get click listeners that receive this activity; the import image
 * gets none.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

public class EditBackgroundActivity extends Activity {

	/**
	 * Static, reassigned in each onCreate, so they refer to the most recently created instance.
	 */
	public static Context appContext;
	static Context activity;

	private ImageView swapImage;
	private ImageView importImage;
	private ImageView colorImage;



	String tag = "EditBackgroundActivity";
	private String logTag = "EditBackgroundActivity";
	String label = "";
	/**
	 * The page set whose background is edited, as its starter gives it; handed on to the pickers.
	 */
	String ref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getBaseContext();
		activity = this;
		ref = getIntent().getStringExtra("ref");

		setContentView(R.layout.editbackground);


		initButtons();

		// Registered via the base context and unregistered via the application context;
		// LocalBroadcastManager.getInstance resolves both to the same process-wide manager.
		LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
				new IntentFilter("EditBackgroundActivity"));

	}

	final void initButtons() {
		swapImage = (ImageView) findViewById(R.id.swapppng);
		swapImage.setImageBitmap(AppUtils.loadBitmap(appContext,"swapppng"));
		swapImage.setOnClickListener(new SwappBackgroundClickListener(this));


		importImage = (ImageView) findViewById(R.id.importpng);
		importImage.setImageBitmap(AppUtils.loadBitmap(appContext,"importpng"));

		colorImage = (ImageView) findViewById(R.id.colorpng);
		colorImage.setImageBitmap(AppUtils.loadBitmap(appContext,"colorpng"));

		colorImage.setOnClickListener(new SwappBackgroundColorClickListener(this));

		

	}
	/**
	 * Field initializer runs before onCreate, so the receiver exists when registered.
	 */
	private BroadcastReceiver receiver = new UpdateReceiver(this);


	@Override
	public void onResume() {
			
		super.onResume();
		AppUtils.logValue(appContext, logTag, "MainActvity", "onResume");
		
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
	}
}

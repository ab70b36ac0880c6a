/*
 * Shows a compass arrow whose ring view is turned to a stored heading, and serializes a type and
 * default value as tag text. createView must run first: it inflates the ring layout, sizes the
 * arrow and keeps rootView and arrow for later. onResume then starts the CompassUpdater loop and
 * sends "GPSON" to the activity, and onPause stops it and sends "GPSOFF". The running flag keeps
 * either message from being sent twice in a row. The timing fields and handler are shared with
 * CompassUpdater, which reads and writes them directly.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class CompassItem {

		private String logTag = "ItemCompass";
		String type, defValue;
		
		/**
		 * Built with the no-argument constructor, so it posts to the Looper of the thread that
		 * creates this item.
		 */
		Handler handler = new Handler(); 
	    // handler for callbacks to the UI thread
		
	    private Boolean running = false, active = false; // counting boolean
	    
	    Context context;
		
	    String label = "";
	    
	    ImageView arrow;
	    RelativeLayout rootView;
	    
	   public CompassItem(Context context, String complete){
		   	this.type = AppUtils.extractTag(complete, "type");
			this.defValue = AppUtils.extractTag(complete, "defvalue");
			this.context = context;
	   }
	    
		public String toJsonString(){
			if (type == null) type = "";
			if (defValue == null) defValue = "";
			String output="::type::"+ this.type +"::type::";
	        output += "::defvalue::"+ this.defValue +"::defvalue::";
	        return output;
		}
	   
	   /**
	    * With text shown the arrow takes 70% of iconSize, so an iconSize of 100 gives a 70-pixel
	    * arrow; without text it fills the full size.
	    */
	   public RelativeLayout createView(Context context, ItemIcon conf, float iconSize) { 

		   Boolean drawtext = conf.isShowText();
		   conf.getColorLabelInt();

		   conf.getColorIconInt();

		   float size = conf.getLocationSize();
	
		   AppUtils.logFloat(context, logTag, "size", size);
		
		   AppUtils.logFloat(context, logTag, "iconsize", iconSize);
		   
		   LayoutInflater inflater = LayoutInflater.from(context);
		   
		   rootView=(RelativeLayout) inflater.inflate(R.layout.ring_layout, null, false);

		   arrow = (ImageView) rootView.findViewById(R.id.p);
		
		   ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.progressBar);
		   
		   if (drawtext) {
			   arrow.getLayoutParams().height = (int) (iconSize*0.7f);
			   arrow.getLayoutParams().width = (int) (iconSize*0.7f);
		   } else {
			   arrow.getLayoutParams().height =  ((int) iconSize);
			   arrow.getLayoutParams().width =  ((int) iconSize);
		   }
	   
		   arrow.setImageBitmap(AppUtils.loadDrawableBitmap(context,"arrowcompass"));
		   // The ring layout's progress bar is hidden; only the arrow is shown.
		   pb.setVisibility(View.GONE);
	
		   return rootView;	
	   }
	    
	    /**
	     * Always returns an empty string.
	     */
	    public String getText(Context context) { return "";}
	    // no text for compass
	   
	    public void onPause() {
	        stopCounting();
	    }
	    
	    public void onResume() {
	        // If createView has not run, the loop is not started and the case is only logged.
	        if (arrow!=null) startCounting();
	        else AppUtils.logDebug(context,logTag,"p","is null");
	    }

	    public void stopCounting() {
	    	if (running) {
	    		AppUtils.sendToActivity(context, "WearActivity", "Message","GPSOFF");
	    		AppUtils.logDebug(context,logTag,"stopcounting", "started");
	    		// elapsed, last set by the updater, is added to the running sum before the
	    		// callback is removed.
	    		accumulated = accumulated + elapsed;
	        	handler.removeCallbacks(updater);
	            running = false;
	    		}
	    }

	    public void startCounting() {
	    	if (!running) {
	    		AppUtils.sendToActivity(context, "WearActivity", "Message","GPSON");
	        	handler.postDelayed(updater, 0);	
	        	running = true;
	    	}
	    }
	    
	    /**
	     * Package-visible so that CompassUpdater can update elapsed and total on each tick.
	     */
	    long startTime = 0,elapsed = 0, accumulated = 0, total = 0 ;
	    		
	    private Runnable updater = new CompassUpdater(this);
	    // runs without a timer by reposting this handler at the end of the runnable
	
}

/*
 * Shows a list of vibration patterns with a row of action buttons. The action extra chooses the
 * source: pref loads the stored patterns, and any other value lists the codes of a SosAlert built
 * in onCreate. loadPatterns builds a list adapter over the chosen list and installs click and
 * long-click listeners. bindButtons gives five buttons their icons and listeners. A local
 * broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.PatternListAdapter;
import com.ralnerel.swb.link.items.SosAlert;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

public class SetVibratePatternActivity extends ListActivity {
    Context appContext;
    Context activityContext;
    ImageView  doneButton;
    ThemeSettings config=null;
    String action;
    ArrayList patterns=new ArrayList();
    private BroadcastReceiver refreshReceiver;

    SosAlert pattern;
    String logTag="SetVibratePatternActivity";

    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {	super.onCreate(savedInstanceState);
        this.refreshReceiver = new VibratePatternReceiver(this);
    	appContext = getBaseContext();
    	activityContext=this;
    	// Built before loadPatterns, which reads its code list whenever action is not pref.
    	pattern=  new SosAlert("Hello","");
    	 setContentView(R.layout.listview_vibratepatterns);
    	  Bundle extras = getIntent().getExtras(); 
          // action must be present, because loadPatterns calls equals on it and throws on null.
          action = extras.getString("action"); 
 
    	 loadPatterns();
    	 bindButtons();
    	
    	  LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, new IntentFilter("SetVibratePatternActivity"));
     
    }

    
     /**
      * Replaces patterns and the static adapter on each call and reattaches both item listeners.
      */
     final void loadPatterns()
     { if(action.equals("pref"))
         patterns=AppUtils.loadPatterns(appContext);
       else
    	    patterns=pattern.getCodeList();
    	 
       adapter =  new PatternListAdapter(this, R.layout.row_list_vibrateduration, patterns);
		   setListAdapter(adapter);
     
     						    getListView().setOnItemLongClickListener(new VibratePatternLongClickListener(this));
     						    getListView().setOnItemClickListener(new VibratePatternItemClickListener2(this));
     }
    
     /**
      * Static, so shared by every instance; declaring it below its first use is legal for fields
      * in Java.
      */
     private static PatternListAdapter adapter;
    
     private void bindButtons() 
     { doneButton = (ImageView)findViewById(R.id.done);
	   doneButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "check128"));
	   doneButton.setOnClickListener(new VibratePatternDoneClickListener(this));

	   ImageView addLongButton = (ImageView)findViewById(R.id.addlong);
	   addLongButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "addpatternlong"));
	   addLongButton.setOnClickListener(new PatternResetClickListener(this));
	   
	   ImageView addShortButton = (ImageView)findViewById(R.id.addshort);
	   addShortButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "addpatternshort"));
	   addShortButton.setOnClickListener(new PatternUndoClickListener(this));
	  
	   ImageView fasterButton = (ImageView)findViewById(R.id.speedup);
	   fasterButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "cheetah"));
	   fasterButton.setOnClickListener(new OpenFilterClickListener(this));
	  
	   ImageView slowerButton = (ImageView)findViewById(R.id.speeddown);
	   slowerButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "snail"));
	   slowerButton.setOnClickListener(new OpenFilterButtonClickListener(this));
	  
	   ImageView testButton = (ImageView)findViewById(R.id.test);
	   testButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "watchvibrate"));
	   testButton.setOnClickListener(new PatternLoadClickListener(this));
    }

    
    @Override
    public void onResume() 
    { super.onResume();
    }
 
 
    public void onDestroy() 
    {
    	 super.onDestroy();
    	 LocalBroadcastManager.getInstance(appContext).unregisterReceiver(refreshReceiver );
    }
    
}

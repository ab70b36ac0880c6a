/*
 * Screen for the stealth vibration settings and the list of stored stealth entries. onCreate binds
 * every control, fills the value labels from stored settings, loads the stealth list and registers
 * a local broadcast receiver that lasts until onDestroy. Each plus and minus pair, the add, more
 * and edit buttons and the phone-vibration switch get their own listener bound to this activity.
 * refreshLabels re-reads all five displayed values from AppUtils on every call. The list adapter
 * and its click listeners are installed only when at least one stealth entry exists.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.Adapters.StealthListAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

/**
 * pour placer la montre dans un mode stealth
 *
 */
public class SetStealthActivity extends ListActivity {
    /**
     * Static, so shared by all instances and overwritten by each onCreate.
     */
    static Context appContext;
    static Context activityContext;
    ImageView  lineIcon;
    ImageView  addButton, moreButton;
    TextView longText, shortText,intText, prefixText,postponedText ;
    ThemeSettings config=null;
    String configKey="Conf";
    Boolean buttonsVisible=false;
    ArrayList stealths= new ArrayList();
    private static StealthListAdapter adapter;
 	String logTag="SetStealthActivity";
 	private BroadcastReceiver updateReceiver;
    
 	protected void onCreate(Bundle savedInstanceState) 
    {	super.onCreate(savedInstanceState);
    	this.updateReceiver = new StealthMessageReceiver(this);
    	appContext = getBaseContext();
    	activityContext=this;
    	setContentView(R.layout.setstealth);
    	// Must run before refreshLabels, which writes into the text views bound here.
    	bindViews();
		 
    	 refreshLabels();
    	  stealths=AppUtils.loadStealths(appContext);
          // With no stored entries, no adapter or item listeners are set, so the list stays empty
          // until setupAdapter is called.
          if(stealths.size()==0) 
       	  {
          	}
          else
          	setupAdapter();
          LocalBroadcastManager.getInstance(appContext).registerReceiver(updateReceiver, new IntentFilter("SetStealthActivity"));
		  
     }
   
	 final void setupAdapter()
	    {	adapter =  new StealthListAdapter(this, R.layout.row_list_stealths, stealths);
	   	    setListAdapter(adapter);   
	   	    getListView().setOnItemLongClickListener(new StealthItemLongClickListener(this));
	        getListView().setOnItemClickListener(new StealthItemClickListener(this));
	    }
    
	 private void bindViews() 
	 {  lineIcon = (ImageView)findViewById(R.id.lineicon);
		 lineIcon.setImageBitmap(AppUtils.getIconBitmap(appContext, "codedmessage"));
	    
	     addButton = (ImageView)findViewById(R.id.add);
		 addButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "add2"));
	 	 addButton.setOnClickListener(new OpenCustomFilterClickListener(this));
	 
	 	// This layout is handed to the more button's listener.
	 	final LinearLayout linesAlone =  (LinearLayout)findViewById(R.id.linetargets);
	     moreButton = (ImageView)findViewById(R.id.more);
		 moreButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "more"));
		 moreButton.setOnClickListener(new ToggleLayoutClickListener(this, linesAlone));
		
		  ImageView editPattern = (ImageView)findViewById(R.id.editpref);
		  editPattern.setImageBitmap(AppUtils.getIconBitmap(appContext, "edit"));
		  editPattern.setOnClickListener(new OpenVibratePatternClickListener(this));
		  
		  prefixText = (TextView)findViewById(R.id.prefix);
		  longText = (TextView)findViewById(R.id.textlong);
		  intText = (TextView)findViewById(R.id.textint);
		  shortText = (TextView)findViewById(R.id.textshort);
		  postponedText = (TextView)findViewById(R.id.textpostponed);
		
		  TextView posLabel =  (TextView)findViewById(R.id.titrealone);
		  posLabel.setText(R.string.vibrateonphonetoo);
		  ((ImageView)findViewById(R.id.iconealone)).setVisibility(View.GONE);
		 
		  // Each plus and minus button below follows one pattern: an icon from AppUtils, then a
		  // listener of its own class bound to this activity.
		  ImageView minusLongButton = (ImageView)findViewById(R.id.moinslong);
		  minusLongButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "moins"));
		  minusLongButton.setOnClickListener(new MinusLongClickListener(this));
		 
		  ImageView plusLongButton = (ImageView)findViewById(R.id.pluslong);
		  plusLongButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "plus"));
		  plusLongButton.setOnClickListener(new PlusLongClickListener(this));
		 
		  ImageView minusShortButton = (ImageView)findViewById(R.id.moinsshort);
		  minusShortButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "moins"));
		  minusShortButton.setOnClickListener(new MinusShortClickListener(this));
		  
		  ImageView plusShortButton = (ImageView)findViewById(R.id.plusshort);
		  plusShortButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "plus"));
		  plusShortButton.setOnClickListener(new PlusShortClickListener(this));
		 
		  ImageView minusIntButton = (ImageView)findViewById(R.id.moinsint);
		  minusIntButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "moins"));
		  minusIntButton.setOnClickListener(new StealthMinusClickListener(this));
		 
		  ImageView plusIntButton = (ImageView)findViewById(R.id.plusint);
		  plusIntButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "plus"));
		  plusIntButton.setOnClickListener(new StealthPlusClickListener(this));
		
		  // The switch starts from the vibrateonphonetoo preference, false when unset, and its
		  // listener receives the switch itself.
		  SwitchButton togglePosition = (SwitchButton)findViewById(R.id.enabledalone);
		  Boolean b = AppUtils.getBooleanPref(appContext, "vibrateonphonetoo", false);
		  togglePosition.setChecked(b);
		  togglePosition.setOnClickListener(new VibrateSwitchClickListener(this, togglePosition));
		  
		  ImageView minusPostponedButton = (ImageView)findViewById(R.id.moinspostponed);
		  minusPostponedButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "moins"));
		  minusPostponedButton.setOnClickListener(new StealthMinusResetListener(this));
		 
		  ImageView plusPostponedButton = (ImageView)findViewById(R.id.pluspostponed);
		  plusPostponedButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "plus"));
		  plusPostponedButton.setOnClickListener(new StealthPlusResetListener(this));
	
	 } 
    
    public void refreshLabels()
    {
    	 // Each label is the string resource, a colon and the stored value. The four durations get
    	 // an ms suffix, so a short vibration of 100 ends in ": 100ms". The prefix is shown as
    	 // stored, with no unit.
    	 prefixText.setText(getString(R.string.prefixpattern)+" : "+AppUtils.getPrefix(appContext));
    	  shortText.setText(getString(R.string.shortvibration)+" : "+String.valueOf(AppUtils.getShortVibration(appContext))+"ms");
    	
    	  intText.setText(getString(R.string.intvibration)+" : "+String.valueOf(AppUtils.getIntVibration(appContext))+"ms");
    	  longText.setText(getString(R.string.longvibration)+" : "+String.valueOf(AppUtils.getLongVibration(appContext))+"ms");
    	  postponedText.setText(getString(R.string.postponedelay)+" : "+String.valueOf(AppUtils.getPostponeDelay(appContext))+"ms");
    }

    
    public void onResume() 
    {
        super.onResume();
    }
    
  
	    public void onDestroy() 
	    {
	    	 super.onDestroy();
	    	 // Pairs with the registration in onCreate under the action SetStealthActivity.
	    	 LocalBroadcastManager.getInstance(appContext).unregisterReceiver(updateReceiver );
	    }
}

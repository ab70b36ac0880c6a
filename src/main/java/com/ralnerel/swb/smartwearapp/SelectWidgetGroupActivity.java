/*
 * Shows a grid of widget groups, smart groups or web pages for the user to pick for an icon,
 * chosen by the type extra. onCreate reads iconref and type, loads the matching list with
 * loadGroups and sets the header with setupViews. It then hands the list to a grid adapter whose
 * clicks go to a separate listener. For both group types, the group stored under parentgroupref is
 * dropped from the list, and an empty result opens a dialog. Back returns to the icon editor's
 * item panel, and a local broadcast receiver stays registered until onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.FaceGridAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectWidgetGroupActivity extends Activity  {
    /**
     * iconRef, type and parentGroupRef are static, so all instances share them and they hold the
     * values from the most recent onCreate.
     */
    static String iconRef;
    static String type;
    static String parentGroupRef;

    static Context appContext;
    static Context activityContext;
    private ProgressDialog progressDialog;
    static Boolean flag=false;
	MaterialDialog dialog;
	  ImageView iconView;
    private GridView gridView;
    List groups = new ArrayList();
    private static FaceGridAdapter adapter;
   ThemeSettings config=null;
   String configKey="Conf";
   ArrayList items=new ArrayList();
   private String logTag="SelectWidgetGroupActivity";

   private BroadcastReceiver refreshReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {	
		super.onCreate(savedInstanceState);
		this.refreshReceiver = new SelectWidgetGroupReceiver(this);
        appContext = getBaseContext();
        activityContext=this;
    	config=AppUtils.loadTheme(appContext);
    	setContentView(R.layout.grid_facestasks);
    	 Bundle extras = getIntent().getExtras(); 
         iconRef = extras.getString("iconref"); 
         type=extras.getString("type"); 
         // With the empty default, loadGroups removes only a group stored as an empty string.
         parentGroupRef = AppUtils.getStringPref(appContext, "parentgroupref", "");
         AppUtils.logEvent(appContext, logTag, "type", type);
    	setupViews();
    	  // loadGroups replaces the groups list, so it must run before the adapter below is built
    	  // from that list.
    	  loadGroups();
    	  gridView = (GridView) findViewById(R.id.gridView);
          adapter = new FaceGridAdapter(this,R.layout.row_grid_backgrounds, groups, type);
          gridView.setAdapter(adapter);
          gridView.setOnItemClickListener  (new WidgetGroupItemClickListener(this));
          
          // Registered under the action SelectWidgetGroupActivity and removed again in onDestroy.
          LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, new IntentFilter("SelectWidgetGroupActivity"));
     }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       	AppUtils.logInt(appContext, logTag, "KEYCODE", keyCode );
    	boolean  consumed=false;
    	switch( keyCode)
    	{
    	 case  KeyEvent.KEYCODE_BACK:
    		 // Back reopens the icon editor on its item panel for the same icon, finishes this
    		 // screen and returns true so the key is not handled again.
    		 AppUtils.openActivity(appContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
  	     	  finish();
  	     	 consumed=true;
  	     	break;
  	     default:
  	    	  consumed = super.onKeyDown(keyCode, event);
	    }
    	return consumed;
    }     
    
    public void loadGroups()
    {
        // type must be non-null; a type matching no branch leaves groups as the empty list from
        // the field initialiser and shows no dialog.
        if(type.equals("widgetgroup"))
		   { 	  groups = AppUtils.loadGroupList(appContext, "widgetgroup");
	  	    	  int i=0;
	  	    	  int index=-1;
	      		  // index keeps the last match, so with duplicates only the last copy is removed;
	      		  // for example, [a, b, a] with parent a gives index 2 and leaves [a, b].
	      		  for(String s:(List<String>)groups)
	      		  {
	      			  if(s.equals(parentGroupRef))
	      			  {  index=i;
	      			  }
	      			  i++;
	      		  }
	      		  if(index>-1)
	      			  groups.remove(index);
	      		  
		   	  if(groups.size()==0)
	  		{	  showNoGroupsDialog(); 
	  		}
	      }
            else
            	if(type.equals("smartgroup"))
            	{  groups = AppUtils.loadGroupList(appContext, "smartgroup");
                   int i=0;
  	    	       int index=-1;
                   // Same filtering as for widget groups; an empty result opens the same no-group
                   // dialog.
                   for(String s:(List<String>)groups)
	      		  {
	      			  if(s.equals(parentGroupRef))
	      			  {  index=i;
	      			  }
	      			  i++;
	      		  }
	      		  if(index>-1)
	      			  groups.remove(index);
	      		  
      		      if(groups.size()==0)
		    		{	  showNoGroupsDialog(); 
		    		}
            	}
            else 
                     if(type.equals("webpage"))
            		 {  groups = AppUtils.loadWebPages(appContext);
           		        if(groups.size()==0)
        		      {	  showNoWebPageDialog(); 
           		      }
            		 }
    }
    
    private void setupViews()
    {  
    	iconView = (ImageView)findViewById(R.id.lineicon); 
    	// Only widgetgroup and webpage set an icon and a title; smartgroup keeps what the layout
    	// defines.
    	if(type.equals("widgetgroup"))
         	iconView.setImageBitmap(AppUtils.getIconBitmap(appContext, "roundlayout"));
    	else
    	 if(type.equals("webpage"))
         	iconView.setImageBitmap(AppUtils.getIconBitmap(appContext, "webpage"));
    	
 	   TextView view = (TextView) findViewById(R.id.titre); 
 	   if(type.equals("widgetgroup"))
	  	    view.setText(R.string.selectwidgetgroup);
         else
        	 if(type.equals("webpage"))
      	    	  view.setText(R.string.selectwebpage);
 	  
    }
    
    public void onResume() 
    {
        super.onResume();
         
    }
 
    /**
     * onDestroy
     */
    public void onDestroy() 
    {
    	 super.onDestroy();
    	 LocalBroadcastManager.getInstance(appContext).unregisterReceiver(refreshReceiver);
    }
    
    public void showProgress()
	   {	
	    	// The dialog is created on the first call and reused on later ones.
	    	if(progressDialog==null)
	        	{ progressDialog = new ProgressDialog(this);
	        	  progressDialog.setTitle(R.string.pleasewait);
	    		  progressDialog.setMessage(getString(R.string.loadingapps));
	    		}		
	    	
	    	progressDialog.show();
	     }

	     public void hideProgress() 
	     { if(progressDialog!=null)
	    	  { if(progressDialog.isShowing())
	    		progressDialog.dismiss();
	    	   }
	     }
	     
	     
	     public void showNoGroupsDialog()
		   {  
			  // Shown for an empty widget group or smart group list; its positive button gets a
			  // listener bound to this activity.
			  dialog = new MaterialDialog(activityContext)
			  .setTitle(R.string.nowidgetgroup)
			  .setMessage(R.string.nowidgetgrouptip)
			  .setPositiveButton(R.string.ok, new CloseButtonClickListener(this));
			  dialog.show();
	     }
	    
	     
	     public void showNoWebPageDialog()
		   {  
			  dialog = new MaterialDialog(activityContext)
			   .setTitle(R.string.nowebpage)
			   .setMessage(R.string.nowebpagetip)
			   .setPositiveButton(R.string.ok, new CancelButtonClickListener(this));
				
			  dialog.show();
	    	  
	     }

    	 
}

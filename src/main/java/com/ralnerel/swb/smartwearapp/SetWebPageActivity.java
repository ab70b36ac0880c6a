/*
 * Hosts an in-app browser with an address field, a load button and a save button. onCreate
 * configures a WebView with JavaScript, DOM storage, zoom and default caching, then opens a fixed
 * start page. It wires the load and save buttons to listeners that receive this activity. A local
 * broadcast receiver lives from onCreate to onDestroy; the other lifecycle methods only log.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

public class SetWebPageActivity extends Activity 
{ public static Context appContext;
  public static Context activityContext;
  WebView webView;
  EditText urlInput;
  String currentUrl="";
  String logTag="SetWebPageActivity";
 private BroadcastReceiver refreshReceiver; 
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {	super.onCreate(savedInstanceState);
		this.refreshReceiver = new WebPageMessageReceiver(this);
    	appContext = getBaseContext();
    	activityContext=this;
    	setContentView(R.layout.setwebpage);
    	
    	  webView = (WebView) findViewById(R.id.webView);
      	  webView.getSettings().setJavaScriptEnabled(true);
   	      // Because JavaScript is enabled above, loaded pages can call the exposed object's
   	      // script-visible methods through the global name Android.
   	      webView.addJavascriptInterface(new ActivityContextHolder(this,  this), "Android");
   	      // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
   	      // to an outside browser.
   	      webView.setWebViewClient(new WebViewClient());
   	      webView.getSettings().setBuiltInZoomControls(true);
   	      webView.getSettings().setSupportZoom(true);
          webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
          webView.getSettings().setDomStorageEnabled(true);  
          // With the drawing cache on, getDrawingCache can return the rendered page as a bitmap.
          webView.setDrawingCacheEnabled(true);
   	      webView.loadUrl("http://www.facebook.com/");
    	 
    	  
    	  
   	       // Kept as a field so listeners that hold this activity can reach the entered text.
   	       urlInput=(EditText)findViewById(R.id.enterurl);
    	
          ImageView loadButton=(ImageView)findViewById(R.id.showpage);
          loadButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "check"));
          loadButton.setOnClickListener(new  LoadUrlClickListener(this));
                  
       	  ImageView saveButton=(ImageView)findViewById(R.id.save);
       	  saveButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "save"));
       	  saveButton.setOnClickListener(new SaveScrollPositionClickListener(this));
     
       	    
       	 LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, new IntentFilter("SetWebPageActivity"));
       	  
     }   
    
    
    
        /**
       	 * onStart
       	 */
           protected void onStart() {
           	super.onStart();
           }
           
           /**
       	 * onResume
       	 */
           public void onResume() {
               	super.onResume();
               	AppUtils.logEvent(appContext, logTag, "SelectDefTouchAreaType", "onResume");
           }
           
           /**
       	 * onPause
       	 */
           public void onPause() {
               	super.onPause();
               	AppUtils.logEvent(appContext, logTag, "SelectDefTouchAreaType", "onPause");
           }
           
       	/**
       	 * onStop
       	 */
           public void onStop() {
               	super.onStop();
               	AppUtils.logEvent(appContext, logTag, "SelectDefTouchAreaType", "onStop");
           }
           
           /**
       	 * onDestroy
       	 */
           public void onDestroy() {
           	 // Unregisters before super.onDestroy, pairing with the registration at the end of
           	 // onCreate.
           	 LocalBroadcastManager.getInstance(appContext).unregisterReceiver(refreshReceiver);
           	 super.onDestroy();
          }
}

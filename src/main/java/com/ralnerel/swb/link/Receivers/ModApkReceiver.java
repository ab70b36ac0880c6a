package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class ModApkReceiver extends BroadcastReceiver {
	//runs when an app is installed or removed
	String tag ="ModApkReceiver";
	String packageName;
	@Override
	public void onReceive(Context context, Intent intent) {
		tag ="UninstallApkReceiver";
		Uri packageUri = intent.getData();
		 
		Log.d(tag, "Action: " + intent.getAction());
		Log.d(tag, "The DATA: " + packageUri);
		final String pkg = packageUri.toString().substring(8);
		packageName=pkg;
		Log.d(tag, "pkg: " + pkg);
		AppUtils.log(context,tag,"ModApkReceiver pkg",packageName);
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
		{ 
			AppUtils.setPrefString(context,"LastPackageRemoved",packageName);
			AppUtils.setPrefString(context,"LastPackageRemovedTime",AppUtils.getTimestamp());
			
			new Handler().postDelayed(new ApkRemovedRunnable(this,context), 180 * 1000);
			
		}else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
		{
			AppUtils.setPrefString(context,"LastPackageadedd",packageName);
			AppUtils.setPrefString(context,"LastPackageadeddTime",AppUtils.getTimestamp());
			if (!(packageName.equals(AppUtils.getPrefString(context,"LastPackageRemoved","")) & 
					AppUtils.getElapsedTime(context,"LastPackageRemovedTime").longValue()<35000))
			{ 
				new Handler().postDelayed(new ApkAddedRunnable(this,context), 30 * 1000);
			}else{
				AppUtils.log(context,tag,"PACKAGE_ADDED  not updateAppListData",packageName);
			}
			
		}
	    	if (AppUtils.isConnected(context)){
	    		 
	    	}
 
	}
}

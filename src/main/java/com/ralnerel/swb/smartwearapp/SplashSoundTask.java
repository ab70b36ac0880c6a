/*
 * Ends the splash ringtone and restores the saved ringer mode without closing the screen, then
 * clears "NoRingSync" one second later.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

class SplashSoundTask implements Runnable 
{
	final SplashScreen owner;

	SplashSoundTask(SplashScreen owner) {
		this.owner = owner;
	}

	public void run() 
	{
		SplashScreen.ringtone.stop();
		AudioManager am = (AudioManager) owner.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(SplashScreen.savedRingerMode);
		// The sound setting is reapplied after the ringer mode, so it takes precedence over the
		// restored mode.
		if (AppUtils.readBoolean(SplashScreen.appContext, "disablesound", false))
	    {
            AppUtils.applySoundSetting(SplashScreen.appContext);	            
	    }		
		// The delayed task receives this runnable, and run only writes the flag.
		new Handler().postDelayed(new SplashRingSyncDelayTask(this), 1000);
	}
}

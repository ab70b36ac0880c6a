/*
 * Ends the splash ringtone, restores the saved ringer mode, reapplies the sound setting when
 * "disablesound" is on, and then closes the splash screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

class SplashSoundFinishTask implements Runnable 
{
	final SplashScreen owner;

	SplashSoundFinishTask(SplashScreen owner) {
		this.owner = owner;
	}

	public void run() 
	{
		SplashScreen.ringtone.stop();
		AudioManager am = (AudioManager) owner.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		// savedRingerMode must have been stored by the splash screen before this runs, or the
		// restore applies whatever value the field holds.
		am.setRingerMode(SplashScreen.savedRingerMode);
		if (AppUtils.readBoolean(SplashScreen.appContext, "disablesound", false))
	    {
            AppUtils.applySoundSetting(SplashScreen.appContext);	            
	    }	    	     
		// The flag reset is posted before finish(), and the one-second delay still elapses after
		// the screen closes because the Handler is not tied to the activity.
		new Handler().postDelayed(new SplashRingSyncFinalTask(this), 1000);
		owner.finish();
	}
}

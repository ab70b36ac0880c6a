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

	/**
	 * Stops the player and restores the saved ringer mode. One second later it clears
	 * "NoRingSync". The splash stays open.
	 */
	public void run() 
	{
		SplashScreen.player.stop();
		AudioManager am = (AudioManager) owner.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(SplashScreen.ringerMode);
		if (AppUtils.readBoolean(SplashScreen.context, "disablesound", false))
	    {
            AppUtils.applySoundSetting(SplashScreen.context);	            
	    }		
		new Handler().postDelayed(new SplashRingSyncDelayTask(this), 1000);
	}
}

/*
 * Drives the SOS countdown ring on a background thread and, once the ring is full, toggles the SOS
 * state unless a tap already did. It reads owner.running on every step, so listeners that clear
 * that flag end the countdown early and suppress the automatic toggle.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.AsyncTask;

import momentum.circularprogressview.CircularProgressView;

class SosProgressTask extends AsyncTask<Void, Float, Void>
{
	final CircularProgressView progressView;
	final StartSosActivity2 owner;	

	SosProgressTask(StartSosActivity2 owner, CircularProgressView pv) 
	{
		this.owner = owner;
		this.progressView = pv;
	}

	@Override
	protected Void doInBackground(Void... params) 
	{										     
		// Steps of 0.02 give about fifty updates, with each step sleeping 10 ms, or 130 ms on slow
		// devices: roughly half a second or six and a half seconds in total.
		for (float progress = 0; progress <= 1; progress = (float) (progress + 0.02)) 
		{
			// running is cleared by the start and cancel listeners, which makes the remaining
			// steps skip publishing.
			if (owner.running)
			{
				publishProgress(progress);
					try 
					{
						AppUtils.logFloat(StartSosActivity2.appContext, owner.logTag, "Thread.sleep(10)", progress);
						if (AppUtils.isSlowDevice())
						{				
							Thread.sleep(130);
						}
						else
						{				
							Thread.sleep(10);
						}	
						AppUtils.progressStep(StartSosActivity2.appContext, 10);
					}
					catch (InterruptedException e) 
					{
						AppUtils.logFloat(StartSosActivity2.appContext, owner.logTag, "InterruptedException", progress);
						e.printStackTrace();
					}
			}
			else
			{
				AppUtils.log(StartSosActivity2.appContext, owner.logTag, "Thread.sleep(10)", "progress = 1f");
				// Setting progress to 1 lets the loop increment push it to 1.02, which ends the
				// loop at once.
				progress = 1f;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Float... values) 
	{
		progressView.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		// Fills the ring completely even when the loop was cut short.
		progressView.setProgress(1);
		AppUtils.log(StartSosActivity2.appContext, owner.logTag, "onCreate", "onCreate4");
		// Toggles only if no listener has stopped the task, so a tap that already toggled SOS is
		// not undone here.
		if (owner.running)
		{
			if (AppUtils.getBoolean(StartSosActivity2.appContext, "SosTriggered", false))
			{			
				AppUtils.log(StartSosActivity2.appContext, owner.logTag, "onCreate", "onCreate5");
				StartSosActivity2.stopSos();

			}
			else
			{
				AppUtils.log(StartSosActivity2.appContext, owner.logTag, "onCreate", "onCreate6");
				StartSosActivity2.triggerSos();
			}
		}
		AppUtils.log(StartSosActivity2.appContext, owner.logTag, "onCreate", "onCreate7");
		// The owner finishes whether or not a toggle happened.
		owner.finish();
	}
}

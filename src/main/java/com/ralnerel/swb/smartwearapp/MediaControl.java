/*
 * Shows a full-screen remote media player screen whose colours, fonts and button icons come from
 * ThemeSettings and AppUtils. onCreate builds the views, wires each button to its own listener
 * object and registers a local broadcast receiver on the "MediaControl" action. onResume asks for
 * a "MediaControlUpdate" and at once repaints the labels and the play/pause icon from stored
 * string preferences, so the last known state shows before anything new arrives. onDestroy removes
 * the receiver that onCreate registered.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ThemeSettings;

public class MediaControl extends Activity implements View.OnClickListener {

	// declare button objects
	ImageButton playButton;
	private ImageButton nextButton;
	private ImageButton previousButton;
	private ImageButton volumeUpButton;
	private ImageButton volumeDownButton;
	/**
	 * The three labels are static, so they live at class level and each onCreate overwrites them
	 * with the newest activity's views.
	 */
	static TextView artistView;
	static TextView titleView;
	static TextView albumView;
	Context baseContext;
	private ThemeSettings settings;
	
	private Handler handler = new Handler();
    private AudioManager audioManager;
    private int pauseDelayMillis = 5000;
    private int resumeDelayMillis = 5000;
    private int retryCount = 0;
    private boolean isPaused = false;
    private boolean isVisible = false;
	
    /**
     * Built with this activity as its argument when the instance is created, but it receives
     * intents only after the registration in onCreate.
     */
    private BroadcastReceiver updateReceiver = new RemotePlayerReceiver(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = getBaseContext();
       	
       	// This must run before setContentView, because requesting a window feature after the
       	// content is set throws an exception.
       	requestWindowFeature(Window.FEATURE_NO_TITLE); 
       	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		
		setContentView(R.layout.player);

		// The theme lookups below use keys such as "player", "playerartist", "playertrack" and
		// "playeralbum" to pick a colour and typeface for each element.
		settings = AppUtils.getThemeSettings(baseContext);
		RelativeLayout background = (RelativeLayout)findViewById(R.id.background);
		background.setBackgroundColor(settings.getColorOption(baseContext, "player"));
		
		Log.i("MediaControl", "test");

		//Play Button
		playButton = (ImageButton) findViewById(R.id.btnPlay);
		Bitmap playbmp = AppUtils.getIconBitmap(baseContext, "play");
		playButton.setImageBitmap(playbmp);

		//Next Button
		nextButton = (ImageButton) findViewById(R.id.btnNext);
		Bitmap nextbmp = AppUtils.getIconBitmap(baseContext, "next");
		nextButton.setImageBitmap(nextbmp);

		//Previous Button
		previousButton = (ImageButton) findViewById(R.id.btnPrevious);
		Bitmap prevbmp = AppUtils.getIconBitmap(baseContext, "previous");
		previousButton.setImageBitmap(prevbmp);

		//Volume up Button
		volumeUpButton = (ImageButton) findViewById(R.id.sonplus);
		Bitmap bmp = AppUtils.getIconBitmap(baseContext, "volumeup");
		volumeUpButton.setImageBitmap(bmp);

		//Volume down Button
		volumeDownButton = (ImageButton) findViewById(R.id.sonmoins);
		bmp = AppUtils.getIconBitmap(baseContext, "volumedown");
		volumeDownButton.setImageBitmap(bmp);

		artistView = (TextView) findViewById(R.id.songArtist);
		artistView.setTypeface(settings.getTypeface(baseContext, "playerartist"));
		artistView.setTextColor(settings.getThemeColor(baseContext, "playerartist"));

		titleView = (TextView) findViewById(R.id.songTitle);
		titleView.setTypeface(settings.getTypeface(baseContext, "playertrack"));
		titleView.setTextColor(settings.getThemeColor(baseContext, "playertrack"));
		
		albumView = (TextView) findViewById(R.id.songAlbum);
		albumView.setTypeface(settings.getTypeface(baseContext, "playeralbum"));
		albumView.setTextColor(settings.getThemeColor(baseContext, "playeralbum"));
		
		Log.i("MediaControl", "test");
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);		

		Log.i("MediaControl", "test");
		
       	// Registered through LocalBroadcastManager, so only in-app broadcasts with the action
       	// "MediaControl" reach updateReceiver.
       	LocalBroadcastManager.getInstance(baseContext).registerReceiver(updateReceiver, new IntentFilter("MediaControl"));

				
		//Register Listeners on buttons
		playButton.setOnClickListener(new TogglePauseClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		previousButton.setOnClickListener(new PreviousClickListener(this));
		volumeUpButton.setOnClickListener(new VolumeUpClickListener(this));
		volumeDownButton.setOnClickListener(new VolumeDownClickListener(this));
	}
	
	
    // Button clicks are handled by the listeners registered in onCreate
    @Override
    public void onClick(android.view.View v) {
    }

	@Override
	public void onResume() {
	    super.onResume();
	    // The refresh request does not delay the reads below, which show whatever values were last
	    // stored.
	    AppUtils.requestUpdate(baseContext, "MediaControlUpdate");
	    
	    artistView.setText(AppUtils.getStringPref(baseContext, "RemotePlayingArtist", ""));
	    albumView.setText(AppUtils.getStringPref(baseContext, "RemotePlayingAlbum", ""));
	    titleView.setText(AppUtils.getStringPref(baseContext, "RemotePlayingTrack", ""));	    
	    // The value defaults to "Play" when nothing is stored. Only an exact "Play" shows the play
	    // icon; any other value, such as "Pause" or an empty string, shows the pause icon.
	    String playing = AppUtils.getStringPref(baseContext, "RemotePlayingPlayPause","Play");
	    if (playing.equals("Play"))
	    	playButton.setImageBitmap(AppUtils.getIconBitmap(baseContext, "play"));
	    else
	    	playButton.setImageBitmap(AppUtils.getIconBitmap(baseContext, "pause"));
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration in onCreate.
		LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	
}

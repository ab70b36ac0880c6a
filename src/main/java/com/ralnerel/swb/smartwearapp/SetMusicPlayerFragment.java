/*
 * Fragment that lets the user tune how the music player item looks while showing a live preview of
 * it. onCreateView inflates the layout and saves static contexts; onActivityCreated then loads
 * page set "1", picks the "on" or "off" player from the "musicplayertype" preference, binds the
 * views, schedules the player preview, sets the face image and fills the list with option groups.
 * The preview waits for layout: a pre-draw listener stores the background height and position, and
 * DelayedPlayerAttach retries every 400 ms until the height is non-zero. Lifecycle callbacks
 * toggle the player's shown state, and the fragment listens for local broadcasts on
 * "SetMusicPlayerFragment".
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ralnerel.swb.link.items.DisplayStyle;
import com.ralnerel.swb.link.items.MediaPlayerItem;
import com.ralnerel.swb.link.items.PageSet;

import java.util.ArrayList;

public class SetMusicPlayerFragment  extends Fragment implements  View.OnClickListener ,View.OnLongClickListener ,SeekBar.OnSeekBarChangeListener {
    /**
     * Set in onCreateView and read by DelayedPlayerAttach and BackgroundPreDrawListener2 through
     * the class, so the latest created fragment's activity wins.
     */
    static Context activityContext;
    static Context phoneContext;
    RelativeLayout photoLayout;
    RelativeLayout backgroundLayout;
    ImageView faceImage;
    private ImageView maskImage;
    private ListView listView;
    private View rootView;
    /**
     * Holds the last intent id seen by FragmentMessageReceiver, used to drop repeated broadcasts.
     */
    String selectedId = "";
    Boolean firstRun = false;
    Boolean isCovered = false;
    Boolean isTracking = false;
    int progress;
    private OptionsListAdapter optionAdapter;
    /**
     * Used only in onStopTrackingTouch to store and save the alpha picked on the seek bar.
     */
    DisplayStyle progressController;
    ArrayList options=new ArrayList<>();
    /**
     * Window position of the background layout, filled by the pre-draw listener and passed to the
     * player when its view is created.
     */
    int backgroundX;
    int backgroundY;
    String logTag = "SetMusicPlayerFragment";
    String intentId = "";
    /**
     * Stays 0 until the first pre-draw measures the layout; DelayedPlayerAttach keeps retrying
     * while it is 0.
     */
    int screenHeight = 0;
    Boolean isLoaded = false;
    Boolean isReady = false;
    private Boolean visible = true;
    String choices = "-1;0;1";
    private BroadcastReceiver messageReceiver = new FragmentMessageReceiver(this);
    /**
     * Either the "on" or the "off" player item, chosen in onActivityCreated; set to null in
     * onDestroy.
     */
    MediaPlayerItem musicPlayer;
    PageSet settings;
    String playerType;
    static Boolean enabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.setmusicplayerfragment, container, false);
        // The hosting activity serves as the context for every later AppUtils call in this
        // fragment.
        activityContext = getActivity();
        phoneContext = PhoneActivity.activityContext;
        AppUtils.log(activityContext,logTag,"onCreateView","onCreateView");
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(MyApp.appContext,"SetMusicPlayerFragment", "onActivityCreated", "onActivityCreated");
        // Page set "1" provides the preview bitmap used by setBackground.
        settings = AppUtils.getPageSet(activityContext,"1");
        playerType = AppUtils.getPrefString(activityContext,"musicplayertype","on");
        AppUtils.log(MyApp.appContext,logTag,"type",playerType);
        // Any preference value other than "on" selects the "off" player.
        if(playerType.equals("on")) {
            musicPlayer = AppUtils.getMusicPlayerOn(activityContext);
            musicPlayer.setType("on");
        } else {
            musicPlayer = AppUtils.getMusicPlayerOff(activityContext);
            musicPlayer.setType("off");
        }
        // setLayouts must run before setPlayerView and the adapter: it binds backgroundLayout and
        // listView and installs the listener that fills screenHeight.
        setLayouts(rootView);
        setPlayerView();
        setBackground();

        // Built after the player is chosen because the option values are read from it and the "on"
        // type adds extra lines and groups.
        options = buildOptionList();
        optionAdapter = new OptionsListAdapter(activityContext,R.layout.option_layout,options);
        listView.setAdapter(optionAdapter);
        // Registered last so broadcasts only arrive once the views and player are set up.
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(messageReceiver,
                new IntentFilter("SetMusicPlayerFragment"));
    }

    /**
     * Builds one ConfigItem per part of the player, each seeded with the player's current values:
     * 8 groups for the "on" type and 6 for "off", which has no play/pause or control-button group.
     * Cover rotation lines are added only for "on".
     */
    private ArrayList buildOptionList() {
        AppUtils.log(MyApp.appContext,"SetMusicPlayerFragment", "getGridArray", "getGridArray");
        ArrayList list = new ArrayList();
        // Listening is turned off while the items are built and turned back on at the end.
        musicPlayer.setListening(false);
        ConfigItem configItem;

        configItem = new ConfigItem(musicPlayer.isProgressEnabled(), activityContext, "mediaplayerprogress", false, "Options", "", R.string.progressline, true, true, false);
        configItem.addPercentLine(musicPlayer.getProgressAlpha(),activityContext, "mediaplayerprogressalpha", "progress2",R.string.transparancy, true,100, 0, 100);
        configItem.addCountLine(musicPlayer.getProgressSize(),activityContext, "mediaplayerprogresssize", "moinsplus2", R.string.size, true,80, 10, 100, 2, 10);
        configItem.addCountLine(musicPlayer.getProgressWidth1Px(),activityContext, "mediaplayerprogresswidth1", "moinsplus1", R.string.width1, true,4, 1, 30, 1, 10);
        configItem.addCountLine(musicPlayer.getProgressWidth2Px(),activityContext, "mediaplayerprogresswidth2", "moinsplus1", R.string.width2, true,2, 1, 30, 1, 10);
        // Color lines pass the colorstab string resource as their choice list.
        configItem.addIndexedLine(musicPlayer.getProgressColor(),activityContext, "mediaplayerprogresscolor", "spinner2", R.string.color, true, "0", getString(R.string.colorstab));
        list.add(configItem);

        configItem = new ConfigItem(musicPlayer.isCoverEnabled(), activityContext, "mediaplayercover", false, "Options", "", R.string.coverart, true, true, false);
        configItem.addPercentLine(musicPlayer.getCoverAlpha(),activityContext, "mediaplayercoveralpha", "progress2",R.string.transparancy, true,100, 0, 100);
        configItem.addCountLine(musicPlayer.getCoverSize(),activityContext, "mediaplayercoversize", "moinsplus2", R.string.size, true,100, 10, 100, 2, 10);
        if(playerType.equals("on")) {
            configItem.addSavedBooleanLine(musicPlayer.isCoverRotate(),activityContext, "mediaplayercoverrotate", "switch2", R.string.rotatecover, true, false);
            configItem.addSavedBooleanLine(musicPlayer.isCoverRotateRandom(),activityContext, "mediaplayercoverrotaterandom", "switch2", R.string.randomspeed, true, false);
            // The rotation speed choices are given inline as 1 to 10.
            configItem.addNamedLine(musicPlayer.getCoverRotateSpeed(),activityContext, "mediaplayercoverspeed", "spinner", R.string.rotationspeed, true,"5", "1;2;3;4;5;6;7;8;9;10");
        }
        configItem.addSavedBooleanLine(musicPlayer.isCoverIsSquare(),activityContext, "mediaplayercoverisquare", "switch2", R.string.squarecover,true,false);
        list.add(configItem);

        configItem = new ConfigItem(musicPlayer.isTextEnabled(), activityContext, "mediaplayertext", false, "Options", "", R.string.information, true, true, false);
        configItem.addPercentLine(musicPlayer.getTextAlpha(),activityContext, "mediaplayertextalpha", "progress2",R.string.transparancy, true,100, 0, 100);
        configItem.addCountLine(musicPlayer.getTextSize(),activityContext, "mediaplayertextsize", "moinsplus2", R.string.size, true,90, 10, 100, 2, 10);
        configItem.addCountLine(musicPlayer.getTextFontSize(),activityContext, "mediaplayertextfontsize", "moinsplus1", R.string.textsize, true,3, 1, 5, 1, 10);
        configItem.addSavedBooleanLine(musicPlayer.isTextArtist(),activityContext, "mediaplayertextartist", "switch2", R.string.showartist,true,true);
        configItem.addSavedBooleanLine(musicPlayer.isTextAlbum(),activityContext, "mediaplayertextalbum", "switch2", R.string.showalbum,true,true);
        configItem.addSavedBooleanLine(musicPlayer.isTextTrack(),activityContext, "mediaplayertexttrack", "switch2", R.string.showtrack,true,true);
        configItem.addIndexedLine(musicPlayer.getTextColor(),activityContext, "mediaplayertextcolor", "spinner2", R.string.color, true, "1", getString(R.string.colorstab));
        list.add(configItem);

        if(playerType.equals("on")) {
            configItem = new ConfigItem(activityContext, "mediaplayerpp", false, "Options", "", R.string.playpause, false, true, false);
            configItem.addCountLine(musicPlayer.getPpSize(),activityContext, "mediaplayerppsize", "moinsplus2", R.string.size, true,30, 10, 100, 2, 10);
            configItem.addPercentLine(musicPlayer.getPpAlpha(),activityContext, "mediaplayerppalpha", "progress2", R.string.transparancy, true,100, 0, 100);
            configItem.addIndexedLine(musicPlayer.getPpColor(),activityContext, "mediaplayerppcolor", "spinner2", R.string.color, true, "3", getString(R.string.colorstab));
            list.add(configItem);

            configItem = new ConfigItem(activityContext, "mediaplayerbb", false, "Options", "", R.string.controlbuttons, false, true, false);
            configItem.addPercentLine(musicPlayer.getBbAlpha(),activityContext, "mediaplayerbbalpha", "progress2", R.string.transparancy, true,100, 0, 100);
            configItem.addIndexedLine(musicPlayer.getBbColor(),activityContext, "mediaplayerbbcolor", "spinner2", R.string.color, true, "3", getString(R.string.colorstab));
            list.add(configItem);
        }

        configItem = new ConfigItem(activityContext, "mediaplayertime", false, "Options", "", R.string.positiontime, true, true, false);
        configItem.addPercentLine(musicPlayer.getTimeAlpha(),activityContext, "mediaplayertimealpha", "progress2", R.string.transparancy, true, 100, 0, 100);
        configItem.addIndexedLine(musicPlayer.getTimeColor(),activityContext, "mediaplayertimecolor", "spinner2", R.string.color, true, "1", getString(R.string.colorstab));
        list.add(configItem);

        configItem = new ConfigItem(activityContext, "mediaplayertime2", false, "Options", "", R.string.duration, true, true, false);
        configItem.addPercentLine(musicPlayer.getTime2Alpha(),activityContext, "mediaplayertime2alpha", "progress2", R.string.transparancy, true, 100, 0, 100);
        configItem.addIndexedLine(musicPlayer.getTime2Color(),activityContext, "mediaplayertime2color", "spinner2", R.string.color, true, "5", getString(R.string.colorstab));
        list.add(configItem);

        configItem = new ConfigItem(musicPlayer.isBackgroundEnabled(),activityContext, "mediaplayerbackground", false, "Options", "", R.string.background,true, true, false);
        configItem.addPercentLine(musicPlayer.getBackgroundAlpha(),activityContext, "mediaplayerbackgroundalpha", "progress2",R.string.transparancy, true,100, 0, 100);
        configItem.addIndexedLine(musicPlayer.getBackgroundColor(),activityContext, "mediaplayerbackgroundcolor", "spinner2",R.string.color, true,"4", getString(R.string.colorstab));
        list.add(configItem);
        musicPlayer.setListening(true);
        // A fresh filter id is given to the player and also saved to "itemplayermodiffilter", so
        // both sides of later change messages share the same id.
        String modifyFilter = AppUtils.newFilterId();
        musicPlayer.setModifyFilter(modifyFilter);
        AppUtils.savePrefString(activityContext,"itemplayermodiffilter",modifyFilter);
        return list;
    }

    /**
     * Binds the fragment's views and decides on the round mask; resets screenHeight so a new
     * measurement is awaited before the player is attached.
     */
    public void setLayouts(View view) {
        AppUtils.log(activityContext,logTag,"setLayouts", "setLayouts");
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.background);
        screenHeight = 0;
        // Adds a one-shot pre-draw listener that fills screenHeight and backgroundX/Y on the first
        // draw pass.
        backgroundLayout.getViewTreeObserver().addOnPreDrawListener(new BackgroundPreDrawListener2(this));
        photoLayout = (RelativeLayout) view.findViewById(R.id.photo);
        faceImage = (ImageView) view.findViewById(R.id.faceimage);
        maskImage = (ImageView) view.findViewById(R.id.masquerond);
        if(AppUtils.hasRoundMask(activityContext)) {
            maskImage.setVisibility(View.VISIBLE);
            // A full round mask uses the "masquerond360" image, a partial one "masquerond".
            if(AppUtils.isFullRoundMask(activityContext)) {
                maskImage.setImageBitmap(AppUtils.getBitmap(activityContext, "masquerond360"));
            } else {
                maskImage.setImageBitmap(AppUtils.getBitmap(activityContext, "masquerond"));
            }
        } else {
            // Without a round mask the background padding is dropped so the preview uses the whole
            // area.
            backgroundLayout.setPadding(0,0,0,0);
            maskImage.setVisibility(View.GONE);
        }
        ImageView lineIcon = (ImageView) view.findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getBitmap(activityContext,"icone"));
        listView = (ListView) view.findViewById(R.id.listview);
    }

    /**
     * Posts DelayedPlayerAttach 400 ms later; that task calls back here while the layout is still
     * unmeasured, so attaching repeats until screenHeight is set.
     */
    public void setPlayerView() {
        AppUtils.log(MyApp.appContext,"SetMusicPlayerFragment", "setPlayerView", "setPlayerView");
        // The Handler is bound to the calling thread's looper, here the main thread, so the attach
        // runs where view changes are allowed.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedPlayerAttach(this),400);
    }

    /**
     * If settings is null or the preview call throws a NullPointerException, the error is logged
     * and the face image stays as it was.
     */
    private void setBackground() {
        try {
            faceImage.setImageBitmap(settings.getPreviewBitmap(activityContext));
        } catch(NullPointerException e) {
            Log.e("setBackground","error info",e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(activityContext,logTag,"onResume", "onResume");
        // Marks the player as shown again when the fragment returns to the foreground.
        musicPlayer.setShown(true);

    }

    @Override
    public boolean onLongClick(View v) {

        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only while isTracking is true: stores the progress and tints the background black with alpha
     * progress/100, e.g. 40 gives 0.4.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(isTracking) {
            this.progress = progress;
            backgroundLayout.setBackgroundColor(AppUtils.applyAlpha(Color.BLACK,(float)progress/100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The value is saved only when the touch ends, using the last progress from onProgressChanged,
     * not on every step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(isTracking) {
            progressController.setAlpha(progress);
            progressController.save(activityContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(activityContext,logTag,"onPause", "onPause");
        visible = false;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the player when the fragment stops; onResume shows it again.
        musicPlayer.setShown(false);
        AppUtils.log(activityContext,logTag,"onStop", "onStop");
    }

    public void onDestroy() {
        super.onDestroy();
        musicPlayer = null;
        AppUtils.log(activityContext,logTag,"onDestroy", "onDestroy");
        // Unregisters the receiver added in onActivityCreated, using the same static context.
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(messageReceiver);
    }

}

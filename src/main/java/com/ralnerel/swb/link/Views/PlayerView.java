/*
 * Wraps the play/pause button inflated from player_layout and drives its state from taps and
 * gestures. initViews inflates the layout once and attaches a click listener, a status listener
 * and a touch listener. The touch listener feeds handleTouch, which records a gesture start and,
 * on release, either reports a swipe or toggles playback. setPlayed animates only on a real
 * change; setPlayedNoAnimation sets the state directly.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class PlayerView {
    View rootView;
    PlayPauseButton playPauseButton;
    String eventName = "";
    /**
     * Raw screen coordinates of the gesture start; 0 means none has been recorded.
     */
    float touchStartX, touchStartY;

    public PlayerView(Context context) {
        initViews(context);
    }

    public void initViews(Context context) {
        if( rootView == null ) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.player_layout, null, false);

            playPauseButton = (PlayPauseButton) rootView.findViewById(R.id.playPauseButton);
            playPauseButton.setOnClickListener(new PlayerPlayPauseClickListener(this, context));
            playPauseButton.setOnControlStatusChangeListener(new PlayerControlStatusListener(this, context));
            playPauseButton.setOnTouchListener(new PlayerTouchListener2(this, context));
        }
    }

    public View getView(Context context) {
        if( rootView == null ) {
            initViews(context);
        }
        return rootView;
    }

    public void setPlayed(Boolean isPlaying){
        // Skips both the state change and the animation when the button already shows the
        // requested state.
        if( playPauseButton.isPlayed() != isPlaying ){
            playPauseButton.setPlayed(isPlaying);
            playPauseButton.startAnimation();
        }
    }

    public void setPlayedNoAnimation(Boolean isPlaying){
        playPauseButton.setPlayed(isPlaying);
    }

    public void setViewAlpha(Float alpha){
        rootView.setAlpha(alpha);
    }

    public void setColor(int color){
        playPauseButton.setColor(color);
    }


    final void handleTouch(Context context, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE & touchStartX == 0) {
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();
        }
        // Whichever of DOWN or MOVE arrives first while touchStartX is 0 records the start.
        if (event.getAction() == MotionEvent.ACTION_DOWN & touchStartX == 0) {
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();
        }
        if( event.getAction() == MotionEvent.ACTION_UP )
        { handleTouchUp(context, event.getRawX(), event.getRawY()); }
        // CANCEL discards the start so that the next gesture records a new one.
        if( event.getAction() == MotionEvent.ACTION_CANCEL )
        { touchStartX = 0; touchStartY = 0; }
    }

    // A long movement counts as a swipe, a very short one as a tap toggling play/pause
    private void handleTouchUp(Context context, float rawX, float rawY) {
        // Logged with the start, end and length. For example, start (100, 100) and release (130,
        // 140) give 50, which is neither above 70 nor below 25, so nothing else happens.
        float distance = (float) Math.sqrt((rawX - touchStartX)*(rawX - touchStartX) + (rawY - touchStartY)*(rawY - touchStartY));
        AppUtils.logValue(context, eventName, "startx", touchStartX);
        AppUtils.logValue(context, eventName, "x", rawX);
        AppUtils.logValue(context, eventName, "starty", touchStartY);
        AppUtils.logValue(context, eventName, "y", rawY);
        AppUtils.logValue(context, eventName, "length", distance);
        if( distance > 70 ){
            AppUtils.vibrate(context, 50);
            AppUtils.handleSwipe();
        } else if( distance < 25 ) {
            AppUtils.sendMediaCommand(context, "togglepause");
            AppUtils.vibrate(context, 100);
            playPauseButton.setPlayed(!playPauseButton.isPlayed());
            playPauseButton.startAnimation();
        }
        // Reset so that the next DOWN or MOVE can record a new start.
        touchStartX = 0;
        touchStartY = 0;
    }
}

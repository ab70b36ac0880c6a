/*
 * Builds a media-control strip of previous, next, volume-down and volume-up image buttons from
 * player2_layout. initViews loads the four icon bitmaps, inflates the layout once and attaches a
 * click listener and a touch listener to each button; getView returns that single root.
 * setIconColor recolors the stored bitmaps. handleTouch, fed by the previous button's touch
 * listener, turns a long drag into a swipe.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class MediaControlsView {
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ImageView previousButton, nextButton, volumeDownButton, volumeUpButton;
    /**
     * Kept as fields because setIconColor uses them as the source for the next tint.
     */
    Bitmap previousIcon, nextIcon, volumeDownIcon, volumeUpIcon;
    View rootView;
    String eventName = "";
    /**
     * Raw screen coordinates of the current gesture's start; 0 means no start has been recorded
     * yet.
     */
    float touchStartX, touchStartY;

    public MediaControlsView(Context context) {
        initViews(context);
    }

    public void initViews(Context context) {
        if( rootView == null ) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The icons are loaded before inflation and assigned to each button once it is found.
            previousIcon = AppUtils.getBitmap(context, "playbackward");
            nextIcon = AppUtils.getBitmap(context, "playforward");
            volumeDownIcon = AppUtils.getBitmap(context, "mediavoldown");
            volumeUpIcon = AppUtils.getBitmap(context, "mediavolup");

            rootView = inflater.inflate(R.layout.player2_layout, null, false);

            leftLayout = (LinearLayout) rootView.findViewById(R.id.l1);
            rightLayout = (LinearLayout) rootView.findViewById(R.id.l2);

            previousButton = (ImageView) rootView.findViewById(R.id.prev);
            previousButton.setImageBitmap(previousIcon);
            previousButton.setOnClickListener(new MediaPreviousClickListener(this, context));
            // Among these buttons, only this one's touches reach handleTouch in this class.
            previousButton.setOnTouchListener(new MediaControlsTouchListener(this, context));

            nextButton = (ImageView) rootView.findViewById(R.id.next);
            nextButton.setImageBitmap(nextIcon);
            nextButton.setOnClickListener(new NextClickListener(this, context));
            nextButton.setOnTouchListener(new PlayerTouchListener(this, context));

            volumeDownButton = (ImageView) rootView.findViewById(R.id.volumedown);
            volumeDownButton.setImageBitmap(volumeDownIcon);
            volumeDownButton.setOnClickListener(new VolumeDownClickListener(this, context));
            volumeDownButton.setOnTouchListener(new ExtraTouchListener(this, context));

            volumeUpButton = (ImageView) rootView.findViewById(R.id.volumeup);
            volumeUpButton.setImageBitmap(volumeUpIcon);
            volumeUpButton.setOnClickListener(new VolumeUpClickListener(this, context));
            volumeUpButton.setOnTouchListener(new SecondaryTouchListener(this, context));
        }
    }

    public View getView(Context context) {
        if( rootView == null ) {
            initViews(context);
        }
        return rootView;
    }

    /**
     * Needs the root view, which the constructor always creates.
     */
    public void setViewAlpha(Float alpha){
        rootView.setAlpha(alpha);
    }

    public void setIconColor(Context context, int color){
        // Each call tints the bitmap left by the previous call, not the one first loaded, and puts
        // the result back into its button.
        previousIcon = AppUtils.tintBitmap(context, previousIcon, color);
        previousButton.setImageBitmap(previousIcon);
        nextIcon = AppUtils.tintBitmap(context, nextIcon, color);
        nextButton.setImageBitmap(nextIcon);
        volumeDownIcon = AppUtils.tintBitmap(context, volumeDownIcon, color);
        volumeDownButton.setImageBitmap(volumeDownIcon);
        volumeUpIcon = AppUtils.tintBitmap(context, volumeUpIcon, color);
        volumeUpButton.setImageBitmap(volumeUpIcon);
    }

    void handleTouch(Context context, MotionEvent event) {
        // The start is taken from the first DOWN or MOVE that arrives while touchStartX is 0; a
        // press at rawX 0 leaves it unset until a later event.
        if (event.getAction() == MotionEvent.ACTION_MOVE & touchStartX == 0) {
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN & touchStartX == 0) {
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();
        }
        // UP always ends the gesture; if no start was recorded, the distance is measured from (0,
        // 0).
        if( event.getAction() == MotionEvent.ACTION_UP )
        { handleTouchUp(context, event.getRawX(), event.getRawY()); }
    }

    // A long movement counts as a swipe
    private void handleTouchUp(Context context, float rawX, float rawY) {
        // Straight-line distance from start to release. For example, start (100, 200) and release
        // (160, 245) give 75, which is not above 75; a release at (160, 250) gives about 78.1 and
        // counts as a swipe.
        float distance = (float) Math.sqrt((rawX - touchStartX)*(rawX - touchStartX) + (rawY - touchStartY)*(rawY - touchStartY));
        if( distance > 75 ){
            AppUtils.vibrate(context, 50);
            AppUtils.handleSwipe();
        }
        // Resetting to 0 lets the next gesture record a fresh start.
        touchStartX = 0;
        touchStartY = 0;
    }
}

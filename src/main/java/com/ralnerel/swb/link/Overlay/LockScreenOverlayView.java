/*
 * Builds the shield overlay from the activity_main_wear layout and turns a horizontal swipe on it
 * into AppUtils.handleSwipe plus a short vibration. Touch down records the start x, move tracks
 * the smallest x reached, and up compares both ends with that minimum. A DarkAppReceiver
 * registered for "LockScreenAppOverlayView" broadcasts hides or shows the layout, and release()
 * unregisters it.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class LockScreenOverlayView extends OverlayWindowView
{
    RelativeLayout layout;
    Context context;
    float startX,minX;
    Boolean dragging;
    private String tag = "LockScreenAppOverlayView";

    public LockScreenOverlayView(ForegroundService service)
    {
        super(service, R.layout.activity_main_wear, Gravity.CENTER_HORIZONTAL);

        // Uses the service's static instance, so the service must have started before this view is
        // built.
        context = LockScreenOverlayService2.instance;

        // receiver comes from a field initializer, which Java runs right after super(), so it is
        // already set here.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("LockScreenAppOverlayView"));
    }

    @Override
    public int getGravity()
    {
        return Gravity.RIGHT | Gravity.TOP;
    }

    @Override
    protected void initContext() {
        context = LockScreenOverlayService2.instance;
    }

    @Override
    protected void release() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    protected void setupViews()
    {

    }

    @Override
    protected void onTouchUp(MotionEvent motionEvent)
    {
        float currentX = motionEvent.getX();

        // Both the touch-down and the release point must lie more than 150px right of the leftmost point reached
        Boolean startFarFromMin = (startX - minX)>150;
        Boolean endFarFromMin = (currentX - minX)>150;

        // E.g. down at 400, left to 200, up at 380: 200 and 180 both exceed 150, so the swipe
        // fires; released at 300 instead, the gap is 100 and nothing happens.
        if (startFarFromMin&endFarFromMin) {
            AppUtils.handleSwipe(context);
            AppUtils.vibrate(context, 100);
        }
    }

    @Override
    protected void onTouchMove(MotionEvent motionEvent)
    {
        float currentX = motionEvent.getX();

        if (currentX<minX) {
            minX = currentX;
        }

        if (dragging) {
        }
    }

    @Override
    protected void onTouchDown(MotionEvent motionEvent)
    {
        dragging = false;

        float currentY = motionEvent.getY();

        Log.i("onTouchEvent_Down y", String.valueOf(currentY));

        startX = motionEvent.getX();
        // Reset on each touch so the previous gesture's minimum does not carry over.
        minX = startX;
    }

    private BroadcastReceiver receiver = new DarkAppReceiver(this);

    @Override
    public boolean onOverlayLongClick() {
        // Returning true consumes the long click.
        return true;
    }
}

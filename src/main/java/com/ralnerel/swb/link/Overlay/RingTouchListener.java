/*
 * Touch handler for the ring area. It forwards events to KeyboardOverlay.handleDrag and reports
 * them consumed, except when a send message view exists, no gesture has begun and the touch is off
 * the ring.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class RingTouchListener implements View.OnTouchListener {
    final KeyboardOverlay keyboard;

    RingTouchListener(KeyboardOverlay o) {
        keyboard = o;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.logValue(keyboard.context,KeyboardOverlay.TAG,"sendMessageView != null",KeyboardOverlay.sendMessageView != null);
        AppUtils.logValue(keyboard.context,KeyboardOverlay.TAG,"!isinRing(event)",!KeyboardOverlay.isEventInRing(event));
        AppUtils.logValue(keyboard.context,KeyboardOverlay.TAG,"startx",KeyboardOverlay.startX);

        Boolean takeTouch = true;
        // Returning false leaves such touches unconsumed. Once a gesture has begun (startX not 0),
        // every event is kept until the release.
        if (KeyboardOverlay.sendMessageView != null && !KeyboardOverlay.isEventInRing(event) & KeyboardOverlay.startX==0){
            takeTouch = false;
        }

        if (takeTouch) {
            AppUtils.log(keyboard.context,KeyboardOverlay.TAG,"ring touch","ring touch");

            KeyboardOverlay.handleDrag(keyboard.context, event);
        }
        AppUtils.logValue(keyboard.context,KeyboardOverlay.TAG,"taketouch",takeTouch);
        return takeTouch;
    }
}

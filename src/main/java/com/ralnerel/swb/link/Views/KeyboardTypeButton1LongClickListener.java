/*
 * Handles a long press on the first keyboard-type button by sending a "kbbuttonslong" message to
 * "SlideKeyboardView" with the owner's type and index "1", without vibrating.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class KeyboardTypeButton1LongClickListener implements View.OnLongClickListener {
    final Context context;
    final KeyboardTypeView owner;

    KeyboardTypeButton1LongClickListener(KeyboardTypeView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        AppUtils.sendMessageWithExtras(context, "SlideKeyboardView", "Message", "kbbuttonslong", "type", owner.keyboardType, "index", "1");
        // Returning true consumes the long press, so Android does not also fire the click listener
        // and its "kbbuttons" message.
        return true;
    }
}

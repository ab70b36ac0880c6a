/*
 * Handles a long press on the second keyboard-type button by sending a "kbbuttonslong" message to
 * "SlideKeyboardView" with the owner's type and index "2", without vibrating.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class KeyboardTypeButton2LongClickListener implements View.OnLongClickListener {
    final Context context;
    final KeyboardTypeView owner;

    KeyboardTypeButton2LongClickListener(KeyboardTypeView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        AppUtils.sendMessageWithExtras(context, "SlideKeyboardView", "Message", "kbbuttonslong", "type", owner.keyboardType, "index", "2");
        // Returning true consumes the long press, so the click listener for this button does not
        // fire afterwards.
        return true;
    }
}

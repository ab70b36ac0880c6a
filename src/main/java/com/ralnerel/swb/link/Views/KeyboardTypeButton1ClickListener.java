/*
 * Handles a tap on the first keyboard-type button: it vibrates, then sends a "kbbuttons" message
 * to "SlideKeyboardView" with the owner's keyboard type and index "1".
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class KeyboardTypeButton1ClickListener implements View.OnClickListener {
    final Context context;
    final KeyboardTypeView owner;

    KeyboardTypeButton1ClickListener(KeyboardTypeView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrate(context, 100);
        // owner.keyboardType is read when the tap happens, not captured when the listener is
        // built.
        AppUtils.sendMessageWithExtras(context, "SlideKeyboardView", "Message", "kbbuttons", "type", owner.keyboardType, "index", "1");
    }
}

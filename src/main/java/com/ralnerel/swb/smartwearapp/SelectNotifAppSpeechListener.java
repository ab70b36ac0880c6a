/*
 * Receives the text typed in the label dialog, logs it, and hands it to the activity's applyLabel
 * together with the icon it belongs to.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.brightness.TextResultListener;
import com.ralnerel.swb.link.items.ItemIcon;

class SelectNotifAppSpeechListener implements TextResultListener {
    final SelectNotifAppActivity activity;
    final ItemIcon message;
    SelectNotifAppSpeechListener(SelectNotifAppActivity $, ItemIcon m){
        activity = $;
        message = m;
    }
    @Override
    public void onTextEntered(String text) {
        AppUtils.logValue(activity.logTag, "TextToSpeechDialog name", text);
        activity.applyLabel(message, text);
    }
}

/*
 * Takes text entered in a text-to-speech dialog, logs it, stores it as the notification item's
 * spoken text, then sends "itemiconupdated" to the item's parent reference.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.link.brightness.TextResultListener;
import com.ralnerel.swb.smartwearapp.AppUtils;

class TextToSpeechNameListener implements TextResultListener {

    final NotifItem parent;

    TextToSpeechNameListener(NotifItem parent_) {
        parent = parent_;
    }

    @Override
    public void onTextEntered(String text) {
        AppUtils.logString(parent.typeName, "TextToSpeechDialog name", text);
        parent.setTextToSpeech(text);
        AppUtils.sendMessage(parent.parentRef, "itemiconupdated");
    }
}

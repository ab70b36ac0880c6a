/*
 * Receives local broadcasts for the keyboard overlay and routes each one by its "Message" extra.
 * Suggestion text goes to sendText, short and long option presses go to handleOption and
 * handleOptionLong, and a new emoticon goes to the overlay's static send message view. The
 * receiver reads the overlay's lastIntentId to drop repeats and writes it back after each new
 * intent, so it shares that state with the overlay that registered it.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class IntentReceiver extends BroadcastReceiver {
    final KeyboardOverlay keyboard;

    IntentReceiver(KeyboardOverlay o) {
        keyboard = o;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getStringExtra("Message");

        AppUtils.log(context, KeyboardOverlay.TAG, "Message", action);
        String intentId = intent.getStringExtra("id");
        // An intent whose "id" extra equals the last recorded id is logged as old and skipped.
        // Any other id is recorded after handling, even when the message is unknown.
        if (!intentId.equals(keyboard.lastIntentId)) {

            // "incomingwebpage" and any unlisted message match no action, but their id is still
            // recorded below. A String switch needs a non-null action, so every broadcast must
            // carry "Message".
            switch (action) {
                case "suggestion":
                    String has = intent.getStringExtra("data");
                    keyboard.sendText(has);
                    break;
                case "kbbuttons":
                    String pos = intent.getStringExtra("index");
                    String type = intent.getStringExtra("type");

                    keyboard.handleOption(type, pos);
                    break;
                case "kbbuttonslong":
                    pos = intent.getStringExtra("index");
                    type = intent.getStringExtra("type");

                    keyboard.handleOptionLong(type, pos);
                    break;
                case "incomingwebpage":
                    break;
                case "newemoticone":
                    String emoticoneNumber = intent.getStringExtra("data");
                    // The emoticon extra is wrapped in a OneKeyItem and handed to the static
                    // sendMessageView, which exists only after showContent(true) has run.
                    KeyboardOverlay.sendMessageView.onTextSelected(new com.ralnerel.swb.link.items.OneKeyItem(emoticoneNumber));

                    break;

            }
            keyboard.lastIntentId = intentId;
        } else AppUtils.log(context, KeyboardOverlay.TAG, "SlideMusicView ", "old intent");

    }
}

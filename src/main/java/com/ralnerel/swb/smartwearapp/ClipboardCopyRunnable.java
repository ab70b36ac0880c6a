/*
 * Shows a WearMessageHandler's message data to the user, prefixed by the new-clipboard-text string
 * and a newline, then puts the same data on the system clipboard as plain text.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

class ClipboardCopyRunnable implements Runnable {
    final WearMessageHandler source;

    ClipboardCopyRunnable(WearMessageHandler p1) {
        this.source = p1;
    }

    @Override
    public void run() {
        AppUtils.showMessage(this.source.context,
                this.source.context.getString(R.string.newclipboardtext) + "\n" + this.source.messageData);
        ClipboardManager clipboard = (ClipboardManager) this.source.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // "simple textView" is only the clip's label; the text that is copied is messageData.
        ClipData clip = ClipData.newPlainText("simple textView", this.source.messageData);
        clipboard.setPrimaryClip(clip);
    }
}

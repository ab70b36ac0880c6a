/*
 * Local broadcast receiver for ExtraButtonsController that reads the "Message" string extra from
 * each intent and logs it under the controller's tag.
 */
package com.ralnerel.swb.link.Views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ExtraButtonsReceiver extends BroadcastReceiver {
    final ExtraButtonsController owner;

    ExtraButtonsReceiver(ExtraButtonsController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String mes = intent.getStringExtra("Message");
        AppUtils.logText(context,owner.tag,"Message",mes);
        // A missing "Message" extra yields null, and startsWith then throws.
        if (mes.startsWith("update")) {
        }
    }
}

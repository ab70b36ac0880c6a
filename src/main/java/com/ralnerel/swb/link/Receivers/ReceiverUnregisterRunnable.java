/*
 * Unregisters the SMSUtils receiver from the context and swallows the IllegalArgumentException
 * Android throws when it is not registered, so running this twice does no harm.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.Context;

final class ReceiverUnregisterRunnable implements Runnable {
    final SMSUtils utils;
    final Context  context;

    ReceiverUnregisterRunnable(final Context context, final SMSUtils utils) {
        this.context = context;
        this.utils = utils;
    }

    public void run() {
        try {
            context.unregisterReceiver(utils);
        } catch (java.lang.IllegalArgumentException ignored) {
        }

    }

}

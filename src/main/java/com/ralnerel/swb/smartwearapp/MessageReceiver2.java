/*
 * Turns local broadcasts for a LaunchActivity into calls of its start steps, chosen by the
 * "Message" extra. A broadcast acts only when it carries an "id" that differs from la.last_id,
 * which is then updated, so a repeated id is logged as old and skipped. While la.is_multistart is
 * true each message name calls its matching step; when false, most names call checkRunningServices
 * instead.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class MessageReceiver2 extends BroadcastReceiver {


    final LaunchActivity la;

    MessageReceiver2(LaunchActivity launchActivity) {
        this.la = launchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");


        AppUtils.log(context, la.lm, "mMessageReceiver", message);

        AppUtils.logFlag(context, la.lm, "ismultistart", la.is_multistart);


        // A broadcast without "id" is logged above but otherwise ignored.
        String id = extras.getString("id");
        if (id != null) {
            if (!id.equals(la.last_id)) {
                // Recorded before the step runs, so any later broadcast with this same id is
                // skipped.
                la.last_id = id;


                if (message.equals("slide")) {

                    if (la.is_multistart) {

                        la.startSlideView();
                    } else {

                        la.checkRunningServices();
                    }
                } else if (message.equals("lock")) {

                    if (la.is_multistart)
                        la.startLockScreen();
                    else

                        la.checkRunningServices();
                } else if (message.equals("touch")) {


                    if (la.is_multistart) {

                        la.startTouch();
                    } else {

                        la.checkRunningServices();
                    }
                } else if (message.equals("grid")) {


                    if (la.is_multistart)
                        la.startGridViewService();
                    else

                        la.checkRunningServices();
                } else if (message.equals("services")) {


                    // "services" has no checkRunningServices fallback: with is_multistart false it
                    // is dropped.
                    if (la.is_multistart)
                        la.startOtherServices();

                } else if (message.equals("widget")) {


                    if (la.is_multistart)
                        la.startWidgetsService();
                    else

                        la.checkRunningServices();
                } else if (message.equals("checkRunningServices"))

                    la.checkRunningServices();
            } else
                AppUtils.log(context, la.lm, "ref", "old intent");

        }
    }
}

/*
 * Launches the app whose package the fragment's notification names, then sends exit to
 * NotificationPagerActivity, NotificationsArray and NotificationsList in that order. It depends on
 * the fragment having run onCreate and onCreateView, which set context and notificationPage.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class OpenOnPhoneClickListener implements View.OnClickListener {
    final NotificationPageFragment fragment;

    OpenOnPhoneClickListener(NotificationPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.launchApp(fragment.context, fragment.notificationPage.getPackageName());
        AppUtils.sendMessage(fragment.context, "NotificationPagerActivity", "Message", "exit");
        AppUtils.sendMessage(fragment.context, "NotificationsArray", "Message", "exit");
        AppUtils.sendMessage(fragment.context, "NotificationsList", "Message", "exit");
    }
}

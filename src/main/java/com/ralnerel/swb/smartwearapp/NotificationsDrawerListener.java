/*
 * Sets currentDrawerItem to 7 and shows the notifications fragment. The drawer listeners use 5, 6,
 * 7 and 8 for their items.
 */
package com.ralnerel.swb.smartwearapp;

class NotificationsDrawerListener implements heinrichreimersoftware.material_drawer.a.c {
    final PhoneActivity activity;

    NotificationsDrawerListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b iDrawerItem, int v) {
        activity.currentDrawerItem = 7;
        activity.showFragment("notifications");
    }
}

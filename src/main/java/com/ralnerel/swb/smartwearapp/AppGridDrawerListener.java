/*
 * Sets the activity's currentDrawerItem to 5 and then shows SetAppGridFragment; the two callback
 * arguments are not read.
 */
package com.ralnerel.swb.smartwearapp;

class AppGridDrawerListener implements heinrichreimersoftware.material_drawer.a.c {
    final PhoneActivity activity;

    AppGridDrawerListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b iDrawerItem, int v) {
        activity.currentDrawerItem = 5;
        activity.showFragment("SetAppGridFragment");
    }
}

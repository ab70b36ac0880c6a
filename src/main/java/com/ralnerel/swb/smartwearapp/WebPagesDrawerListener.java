/*
 * Sets currentDrawerItem to 6 and shows SetWebPagesFragment; the two callback arguments are not
 * read.
 */
package com.ralnerel.swb.smartwearapp;

class WebPagesDrawerListener implements heinrichreimersoftware.material_drawer.a.c {
    final PhoneActivity activity;

    WebPagesDrawerListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b iDrawerItem, int v) {
        activity.currentDrawerItem = 6;
        activity.showFragment("SetWebPagesFragment");
    }
}

/*
 * Sets currentDrawerItem to 8 and shows the settings fragment; the two callback arguments are not
 * read.
 */
package com.ralnerel.swb.smartwearapp;

class SettingsDrawerListener implements heinrichreimersoftware.material_drawer.a.c {
    final PhoneActivity activity;

    SettingsDrawerListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b iDrawerItem, int v) {
        activity.currentDrawerItem = 8;
        activity.showFragment("settings");
    }
}

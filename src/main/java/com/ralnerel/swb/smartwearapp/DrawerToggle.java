/*
 * Subclass of the support-library ActionBarDrawerToggle that passes the host activity, drawer
 * layout, toolbar and both content-description resources straight to the superclass, and keeps a
 * PhoneActivity reference. Both drawer callbacks only delegate to super, so open and close behave
 * like the stock toggle.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final PhoneActivity activity;

    DrawerToggle(PhoneActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;

    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

    }
}

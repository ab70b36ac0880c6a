/*
 * Drawer callback that sets PhoneActivity's currentDrawerItem to 3 and shows
 * "SetSwipeAreaFragment". The drawer item and position arguments are ignored.
 */
package com.ralnerel.swb.smartwearapp;

class SwipeAreaDrawerListener implements heinrichreimersoftware.material_drawer.a.c
{
    final PhoneActivity activity;

    SwipeAreaDrawerListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b drawerItem, int position)
    {
        activity.currentDrawerItem = 3;
        activity.showFragment("SetSwipeAreaFragment");
    }
}

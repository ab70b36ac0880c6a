/*
 * Drawer callback that sets PhoneActivity's currentDrawerItem to 2 and shows
 * "SetWidgetGroupsFragment". Both the drawer item and position are ignored.
 */
package com.ralnerel.swb.smartwearapp;

class WidgetGroupsDrawerListener implements heinrichreimersoftware.material_drawer.a.c
{
    final PhoneActivity activity;

    WidgetGroupsDrawerListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b drawerItem, int position)
    {
        activity.currentDrawerItem = 2;
        activity.showFragment("SetWidgetGroupsFragment");
    }
}

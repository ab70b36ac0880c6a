/*
 * Drawer callback for PhoneActivity. When drawer entry a fires, it sets currentDrawerItem to 4 and
 * shows the "SelectSmartGroupFragment".
 */
package com.ralnerel.swb.smartwearapp;

class SmartGroupDrawerListener implements heinrichreimersoftware.material_drawer.a.c
{
    final PhoneActivity activity;

    SmartGroupDrawerListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b drawerItem, int position)
    {
        activity.currentDrawerItem = 4;
        activity.showFragment("SelectSmartGroupFragment");
    }
}

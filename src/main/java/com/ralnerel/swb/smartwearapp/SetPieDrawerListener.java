package com.ralnerel.swb.smartwearapp;

class SetPieDrawerListener implements heinrichreimersoftware.material_drawer.a.c
{
    final PhoneActivity activity;

    SetPieDrawerListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Marks drawer item 1 as current, then shows SetPieFragment under its title; both arguments
     * are ignored.
     */
    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b drawerItem, int position)
    {
        activity.currentDrawerItem = 1;
        activity.showFragment("SetPieFragment");
    }
}

package com.ralnerel.swb.smartwearapp;

class SetPieDrawerListener implements heinrichreimersoftware.material_drawer.a.c
{
    final PhoneActivity activity;

    SetPieDrawerListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows SetPieFragment, then marks drawer item 1 as current; both arguments are ignored.
     */
    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b drawerItem, int position)
    {
        activity.showFragment("SetPieFragment");
        activity.currentDrawerItem = 1;
    }
}

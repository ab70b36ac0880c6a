package com.ralnerel.swb.smartwearapp;

class SetPieMenuListener implements heinrichreimersoftware.material_drawer.a.c
{
    final PhoneActivity activity;

    SetPieMenuListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows SetPieFragment and sets currentDrawerItem to 1, ignoring both arguments.
     */
    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b drawerItem, int position)
    {
        activity.showFragment("SetPieFragment");
        activity.currentDrawerItem = 1;
    }
}

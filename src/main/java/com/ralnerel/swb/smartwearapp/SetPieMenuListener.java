package com.ralnerel.swb.smartwearapp;

class SetPieMenuListener implements heinrichreimersoftware.material_drawer.a.c
{
    final PhoneActivity activity;

    SetPieMenuListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sets currentDrawerItem to 1, then shows SetPieFragment under its title, ignoring both
     * arguments.
     */
    @Override
    public void a(heinrichreimersoftware.material_drawer.a.b drawerItem, int position)
    {
        activity.currentDrawerItem = 1;
        activity.showFragment("SetPieFragment");
    }
}

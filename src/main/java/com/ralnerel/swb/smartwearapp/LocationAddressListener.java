/*
 * Joins the first address of a result into one comma-separated string, saves it under
 * locationTextwithAdress, and then acts on the activity's sosStarted and sendLocationToSettings
 * flags, which MessageReceiver4 sets before startLocation.
 */
package com.ralnerel.swb.smartwearapp;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class LocationAddressListener implements io.nlopez.smartlocation.e {
    final PhoneActivity activity;

    LocationAddressListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Location ll, final List addressList) {

        // An empty list leaves the stored text and both flags unchanged.
        if (addressList.size() > 0) {
            Address address = (Address) addressList.get(0);

            StringBuilder sb = new StringBuilder("");
            ArrayList<String> addresslines = new ArrayList<String>();
            // The bound is inclusive because getMaxAddressLineIndex gives the last index; for
            // example, it is -1 when there are no lines, which yields an empty string.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addresslines.add(address.getAddressLine(i));
            }
            sb.append(TextUtils.join(", ", addresslines));


            AppUtils.putString(PhoneActivity.appContext, "locationTextwithAdress", sb.toString());

            AppUtils.logDebug(PhoneActivity.appContext, PhoneActivity.tagName, "locationTextwithAdress", sb.toString());
            if (activity.sosStarted) {
                activity.sendSOSMessage();
                // Cleared after sending, so a later result does not send a second SOS message.
                activity.sosStarted = false;
            } else {
                if (activity.sendLocationToSettings) {
                    AppUtils.sendStringExtra(PhoneActivity.appContext, "SelectSosContactsActivity", "Message", "newLoc");
                }
            }

        }

    }

}

/*
 * Stores a vibration alert and a notification filter set, converts them to and from a tagged
 * string, and vibrates when an incoming notification passes the filter while the item is enabled.
 * The parsing constructor builds each sub-object only when its tag is non-empty, so either can
 * stay null. serialize requires vibrate to be set, and handleEvent requires both vibrate and
 * filterSet.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;

public class NotifItem2 {
    SosAlert vibrate;
    ItemFilterSet filterSet;
    String enabled;
    private String itemName = "ItemNotif";

    public NotifItem2(SosAlert vibrate, ItemFilterSet filterSet) {
        this.vibrate = vibrate;
        this.filterSet = filterSet;
    }

    public NotifItem2(String string) {
        // A missing enabled tag defaults to "1", so items saved before the flag existed load as
        // enabled.
        this.enabled = AppUtils.getTagValueOr(string, "enabled", "1");

        String strVibrate = AppUtils.getTagValue(string, "itemVibrate");
        if (!strVibrate.equals("")) {
            this.vibrate = new SosAlert(strVibrate);
        }

        String strFilterSet = AppUtils.getTagValue(string,"itemFilterSet");
        if (!strFilterSet.equals("")) {
            this.filterSet = new ItemFilterSet(strFilterSet);
        }
    }

    public String serialize() {
        if (this.enabled == null) { this.enabled = "1";}

        String result = "::itemVibrate::" + this.vibrate.serialize() + "::itemVibrate::";
        result += "::enabled::" + this.enabled + "::enabled::";

        // filterSet is optional in the output, while vibrate is always written.
        if (filterSet!=null) {
            result += "::itemFilterSet::" + this.filterSet.serialize() + "::itemFilterSet::";
        }

        return result;
    }

    public Boolean handleEvent(Context context, WearNotification wearNotification) {
        Boolean result = false;

        // The single & evaluates filterSet.matches even when the item is disabled; only the pair
        // of true results triggers the vibration and the true return.
        if ((filterSet.matches(wearNotification)) & (isEnabled())) {
            vibrate.vibrate(context);
            result = true;
        }

        return result;
    }

    public SosAlert getVibrate() {
        return vibrate;
    }

    public ItemFilterSet getFilterSet() {
        return filterSet;
    }

    public Boolean isEnabled() {
        // A null flag counts as enabled, which matches the "1" that serialize writes for null.
        return(enabled == null || enabled.equals("1"));
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getVibrateValue() {
        String stringVibrate = vibrate.describePattern();
        return stringVibrate;
    }

    public ArrayList getFilterItems() {
        return(filterSet.getFilters());
    }
}

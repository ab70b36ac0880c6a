/*
 * Handles a tap on a stored filter set. It vibrates briefly, passes the tapped set to
 * AppUtils.updateFilterSet with true, then branches on the activity's action. For "notif" it
 * attaches the set to the activity's filter and builds an ItemIcon, which it either hands to the
 * filter dialog or saves before closing. For any action other than "notif" and "soundnotif" it
 * opens the vibrate pattern screen in add mode.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemFilterSet;
import com.ralnerel.swb.link.items.ItemIcon;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCustomFilterActivity activity;

    FilterItemClickListener(SelectCustomFilterActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int positionx, long id) {
        AppUtils.vibrate(SelectCustomFilterActivity.baseContext,50);
        AppUtils.updateFilterSet(SelectCustomFilterActivity.baseContext,activity.filters.get(positionx),true);
        if (activity.action.equals("notif")) {
            AppUtils.log(SelectCustomFilterActivity.baseContext, activity.logTag,"setOnItemClickListener",activity.iconRef);

            activity.filter.setItemFilterSet(activity.filters.get(positionx));
            ItemIcon item=new ItemIcon(activity.iconRef,activity.filter);
            // With the sound dialog enabled, the icon is left for the dialog callbacks to save,
            // and the screen stays open under its dialog.
            if (AppUtils.isSoundDialogEnabled()) { activity.showFilterDialog(item,activity.filters.get(positionx).getName()); return; }
            else {
                AppUtils.saveIcon(SelectCustomFilterActivity.baseContext,item);
                activity.finish();
            }
        } else
        if (activity.action.equals("soundnotif")) {
            ItemFilterSet sfl=activity.filters.get(positionx);
        } else {
            ItemFilterSet sfl=activity.filters.get(positionx);
            // The set travels as its serialize() string in the data extra, so the receiving screen
            // gets text rather than the object.
            AppUtils.startActivity(SelectCustomFilterActivity.baseContext,SelectVibratePatternActivity.class,"action","add","data",sfl.serialize());
        }
        // This finish runs after the other branches.
        activity.finish();
    }
}

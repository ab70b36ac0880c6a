/*
 * Saves the switch state of a tapped app row, as a vibrate or an enabled choice according to the
 * owner's mode, then reloads the owner's selection.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.smartwearapp.AppUtils;

class SelectAppToggleListener implements View.OnClickListener {
    final SelectAppsAdapter owner;

    SelectAppToggleListener(SelectAppsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SwitchButton cb = (SwitchButton) v;
        // The AppItem comes from the switch tag, which is set on each bind.
        AppItem item = (AppItem) cb.getTag();
        AppUtils.logValue(owner.context, owner.selectAppsTag, "cb gettag", item.getName());
        // The switch has already toggled when the click arrives: its new state is the app's.
        if(owner.mode.equals("vibrate")){
            AppUtils.setItemVibrate(owner.context, item, Boolean.valueOf(cb.isChecked()));
        }else{
            AppUtils.setItemEnabled(owner.context, item, Boolean.valueOf(cb.isChecked()));
        }
        // Reloading keeps the cached selection string that getView checks in step with what was
        // just saved.
        owner.loadSelection();
    }
}

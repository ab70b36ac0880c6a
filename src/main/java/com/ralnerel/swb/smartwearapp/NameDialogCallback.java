/*
 * Text dialog callback bound to one ItemIcon: when a name is entered it logs the name and passes
 * the icon and the name to the activity's updateFilter.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.brightness.TextResultListener;
import com.ralnerel.swb.link.items.ItemIcon;

class NameDialogCallback implements TextResultListener {

    final SelectCustomFilterActivity activity;
    final ItemIcon item;

    NameDialogCallback(SelectCustomFilterActivity activity, ItemIcon item){
        this.activity=activity;
        this.item=item;
    }

    @Override
    public void onTextEntered(final String resultname) {
        AppUtils.log(activity.logTag,"TextToSpeechDialog name",resultname);
        activity.updateFilter(item, resultname);
    }
}

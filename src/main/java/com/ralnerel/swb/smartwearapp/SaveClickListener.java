/*
 * Saves the single-channel editor into activity.channel, the item chosen by the long-press
 * handler. A non-empty number becomes its command, the item is persisted with AppUtils.saveItem,
 * the icons are redrawn and the editor closes. An empty number does nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ManageHarmonyActivity activity;

    SaveClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        String chanelNumberString = activity.oneChannelEdit.getText().toString();
        if (!chanelNumberString.equals("")) {
            String channelname = activity.oneChannelName.getText().toString();
            // A blank name field keeps the channel's existing label.
            if (!channelname.equals("")) {
                activity.channel.setLabel(channelname);
            }

            activity.channel.setCommand(chanelNumberString);

            AppUtils.saveItem(activity.channel);
            activity.showIcons();
            activity.hideOneChannelEditor();
        }

    }
}

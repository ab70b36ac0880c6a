/*
 * Saves a favourite TV channel: sends a ControlItem with id "channelfav" plus the entered number
 * to ManageHarmonyActivity, scales the current logo to iconSize, stores it under "channelfavPNG"
 * plus the channel name, then closes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

import com.ralnerel.swb.link.items.ControlItem;

class TvLogoSaveClickListener implements View.OnClickListener {
    final SelectTvLogoActivity activity;

    TvLogoSaveClickListener(SelectTvLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String chanid=activity.oneChannelEditText.getText().toString();

        // An empty channel number makes the click do nothing.
        if (!chanid.equals("")) {
            String chanLogo = activity.oneChannelText.getText().toString();

            // An empty name field falls back to channelName; e.g. number "5" with no name gives id
            // "channelfav5" and key "channelfavPNG" plus channelName.
            if(chanLogo.equals(""))
                chanLogo=activity.channelName;

            String chanItem=chanLogo;

            AppUtils.sendMessage("ManageHarmonyActivity", "newfav", "data", new ControlItem("channelfav" + chanid, "", chanItem).describe());

            activity.bitmap = AppUtils.scaleBitmap(SelectTvLogoActivity.appContext, activity.bitmap, AppUtils.iconSize, AppUtils.iconSize);
            // The scaled bitmap replaces activity.bitmap first, so store and saveIcon both get the
            // same key and size.
            AppUtils.store(SelectTvLogoActivity.appContext, "channelfavPNG" + chanItem, activity.bitmap);

            AppUtils.saveIcon(SelectTvLogoActivity.appContext, "channelfavPNG" + chanItem, activity.bitmap);

            activity.finish();
        }
    }
}

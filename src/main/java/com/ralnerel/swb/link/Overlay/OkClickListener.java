/*
 * Commits the tuned level. It vibrates, ends the preview when the switch is off and calls
 * applyDarkLevel, then writes the level for the current target and sends "setlumoff".
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class OkClickListener implements View.OnClickListener {
    final DarkLevelView owner;

    OkClickListener(DarkLevelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrate(owner.context,100);
        if(!AppUtils.getBoolPref(owner.context,"ultradarkonswitch",false))
        {
            AppUtils.stopDarkPreview(owner.context);
        }
        AppUtils.applyDarkLevel(owner.context);

        // The level is stored truncated to a whole percent, so 0.357 becomes 35. Any other target
        // writes nothing but still sends the message.
        switch(owner.target)
        {
            case "darkoff":
                AppUtils.log(owner.context, owner.logTag, "ok ", (int) (owner.level * 100));
                AppUtils.setIntPref(owner.context, "ultradarkofflevel", (int) (owner.level * 100));
                break;
            case "dark":
                AppUtils.log(owner.context, owner.logTag, "ok ", (int) (owner.level * 100));
                AppUtils.setIntPref(owner.context, "ultradarkonlevel", (int) (owner.level * 100));
                break;
        }
        AppUtils.sendMessage(owner.context,"LockScreenOverlayService","setlumoff");
    }
}

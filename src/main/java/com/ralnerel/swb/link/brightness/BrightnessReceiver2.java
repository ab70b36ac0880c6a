/*
 * Reacts to local broadcasts sent to the brightness dialog, whose action is the dialog's tag. It
 * reads the "Message" extra and changes the owning dialog's overlay, bar, favorites or levels to
 * match.
 */
package com.ralnerel.swb.link.brightness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;

class BrightnessReceiver2 extends BroadcastReceiver {

    final BrightnessDialogView owner;
      BrightnessReceiver2(final BrightnessDialogView owner){
        super();
         this. owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra("Message");
        AppUtils.logText(context, owner.tag, "Message", result);
        switch (result) {
            case "update":
                owner.notifyUpdate();
                break;
            case "screenon":
                owner.root.setAlpha(0);
                break;
            case "screenoff":
                // Previews ambient dimming: a levelOff of 0.3 gives an overlay alpha of 0.7, so
                // the higher the off level, the lighter the overlay.
                owner.root.setAlpha(1 - owner.levelOff);
                owner.setBarVisible(false);
                break;
            case "addfav":
                owner.addFavorite();
                break;
            case "brighfav":
                owner.setControlsVisible(false);
                // The "data" extra holds a favorite's percent values, so a "levelon" of 40 becomes
                // 0.4. An auto target is moved to screen on so that applyTarget shows the loaded
                // level.
                String str = intent.getStringExtra("data");
                StringListBox sbox = new StringListBox(str);
                String onStr = sbox.lookup("levelon");
                owner.levelOn = Float.parseFloat(onStr) / 100;
                String offStr = sbox.lookup("leveloff");
                owner.levelOff = Float.parseFloat(offStr) / 100;
                if (owner.target == owner.TARGET_AUTO)
                    owner.target = owner.TARGET_ON;
                owner.applyTarget();

        }
    }
}

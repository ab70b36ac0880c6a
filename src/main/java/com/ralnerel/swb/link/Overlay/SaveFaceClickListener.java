/*
 * Saves both dark levels for the stored watch face under keys formed from the face name plus
 * "levelon" or "leveloff". It also updates the global pref of the target being tuned and always
 * ends with a toast.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

import com.ralnerel.swb.smartwearapp.R;

class SaveFaceClickListener implements View.OnClickListener {
    final DarkLevelView owner;

    SaveFaceClickListener(DarkLevelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        com.ralnerel.swb.smartwearapp.AppUtils.vibrate(owner.context,100);
        // The tuned side comes from owner.level and the other side is copied from its pref, which
        // defaults to 50. For face "f", target "dark" and level 0.42, "flevelon" gets 42,
        // "fleveloff" gets the ultradarkofflevel pref, and ultradarkonlevel becomes 42.
        switch(owner.target)
        {
            case "darkoff":
                com.ralnerel.swb.smartwearapp.AppUtils.setStoredInt(owner.selectedFace+"levelon", com.ralnerel.swb.smartwearapp.AppUtils.getIntPref(owner.context,"ultradarkonlevel",50));
                com.ralnerel.swb.smartwearapp.AppUtils.setStoredInt(owner.selectedFace+"leveloff", (int)(owner.level * 100));
                com.ralnerel.swb.smartwearapp.AppUtils.setIntPref(owner.context,"ultradarkofflevel",(int)(owner.level * 100));
                break;
            case "dark":
                com.ralnerel.swb.smartwearapp.AppUtils.setStoredInt(owner.selectedFace+"leveloff", com.ralnerel.swb.smartwearapp.AppUtils.getIntPref(owner.context,"ultradarkofflevel",50));
                com.ralnerel.swb.smartwearapp.AppUtils.setStoredInt(owner.selectedFace+"levelon", (int)(owner.level * 100));
                com.ralnerel.swb.smartwearapp.AppUtils.setIntPref(owner.context,"ultradarkonlevel",(int)(owner.level * 100));
                break;
        }
        com.ralnerel.swb.smartwearapp.AppUtils.showToast(owner.context,R.string.levelsavedforface);
    }
}

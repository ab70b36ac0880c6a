package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Local broadcasts with the action "SetSwipeAreaFragment" while the touch area editor is shown:
 * from the preview ("selectme"), from the list rows ("delete", "enables", "widthdown",
 * "heigthdown") and from PhoneActivity ("backkey"). A broadcast without an id, or repeating the
 * last id handled, is only logged.
 */
class SwipeAreaEditReceiver extends BroadcastReceiver {
    final SetPieFragment fragment;

    SwipeAreaEditReceiver(SetPieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String mes = b.getString("Message");
        AppUtils.log(context, fragment.logTag, "SetSwipeAreaFragment mMessageReceiver", mes);
        String id = b.getString("id");
        if (id != null && !id.equals(fragment.lastIntentId)) {
            fragment.lastIntentId = id;

            if (mes.equals("selectme")) {
                fragment.selectArea(b.getString("tag"));

            } else if (mes.equals("delete")) {
                fragment.deleteArea(Integer.parseInt(b.getString("position")));

            } else if (mes.equals("enables")) {
                fragment.enableArea(Integer.parseInt(b.getString("position")),
                        b.getString("isenabled").equals("1"));

            } else if (mes.equals("widthdown")) {
                fragment.shrinkArea(b.getString("tag"), 10, 0);

            } else if (mes.equals("heigthdown")) {
                fragment.shrinkArea(b.getString("tag"), 0, 10);

            } else if (mes.equals("backkey")) {
                // Back leaves the phone screen, as on the fragments that do not take it.
                fragment.getActivity().finish();
            }
        } else {
            AppUtils.log(context, fragment.logTag, "ref", "old intent");
        }
    }
}

package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Local broadcasts with the action "SetPieFragment". A broadcast without an id, or repeating the
 * last id handled, is only logged.
 */
class PieSettingsReceiver extends BroadcastReceiver {
    final PieSettingsFragment fragment;

    PieSettingsReceiver(PieSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String mes = b.getString("Message");
        AppUtils.log(context, fragment.logTag, "SetPieFragment mMessageReceiver", mes);
        String id = b.getString("id");
        if (id != null && !id.equals(fragment.lastIntentId)) {
            fragment.lastIntentId = id;

            if (mes.equals("clickicon")) {
                fragment.onIconClicked();

            } else if (mes.equals("addwidget")) {
                // an icon picker saved the staged icon (AppUtils.saveItem)
                fragment.takeIcon(AppUtils.getItemIcon(context));

            } else if (mes.equals("editicon")) {
                fragment.editIcon(b.getString("reftoupdate"));

            } else if (mes.equals("opensupbanel")) {
                fragment.openPanel(b.getString("subpanelref"));

            } else if (mes.equals("backkey")) {
                fragment.onBackKey();

            } else if (mes.equals("updatebackground")) {
                // PhoneActivity.updateBackground sends the chosen file; the colour screen stores
                // the background itself and sends only "reftoupdate".
                String filename = b.getString("filename");
                fragment.applyBackground(filename == null ? "" : filename);

            } else if (mes.equals("loadfile")) {
                fragment.loadFile(b.getString("fileref"));

            } else if (mes.equals("updateface")) {
                if (fragment.pageSet.getRef().equals(b.getString("reftoupdate"))) {
                    fragment.reload();
                }

            } else if (mes.equals("reset") || mes.equals("backfromiconcolor")
                    || mes.equals("backfromlabelcolor")) {
                fragment.reload();
            }
        } else {
            AppUtils.log(context, fragment.logTag, "SetPieFragment ref", "old intent");
        }
    }
}

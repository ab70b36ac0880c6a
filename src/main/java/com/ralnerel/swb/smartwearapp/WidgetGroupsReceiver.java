/*
 * Handles local broadcasts for WidgetGroupsFragment and runs each "id" once. An intent without an
 * id is only logged, and one that repeats fragment.lastIntentId is logged as old. A new id is
 * stored before its message is read, and "removewidgetgroup" reads the "ref" extra.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class WidgetGroupsReceiver extends BroadcastReceiver {
    final WidgetGroupsFragment fragment;

    WidgetGroupsReceiver(WidgetGroupsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String mes = b.getString("Message");
        AppUtils.log(context, fragment.logTag, "mMessageReceiver", mes);
        String id = b.getString("id");
        if (id != null) {
            if (!id.equals(fragment.lastIntentId)) {
                fragment.lastIntentId = id;
                if (mes.equals("removewidgetgroup")) {
                        String ref = b.getString("ref");

                    }

                } else {
                    AppUtils.log(context, fragment.logTag, "ref", "old intent");
                }

            }
        }
    }

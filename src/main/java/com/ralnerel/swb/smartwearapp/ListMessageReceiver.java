/*
 * Handles ListFragment's local broadcasts by their "Message" text. "update" makes the adapter
 * redraw. "help" passes a title resource id parsed from "prefnom", and the "preftag" key, to
 * showDialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ListMessageReceiver extends BroadcastReceiver
{
    final ListFragment fragment;

    ListMessageReceiver(ListFragment listfragment) {
        super();
        fragment = listfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String str = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ListFragment", "Got message: " + str);
        if (str.equals("update")) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (str.equals("help")) {
            // "prefnom" must hold a decimal integer string, or parseInt throws
            // NumberFormatException.
            int i = Integer.parseInt(intent.getStringExtra("prefnom"));
            String s = intent.getStringExtra("preftag");
            fragment.showDialog(i, s);
        }

    }
}

/*
 * Routes broadcasts for SelectTvLogoActivity by "Message": "urlliste" passes the HTML from the
 * "liste" extra to loadChannels, "select" shows the channel at the "position" extra and hides
 * progress, and "AnyHtmlReceived" reads HTML from MyApp.preferredApp, extracts a logo URL and
 * calls fetchMissingLogos.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TvLogoMessageReceiver extends BroadcastReceiver {
    final SelectTvLogoActivity activity;

    TvLogoMessageReceiver(SelectTvLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras;
        String id;
        String fetchedHtml;


        extras = intent.getExtras();

        id = intent.getStringExtra("Message");


            if (id.equals("urlliste")) {
                fetchedHtml = extras.getString("liste");
                activity.loadChannels(fetchedHtml);

            } else if (id.equals("select")) {
                String fstext = extras.getString("position");
                // "position" is a decimal string; "3" shows channel 3.
                activity.showChannel(Integer.parseInt(fstext));

                activity.hideProgress();
            } else if (id.equals("AnyHtmlReceived")) {


                fetchedHtml = MyApp.preferredApp;
                // When preferredApp holds "error", that string goes straight to fetchMissingLogos
                // and no URL extraction is tried.
                if (fetchedHtml.equals("error")) {
                    activity.fetchMissingLogos("error");
                } else {
                    String path = activity.extractLogoUrl(fetchedHtml);
                    activity.fetchMissingLogos(path);
                }

            }

        }


}

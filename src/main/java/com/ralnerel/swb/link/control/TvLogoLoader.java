/*
 * Asks a TV logo web API for channels matching a filter and passes the raw JSON text to
 * SelectTvLogoActivity as "liste" under "urlliste". The query runs in doInBackground, and
 * showLogoList forwards the reply on the UI thread.
 */
package com.ralnerel.swb.link.control;

import android.os.AsyncTask;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

public class TvLogoLoader extends AsyncTask<Object, Void, String> {

    // used for getting tv logos via TheLogoDB

    String logTag = "TVLogoLoader";
    String type;
    String value;
    String queryKey ;

    @Override
    protected String doInBackground(Object... params) {
        return fetchLogoList( params);
    }

    @Override
    protected void onPostExecute ( String url ){
        showLogoList(  url);
    }

    protected String fetchLogoList ( Object ... listOfstrings ){
        String html = "";
        type =  (String) listOfstrings[0];
        value =  (String) listOfstrings[1];
        AppUtils.logWithContext( MyApp.appContext, logTag, "value", value );
        AppUtils.logWithContext( MyApp.appContext, logTag, "type", type );

        // Only type "country" is mapped, to parameter c; for any other type queryKey stays null.
        switch (type) {
            case "country":
                queryKey = "c";
                break;
        }

        try {
            // For type "country" and value "New Zealand" the query ends in ?c=New+Zealand, since
            // URLEncoder writes spaces as plus signs.
            String str = String.format("http://www.thelogodb.com/api/json/v1/1/tvchannel.php?" + queryKey +
                            "=%s",
                    URLEncoder.encode( value, "UTF-8"));

            AppUtils.logWithContext( MyApp.appContext, logTag, "str", str );
            html = HttpFetcher.fetch( new URL( str));
            AppUtils.logWithContext( MyApp.appContext, logTag, "html", html );
        } catch (IOException e) {
            // A failed fetch returns the empty string, so nothing is sent to the activity.
            e.printStackTrace();
        }

        return html;
    }

    protected void showLogoList( String html) {
        AppUtils.logWithContext( MyApp.appContext, logTag, "onPostExecute", html );
        if ((html != null) && ( !html.equals( ""))) {
            AppUtils.sendToActivity( "SelectTvLogoActivity", "urlliste", "liste", html);
        }
    }
}

/*
 * Fetches text from a URL built by AppUtils.buildRequestUrl and stores it in MyApp.preferredApp,
 * then notifies the target named by the first argument with "AnyHtmlReceived".
 */
package com.ralnerel.swb.link.control;

import android.os.AsyncTask;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.io.IOException;
import java.net.URL;

public class HtmlFetchTask extends AsyncTask<Object, Void, String> {

    String url;
    String context;

    String tag = "";

    @Override
    protected String doInBackground(Object... params) {
        return fetchHtml ( params);
    }

    @Override
    protected void onPostExecute ( String html){
        handleHtml(  html);
    }

    protected String fetchHtml ( Object ... listOfstrings ){
        String html = "";
        // Index 0 is the notification target, index 1 the address passed to buildRequestUrl.
        context = (String) listOfstrings[0];
        url = (String) listOfstrings[1];

        try {
            String str = AppUtils.buildRequestUrl( url);

            AppUtils.logWithContext( MyApp.appContext, tag, "str", str );
            html = HttpFetcher.fetch( new URL( str));
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the marker and the notice happen here, on the background thread; the
            // empty result then keeps handleHtml from notifying a second time.
            MyApp.preferredApp = "error";
            AppUtils.notifyTarget( context, "AnyHtmlReceived");
        }
        return html;
    }

    protected void handleHtml( String html) {
        if ((html != null) && ( !html.equals( ""))) {
            MyApp.preferredApp = html;
            AppUtils.notifyTarget( context, "AnyHtmlReceived");
        }
    }
}

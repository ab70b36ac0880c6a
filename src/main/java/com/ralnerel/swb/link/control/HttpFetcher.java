package com.ralnerel.swb.link.control;

import android.preference.PreferenceManager;

import com.ralnerel.swb.smartwearapp.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the body of a web address as UTF-8 text. The web services' host comes from the
 * preference "webservicehost" (for example "http://127.0.0.1:8080"): when it is set, it replaces
 * the scheme, host and port of the address the caller built, path and query kept.
 */
public class HttpFetcher {

    /**
     * The address to call for url: url itself, or its path and query on the "webservicehost"
     * host when that preference is set.
     */
    public static URL address(URL url) throws IOException {
        if (MyApp.appContext != null) {
            String host = PreferenceManager.getDefaultSharedPreferences(MyApp.appContext).getString("webservicehost", "");
            if (!host.equals("")) return new URL(host + url.getFile());
        }
        return url;
    }

    public static String fetch(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) address(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

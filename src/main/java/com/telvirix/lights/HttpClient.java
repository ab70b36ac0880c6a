package com.telvirix.lights;

import com.ralnerel.swb.link.control.HttpFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to the bridge and returns its reply as text. The address is the one the
 * caller built, or its path on the "webservicehost" host when that preference is set (see
 * HttpFetcher).
 */
public class HttpClient {

    /**
     * PUTs content (JSON) to url. Returns the reply, or null when the bridge could not be reached
     * or answered with an error status.
     */
    public String doPut(String content, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) HttpFetcher.address(new URL(url)).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(content.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

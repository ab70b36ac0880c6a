/*
 * Writes a value in the background under a path. One leading and one trailing slash are trimmed
 * from the path first, and the key is "cypher" joined to the encoded cypher string. doInBackground
 * only forwards to storeValue, which returns null.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.AsyncTask;

final class CypherStoreTask extends AsyncTask {
    final String path;
    final Context context;
    final String value;
    final String cypher;

    CypherStoreTask(String p1, Context p2, String p3, String p4) {
        this.path = p1;
        this.context = p2;
        this.value = p3;
        this.cypher = p4;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return storeValue((Void[])params);
    }

    protected Void storeValue(Void ... params) {
        // strip leading and trailing slashes from the path
        String datapath = path;
        if (datapath.startsWith("/")) {
            // Only one slash is dropped at each end, so "/a/b/" becomes "a/b" while "//a" becomes
            // "/a".
            datapath = path.substring(1);
        }

        if (datapath.endsWith("/")) {
            datapath = datapath.substring(0, datapath.length() - 1);
        }

        // reuse the existing store if there is one, otherwise open it with the context
        com.l.a.a.j file;
        if (com.l.a.a.f.b()) {
            file = com.l.a.a.f.a();
        } else {
            file = com.l.a.a.f.a(context);
        }

        file.a(datapath, false);
        file.a(datapath, value,
                ("cypher" + AppUtils.encode(cypher)));

        return null;
    }
}

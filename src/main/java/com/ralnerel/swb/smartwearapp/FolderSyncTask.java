/*
 * On a background thread, normalizes a folder path and hands it to a storage object, first with
 * false and then with the remote user and password. Which storage instance is used depends on
 * com.l.a.a.f.b().
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.AsyncTask;

final class FolderSyncTask extends AsyncTask<Void,Void,Void> {
    final String path;
    final Context context;
    final String remoteUser;
    final String remotePassword;

    FolderSyncTask(String path, Context context, String remoteUser, String remotePassword) {
        this.path = path;
        this.context = context;
        this.remoteUser = remoteUser;
        this.remotePassword = remotePassword;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String path = this.path;
        // Only one leading and one trailing slash are removed: "/music/" becomes "music", and
        // "//a" becomes "/a".
        if (path.startsWith("/")) {
            path = this.path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        com.l.a.a.j storage;
        if (com.l.a.a.f.b()) {
            storage = com.l.a.a.f.a();
        } else {
            storage = com.l.a.a.f.a(context);
        }
        storage.a(path, false);
        storage.a(path, remoteUser, remotePassword);
        return null;
    }
}

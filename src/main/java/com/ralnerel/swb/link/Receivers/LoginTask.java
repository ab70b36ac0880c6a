/*
 * The background step only starts a new thread running LoginRunnable and returns null at once,
 * without waiting for the login.
 */
package com.ralnerel.swb.link.Receivers;

import android.os.AsyncTask;

final class LoginTask extends AsyncTask<Void , Integer, Void> {
    protected Void doInBackground(Void... signature) {

       new Thread( new LoginRunnable(this)).start();
        return null;

    }


}

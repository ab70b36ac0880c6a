/*
 * On a background thread, stores "swapppng" under "piebackgroundtype" through AppUtils.putString,
 * after reading the background color and file name settings.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.os.AsyncTask;

final class ResetBackgroundTask extends AsyncTask<Void,Void,Void> {

    final Context context;

    ResetBackgroundTask(Context context) {

        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AppUtils.getString(context, "currentbgdcolor", "#f44336");
        AppUtils.getString(context, "currentbgdfilename", "material1.png");
        AppUtils.putString(context, "piebackgroundtype", "swapppng");

        return null;
    }
}

/*
 * Acts only when the failure result's text contains SERVICE_VERSION_UPDATE_REQUIRED: it shows the
 * servicetoupdate message and sets playserviceoutofdate. NodeConnectCallback clears that flag when
 * a start reply arrives, and other failures are ignored.
 */
package com.ralnerel.swb.link.Receivers;

import com.google.android.gms.common.ConnectionResult;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.AppUtils;

 final class PlayServicesErrorCallback implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if(result.toString().contains("SERVICE_VERSION_UPDATE_REQUIRED"))
        {
            AppUtils.showMessage(SendMessageService.appContext,R.string.servicetoupdate);
            AppUtils.setBoolean(SendMessageService.appContext, "playserviceoutofdate", true);

        }
    }
}

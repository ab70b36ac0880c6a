/*
 * Receives the result of the Data API put made by SendMessageService.sendPicture and passes
 * success or failure to AppUtils under the askWatchForUpdate label and the service's shared
 * activityTag.
 */
package com.ralnerel.swb.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.ralnerel.swb.smartwearapp.AppUtils;

class AskWatchUpdateCallback implements ResultCallback {
    final SendMessageService service;

    AskWatchUpdateCallback(SendMessageService service) {
        this.service = service;
    }

    @Override
    public void onResult(Result result) {
        // The cast holds only for results of DataApi.putDataItem, as attached in sendPicture.
        handleUpdateResult((DataApi.DataItemResult) result);
    }

    public void handleUpdateResult(DataApi.DataItemResult dataItemResult) {

        if (!dataItemResult.getStatus().isSuccess()) {
            AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "askWatchForUpdate", "echec");
        } else {

            AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "askWatchForUpdate", "succes");
        }
    }

}

/*
 * Receives the result of the Data API put made by SendMessageService.sendWebPage and passes
 * success or failure to AppUtils under the sendWebPage label and the service's shared activityTag.
 */
package com.ralnerel.swb.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.ralnerel.swb.smartwearapp.AppUtils;

class SendWebPageCallback implements ResultCallback {

    final SendMessageService service;

    SendWebPageCallback(SendMessageService service) {
        this.service = service;
    }

    @Override
    public void onResult(Result result) {
        // The cast holds only for DataApi.putDataItem results, as attached in sendWebPage.
        handleWebPageResult((DataApi.DataItemResult) result);
    }

    public void handleWebPageResult(DataApi.DataItemResult dataItemResult) {

        if (!dataItemResult.getStatus().isSuccess()) {
            AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "sendWebPage", "echec");
        } else {

            AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "sendWebPage", "succes");
        }
    }

}

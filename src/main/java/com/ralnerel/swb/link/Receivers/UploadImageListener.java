/*
 * Receives the result of the uploadImageAsync call in SendMessageService.postToSocialNetwork. A
 * 200, 201 or 204 status marks the service's message as sent and passes "LastTweethasBeenSent/1"
 * to AppUtils. Any other status, or a null one, only closes the progress dialog and reports the
 * failure.
 */
package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Serves the image upload that carries a post's message.
 */
final class UploadImageListener implements SocialAuthListener {
    final SendMessageService service;

    UploadImageListener(SendMessageService service) {
        this.service=service;
    }

    @Override
    public void onExecute(String provider, Object t) {

        // The status arrives as an Object and is expected to be an Integer HTTP code.
        Integer status = (Integer) t;
        this.handleUploadResult(provider, status);

    }
    @Override
    public void onError(SocialAuthError arg0) {

    }

    public void handleUploadResult(String provider, Integer status) {
        // A null status makes the comparisons below unbox null and throw NullPointerException,
        // which the catch handles as a failed upload.
        try {
            if (status == 200 || status == 201 || status == 204) {

                // Every outcome of handleUploadResult closes the dialog if it is showing.
                if (this.service.progressDialog != null && this.service.progressDialog.isShowing()) {
                    this.service.progressDialog.dismiss();
                }
                AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "UploadImageListener", "Image Uploaded");

                this.service.messageSent = true;
                AppUtils.bL(SendMessageService.appContext, "LastTweethasBeenSent/1");

            } else {

                if (this.service.progressDialog != null && this.service.progressDialog.isShowing()) {
                    this.service.progressDialog.dismiss();
                }
                AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "UploadImageListener", "Image not Uploaded");
            }
        } catch (NullPointerException e) {
            if (this.service.progressDialog != null && this.service.progressDialog.isShowing()) {
                this.service.progressDialog.dismiss();
            }
            AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "UploadImageListener", "Image not Uploaded");
        }
    }
}

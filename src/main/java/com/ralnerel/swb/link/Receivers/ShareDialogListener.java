/*
 * Created by SendMessageService for each SocialAuth authorize call and carries the provider and
 * payload that the dialog result needs. The "sendmessage" branch relies on the service still
 * holding the adapter it built for this authorization, because postToSocialNetwork posts through
 * that field. onError, onCancel and onBack close the service's progress dialog if it is showing
 * and write a debug log line.
 */
package com.ralnerel.swb.link.Receivers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.ralnerel.swb.smartwearapp.AppUtils;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthError;

/**
 * Handles the result of the SocialAuth authorization dialog: either stores
 * the provider permission and text ("init") or posts the message ("sendmessage").
 */
 class ShareDialogListener implements DialogListener {

    String provider = "";
    Bitmap image;
    /**
     * text and message serve different branches: "init" stores text, while "sendmessage" posts
     * message and image. The constructor takes text before action and message last.
     */
    String message = "";
    String action = "";
    String text = "";
    final SendMessageService service;


    public ShareDialogListener(SendMessageService service, String provider, String text, String action, Bitmap image, String message) {

        this.service=service;
        this.image = image;
        this.message = message;
        this.action = action;
        this.provider = provider;
        this.text = text;

    }
    @Override
    public void onComplete(Bundle values) {

        SendMessageService.activityTag = "ResponseListener onComplete";
        AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "onComplete", "onComplete");
        int topProviderSwitch = -1;
        switch (this.action) {
            case "init":
                topProviderSwitch = 0;
                break;
            case "sendmessage":
                topProviderSwitch = 1;
                break;
        }
        switch (topProviderSwitch) {
            case 0:
                // The key is the provider name followed by "isallowed", for example
                // "twitterisallowed".
                AppUtils.h(SendMessageService.appContext, this.provider + "isallowed", true);

                if (AppUtils.W(text)) {
                    int switchNetwork = -1;
                    // Only "twitter" and "facebookstatus" store text. initSocialNetwork passes
                    // "facebook" or "google", which match neither case, so for those providers
                    // only the allowed flag is written.
                    switch (provider) {
                        case "facebookstatus":
                            switchNetwork = 1;
                            break;
                        case "twitter":
                            switchNetwork = 0;
                            break;
                    }
                    switch (switchNetwork) {
                        case 0:
                            AppUtils.g(SendMessageService.appContext, "tweet",text);
                            break;
                        case 1:
                            AppUtils.g(SendMessageService.appContext, "facebookstatus",text);
                            break;
                    }
                }
                break;
            case 1:
                // Example: initAndPostToSocialNetwork("twitter", "hi", bmp) reaches here with
                // message "hi" and image bmp, and postToSocialNetwork tweets them.
                this.service.postToSocialNetwork(this.provider, this.message, this.image);
                break;

        }

        SendMessageService.activityTag = "";
    }

    @Override
    public void onError(SocialAuthError e) {

        if (this.service.progressDialog != null && this.service.progressDialog.isShowing()) {
            this.service.progressDialog.dismiss();
        }
        Log.d("ShareTwitter", "Authentication Error: " + e.getMessage());
    }

    @Override
    public void onCancel() {
        if (this.service.progressDialog != null && this.service.progressDialog.isShowing()) {
            this.service.progressDialog.dismiss();
        }
        Log.d("ShareTwitter", "Authentication Cancelled");
    }

    @Override
    public void onBack() {
        if (this.service.progressDialog != null && this.service.progressDialog.isShowing()) {
            this.service.progressDialog.dismiss();
        }
        Log.d("ShareTwitter", "Dialog Closed by pressing Back Key");
    }

}

/*
 * Receives the outcome of a SocialAuth updateStatus call made by
 * SendMessageService.postToSocialNetwork. onExecute hands the returned HTTP status to
 * handleResult, which treats 200, 201 and 204 as success and calls back into the service. Other
 * codes, and onError, record a LastMessagehasBeenSent event with state "0".
 */
package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.EventTracker;

import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

final class MessageSocialListener implements SocialAuthListener {
    final SendMessageService service;
    String message;
    String provider;

    @Override
    public void onExecute(String provider, Object t) {

        Integer status = (Integer) t;
        handleResult(provider, status);
    }

    /**
     * onExecute receives only a provider and a status, so the message is kept here for the tracked
     * event.
     */
    public MessageSocialListener(SendMessageService service, String provider, String message) {
        this.service = service;
        this.message = message;
        this.provider = provider;
    }
    /**
     * Example: status 201 calls onMessageSucceeded, which tracks state "1"; status 400 tracks
     * state "0" here. activityTag is set for the AppUtils calls and reset to empty afterwards.
     */
    public void handleResult(String provider, Integer status) {
        SendMessageService.activityTag = "MessageListener onExecute";
        AppUtils.a(SendMessageService.appContext, SendMessageService.activityTag, "MessageListener status", status.intValue());

        if (status == 200 || status == 201 || status == 204) {

            service.onMessageSucceeded(provider, this.message);

        } else {
            AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "MessageListener", provider + " not ok");
            EventTracker.t("LastMessagehasBeenSent", AppUtils.a("provider", provider, "message", this.message, "state", "0"));
        }
        SendMessageService.activityTag = "";


    }

    @Override
    public void onError(SocialAuthError arg0) {

        SendMessageService.activityTag = "MessageListener onError";
        AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "MessageListener onError", arg0.toString());
        EventTracker.t("LastMessagehasBeenSent", AppUtils.a("provider", this.provider, "message", this.message, "state", "0"));
        SendMessageService.activityTag = "";
    }


}

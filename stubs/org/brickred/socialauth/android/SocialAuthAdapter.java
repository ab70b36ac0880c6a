// Stand-in for the SocialAuth Android library's adapter (not served by any registry). No sign-in
// service is reachable here: authorizing never signs in, and every request fails, each told to
// its listener's onError.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;

public class SocialAuthAdapter {

    public enum Provider {
        TWITTER,
        FACEBOOK,
        GOOGLE
    }

    private final DialogListener dialogListener;

    public SocialAuthAdapter(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void addProvider(Provider provider, int iconResource) {
    }

    public void addCallBack(Provider provider, String callbackUrl) {
    }

    public void authorize(Context context, Provider provider) {
        dialogListener.onError(notSignedIn());
    }

    public void updateStatus(String message, SocialAuthListener listener, boolean shareAll) {
        listener.onError(notSignedIn());
    }

    public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality, SocialAuthListener listener) {
        listener.onError(notSignedIn());
    }

    private static SocialAuthError notSignedIn() {
        return new SocialAuthError("Not signed in", null);
    }
}

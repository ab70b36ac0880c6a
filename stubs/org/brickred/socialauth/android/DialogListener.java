// Stand-in for the SocialAuth Android library's sign-in dialog listener (not served by any
// registry).
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

    void onComplete(Bundle values);

    void onError(SocialAuthError error);

    void onCancel();

    void onBack();
}

// Stand-in for the Android set-up class of the Android build of Smack (that build is not served;
// plain Smack 3.2.1 is, and has no such class). Smack 3.2.1 needs no set-up here, so init only
// hands back the one instance.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

    private static SmackAndroid instance;

    private SmackAndroid() {
    }

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            instance = new SmackAndroid();
        }
        return instance;
    }
}

// Stand-in for the SASL exception of the Harmony-derived security classes bundled with the Android
// build of Smack (not served by any registry).
package org.apache.harmony.javax.security.sasl;

import java.io.IOException;

public class SaslException extends IOException {

    public SaslException(String message) {
        super(message);
    }
}

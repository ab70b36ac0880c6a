// Stand-in for the lighting-bridge SDK's light-update listener (obfuscated name b, not served).
package com.k.a.a.a;

import java.util.List;
import java.util.Map;

public interface b {

    /** The bridge answered a state update. */
    void a(Map response, List errors);

    /** The update succeeded. */
    void a();

    /** The update failed. */
    void a(int code, String message);
}

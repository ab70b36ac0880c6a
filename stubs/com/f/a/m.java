// Stand-in for the hub client library's session listener (obfuscated name m, not served by any
// registry).
package com.f.a;

public interface m {

    /** The session login finished. */
    void a(boolean success);
}

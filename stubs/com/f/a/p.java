// Stand-in for the hub client library's command listener (obfuscated name p, not served by any
// registry).
package com.f.a;

public interface p {

    /** A command finished with its result. */
    void a(String command, String result);
}

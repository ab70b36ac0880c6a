// Stand-in for the hub client library's login client (obfuscated name a, not served by any
// registry). No hub is on this machine's network, so no login goes through: a(...) answers true,
// which the caller reads as a login that did not give a session (it marks the service connected
// only on false).
package com.f.a;

public class a_2 {

    /** Logs in to the hub at host:port for the client; true when no session was had. */
    public boolean a(String user, String host, int port, e client) {
        return true;
    }

    /** Closes the login connection. */
    public void a() {
    }
}

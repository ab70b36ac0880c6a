// Stand-in for the lighting-bridge SDK's access point (obfuscated name a, not served): an address
// and a user name.
package com.k.a.a.b;

public class a_2 {

    private String ipAddress;
    private String username;

    public void a(String ip) {
        ipAddress = ip;
    }

    public String a() {
        return ipAddress;
    }

    public void d(String user) {
        username = user;
    }

    public String d() {
        return username;
    }
}

// Stand-in for the lighting-bridge SDK's listener interface (obfuscated name f, not served).
package com.k.a.a.connection;

import com.k.a.a.b.a_2;
import com.k.a.b.c;

import java.util.List;

public interface f_2 {

    /** Access points found. */
    void a(List accessPoints);

    /** Cache updated: message types for the bridge. */
    void a(List messageTypes, c bridge);

    /** Bridge connected with the user name. */
    void a(c bridge, String username);

    /** Authentication required at the access point. */
    void a(a_2 accessPoint);

    /** Connection to the bridge resumed. */
    void a(c bridge);

    /** Connection to the access point lost. */
    void b(a_2 accessPoint);

    /** Error with a code and message. */
    void a(int code, String message);

    /** Parsing errors or devices reported. */
    void b(List devices);
}

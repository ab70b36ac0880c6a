// Stand-in for the lighting-bridge SDK's message-type constants (obfuscated name d, not served).
// The value only has to differ from other message types; this stand-in never sends cache updates.
package com.k.a.a.connection;

public class d_2 {

    /** Message type: the lights cache was updated. */
    public static final Integer a = 1;
}

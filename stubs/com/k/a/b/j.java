// Stand-in for the lighting-bridge SDK's light (obfuscated name j, not served): an entry of the
// bridge's light list; the callers read nothing from it.
package com.k.a.b;

public class j {
}

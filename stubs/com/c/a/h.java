// Stand-in for the Crashlytics kit (obfuscated name h, not served by any registry): a kit that
// reports nothing.
package com.c.a;

public class h {
}

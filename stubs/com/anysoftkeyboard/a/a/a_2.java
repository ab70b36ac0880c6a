// Stand-in for AnySoftKeyboard's dictionary base (obfuscated name a, not served by any registry):
// the code only casts null to it.
package com.anysoftkeyboard.a.a;

public abstract class a_2 {
}

// Stand-in for AnySoftKeyboard's dictionary base (obfuscated name a, not served by any registry).
package com.anysoftkeyboard.a.a;

public abstract class a_2 {

    public abstract boolean isValidWord(CharSequence word);
}

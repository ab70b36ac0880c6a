// Stand-in for AnySoftKeyboard's user dictionary (obfuscated name c, not served by any registry):
// the code only holds a field of this type.
package com.anysoftkeyboard.a.a;

public class c extends a_2 {
}

// Stand-in for AnySoftKeyboard's word composer (obfuscated name d, not served by any registry):
// the word being typed, key by key, with each key's alternative codes.
package com.anysoftkeyboard.a.a;

import java.util.ArrayList;
import java.util.List;

public class d {

    private final StringBuilder typedWord = new StringBuilder();
    private final List<int[]> codes = new ArrayList<>();

    /** Adds a key: its primary code and its alternative codes. */
    public void a(int primaryCode, int[] keyCodes) {
        typedWord.appendCodePoint(primaryCode);
        codes.add(keyCodes);
    }

    /** The number of keys in the word. */
    public int a() {
        return codes.size();
    }

    /** Removes the last key. */
    public void b() {
        if (!codes.isEmpty()) {
            codes.remove(codes.size() - 1);
            typedWord.setLength(typedWord.offsetByCodePoints(typedWord.length(), -1));
        }
    }

    /** The codes the key at a position was added with (a key wheel gives its own letter first). */
    public int[] getCodesAt(int index) {
        return codes.get(index);
    }

    /** The word typed so far. */
    public CharSequence c() {
        return typedWord.toString();
    }
}

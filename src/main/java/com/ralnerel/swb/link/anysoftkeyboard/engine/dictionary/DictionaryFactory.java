package com.ralnerel.swb.link.anysoftkeyboard.engine.dictionary;

import android.content.Context;

/**
 * Makes the personal dictionaries of a language for the KeyboardManager.
 */
public class DictionaryFactory {

    public com.anysoftkeyboard.a.a.c createUserDictionary(Context context, String language) {
        return new com.anysoftkeyboard.a.a.c();
    }

    public DictionaryBuilder createAutoDictionary(Context context, String language) {
        return new DictionaryBuilder(language);
    }
}

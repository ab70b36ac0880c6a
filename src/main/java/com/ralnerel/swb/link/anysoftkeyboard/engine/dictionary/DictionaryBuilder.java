package com.ralnerel.swb.link.anysoftkeyboard.engine.dictionary;

/**
 * The auto dictionary of a language: the words the keyboard would learn from what is typed. It is
 * kept by the KeyboardManager; nothing adds words to it here.
 */
public class DictionaryBuilder {

    private final String language;

    DictionaryBuilder(String language) {
        this.language = language;
    }
}

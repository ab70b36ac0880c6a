package com.ralnerel.swb.link.anysoftkeyboard.engine;

/**
 * A dictionary the keyboard can use: the word list of one language, kept in the app's assets as
 * "dictionaries/<id>.txt".
 */
public class KeyboardDefinition {

    private final String id;
    private final String language;

    KeyboardDefinition(String id, String language) {
        this.id = id;
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    String getAssetPath() {
        return "dictionaries/" + id + ".txt";
    }
}

package com.ralnerel.swb.link.anysoftkeyboard.settings;

/**
 * One keyboard of the message keyboard: its id (the key of its own preferences, e.g.
 * "<id>_override_dictionary") and its language, such as "en".
 */
public class KeyboardSetting {

    private final String id;
    private final String locale;

    public KeyboardSetting(String id, String locale) {
        this.id = id;
        this.locale = locale;
    }

    public String getId() {
        return id;
    }

    public String getLocale() {
        return locale;
    }
}

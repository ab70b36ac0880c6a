package com.ralnerel.swb.link.anysoftkeyboard.settings;

import android.content.Context;

/**
 * The keyboards of the message keyboard. They all follow the device's language.
 */
public class KeyboardSettings {

    private final Context context;

    public KeyboardSettings(Context context) {
        this.context = context;
    }

    /**
     * The keyboard of a number in an input mode; the two numbers make its id, e.g. (0, 1) gives
     * "keyboard0_1".
     */
    public KeyboardSetting getSetting(int keyboard, int mode) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return new KeyboardSetting("keyboard" + keyboard + "_" + mode, language);
    }
}

package com.ralnerel.swb.link.anysoftkeyboard.engine;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the dictionaries in the app's assets ("dictionaries/<id>.txt"). The id of a dictionary is
 * its language, optionally followed by "_" and a variant, e.g. "en" or "en_GB".
 */
public class KeyboardDefinitionFactory {

    /**
     * The dictionary whose id is the language; null when the assets have none.
     */
    public static KeyboardDefinition getByLanguage(String language, Context context) {
        return getById(language, context);
    }

    /**
     * The dictionary of that id; null when the assets have none.
     */
    public static KeyboardDefinition getById(String id, Context context) {
        KeyboardDefinition definition = new KeyboardDefinition(id, id.split("_")[0]);
        try {
            InputStream in = context.getAssets().open(definition.getAssetPath());
            in.close();
        } catch (IOException e) {
            definition = null;
        }
        return definition;
    }
}

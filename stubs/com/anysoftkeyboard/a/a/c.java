// Stand-in for AnySoftKeyboard's user dictionary (obfuscated name c, not served by any registry):
// the words a user added for a locale, kept in the app's preferences.
package com.anysoftkeyboard.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class c extends a_2 {

    private final SharedPreferences preferences;
    private final String key;

    public c(Context context, String locale) {
        preferences = context.getSharedPreferences("user_dictionary", Context.MODE_PRIVATE);
        key = "words_" + locale;
    }

    public void addWord(String word) {
        Set<String> words = new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
        words.add(word.toLowerCase(Locale.ROOT));
        preferences.edit().putStringSet(key, words).apply();
    }

    @Override
    public boolean isValidWord(CharSequence word) {
        return preferences.getStringSet(key, new HashSet<String>()).contains(word.toString().toLowerCase(Locale.ROOT));
    }
}

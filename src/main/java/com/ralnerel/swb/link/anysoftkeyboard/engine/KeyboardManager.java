package com.ralnerel.swb.link.anysoftkeyboard.engine;

import android.content.Context;
import android.util.Log;

import com.ralnerel.swb.link.anysoftkeyboard.engine.dictionary.DictionaryBuilder;
import com.ralnerel.swb.link.anysoftkeyboard.engine.dictionary.DictionaryFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Word suggestions for the key wheel keyboard. Each typed key carries its own letter and its
 * neighbours on the wheel; a dictionary word matches when each of its first letters is the typed
 * letter or, with corrections on, one of that key's neighbours. The main dictionary is a word list
 * in the assets, one word a line, the most frequent first.
 */
public class KeyboardManager {

    private static final String TAG = "KeyboardManager";

    private final DictionaryFactory dictionaryFactory = new DictionaryFactory();
    private final List<String> mainWords = new ArrayList<>();
    private final Set<String> knownWords = new HashSet<>();
    private com.anysoftkeyboard.a.a.a_2 userDictionary;
    private DictionaryBuilder autoDictionary;
    /**
     * Whether the user and auto dictionaries take part. They hold no words of their own here, so
     * the suggestions come from the main dictionary either way.
     */
    private boolean personalDictionaries = true;

    private boolean corrections = true;
    private boolean completions = true;
    private int maxExtraLetters = 2;
    private int maxSuggestions = 3;
    private int minWordLength = 1;

    public KeyboardManager(Context context) {
    }

    /**
     * corrections: a letter may be a neighbour of the typed one; completions: longer words
     * starting like the typed one are offered, with at most maxExtraLetters more letters;
     * maxSuggestions: the most words returned, the typed word aside.
     */
    public void setCorrectionMode(boolean corrections, boolean completions, int maxExtraLetters, int maxSuggestions) {
        this.corrections = corrections;
        this.completions = completions;
        this.maxExtraLetters = maxExtraLetters;
        this.maxSuggestions = maxSuggestions;
    }

    /**
     * Nothing is suggested until this many letters are typed.
     */
    public void setMinWordLength(int minWordLength) {
        this.minWordLength = minWordLength;
    }

    /**
     * Loads the word list of the definition; null leaves no main dictionary.
     */
    public void setMainDictionary(Context context, KeyboardDefinition definition) {
        mainWords.clear();
        knownWords.clear();
        if (definition == null) return;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(definition.getAssetPath()), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                if (word.equals("") || !knownWords.add(word.toLowerCase())) continue;
                mainWords.add(word);
            }
            reader.close();
        } catch (IOException e) {
            Log.e(TAG, "dictionary " + definition.getAssetPath(), e);
        }
    }

    public void setUserDictionary(com.anysoftkeyboard.a.a.a_2 dictionary) {
        userDictionary = dictionary;
    }

    public void setAutoDictionary(DictionaryBuilder dictionary) {
        autoDictionary = dictionary;
    }

    public DictionaryFactory getDictionaryFactory() {
        return dictionaryFactory;
    }

    public void setEnabled(Context context, boolean enabled) {
        personalDictionaries = enabled;
    }

    /**
     * Whether the main dictionary has the word, whatever its case.
     */
    public Boolean isValidWord(String word) {
        return word != null && knownWords.contains(word.toLowerCase());
    }

    /**
     * The dictionary words for the keys typed, best first: fewer letters taken from neighbours
     * first, then words of the typed length before longer ones, then the more frequent. With
     * includeTypedWord the typed word comes first. A word typed with a capital gets one too.
     */
    public List getSuggestions(com.anysoftkeyboard.a.a.d composer, boolean includeTypedWord) {
        final List<CharSequence> suggestions = new ArrayList<>();
        int length = composer.a();
        if (length < minWordLength) return suggestions;
        String typed = composer.c().toString();
        boolean capital = Character.isUpperCase(typed.codePointAt(0));

        final List<String> found = new ArrayList<>();
        final List<Integer> neighbours = new ArrayList<>();
        for (String word : mainWords) {
            int extra = word.codePointCount(0, word.length()) - length;
            if (extra < 0 || (extra > 0 && (!completions || extra > maxExtraLetters))) continue;
            int fromNeighbours = 0;
            boolean matches = true;
            int offset = 0;
            for (int i = 0; i < length && matches; i++) {
                int letter = Character.toLowerCase(word.codePointAt(offset));
                offset += Character.charCount(word.codePointAt(offset));
                int[] codes = composer.getCodesAt(i);
                if (letter == Character.toLowerCase(codes[0])) continue;
                matches = false;
                for (int k = 1; k < codes.length && corrections; k++) {
                    if (letter == Character.toLowerCase(codes[k])) {
                        matches = true;
                        fromNeighbours++;
                        break;
                    }
                }
            }
            if (matches) {
                found.add(word);
                neighbours.add(fromNeighbours * 1000 + extra);
            }
        }

        // The list is in frequency order and the sort is stable, so it decides among equals.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) order.add(i);
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return neighbours.get(a).compareTo(neighbours.get(b));
            }
        });

        if (includeTypedWord) suggestions.add(typed);
        for (int i = 0; i < order.size() && suggestions.size() < maxSuggestions + (includeTypedWord ? 1 : 0); i++) {
            String word = found.get(order.get(i));
            if (capital) word = word.substring(0, 1).toUpperCase() + word.substring(1);
            if (!word.equals(typed)) suggestions.add(word);
        }
        return suggestions;
    }
}

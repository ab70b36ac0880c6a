/*
 * Keeps an ordered list of TaggedPair entries and uses it as a small string key-value store. It
 * can be built from a JSON object holding a "liste" array, from a legacy "::StringBox::"-delimited
 * string, or directly from values and name/value pairs, and toJson writes it back out. The typed
 * getters and putters all go through lookup and put. lookup scans every entry, so the last
 * matching tag wins, while put removes one earlier match and appends the new pair at the end. A
 * missing tag reads as "", which the numeric getters turn into 0 and getBool into false.
 */
package com.ralnerel.swb.link.items;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class StringListBox {
    /**
     * Raw list of TaggedPair objects; every accessor casts its elements to TaggedPair, so anything
     * else added here fails at the cast.
     */
    ArrayList entries;

    public StringListBox() {
        entries = new ArrayList();
    }

    /**
     * Wraps each entry's JSON object in an array under "liste", so an empty list gives
     * {"liste":[]}; a JSONException makes the result null.
     */
    public String toJson() {
        String result = null;

        try {
            JSONObject outJsonObj = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            if (entries != null && entries.size() > 0) {
                for (Object tp : entries) {
                    jsonArray.put(((TaggedPair)tp).toJsonObject());
                }
            }
            outJsonObj.put("liste", jsonArray);
            result = outJsonObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The message must not be null, since equals is called on it; an empty string leaves the list
     * empty.
     */
    public StringListBox(String message) {
        entries = new ArrayList();
        if (!message.equals("")) {
            // legacy delimited format, otherwise JSON
            if (message.contains("::StringBox::")) {
                String[] list = AppUtils.split(message, "::StringBox::");
                for (int i = 0; i < list.length; i++) {
                    AppUtils.logDebug("StringBox", "list[i]", list[i]);
                    entries.add(new TaggedPair(list[i]));
                }
            } else {

                try {
                    JSONObject inJsonObj = new JSONObject(message);
                    // A missing "liste" key or malformed JSON throws here, leaving the list empty
                    // or holding only the elements added before the failure.
                    JSONArray jsonArray = inJsonObj.getJSONArray("liste");
                    for (int i = 0; i<jsonArray.length(); i++) {
                        entries.add(new TaggedPair(jsonArray.getString(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Each value becomes a pair with an empty tag, so it is reached by position (getValue) rather
     * than by a real tag.
     */
    public StringListBox(String[] values) {
        entries = new ArrayList();
        for (int i = 0; i < values.length; i++) {
            entries.add(new TaggedPair("",values[i]));
        }
    }

    public void addValues(String... values) {
        for (int i = 0; i < values.length; i++) {
            entries.add(new TaggedPair("",values[i]));
        }
    }

    public ArrayList getEntries() {return entries;}

    public int size2() {
        return entries.size();
    }

    /**
     * Tags are compared position by position only when both sizes match; if the sizes differ, no
     * comparison is made and the result stays true.
     */
    public Boolean matches(StringListBox sb) {
        Boolean result = true;
        if (size2() == sb.size2()) {
            for (int i = 0; i < entries.size(); i++) {
                if (!getEntry(i).hasSameTag(sb.getEntry(i))) {
                    result = false;
                }
            }
        }
        return result;
    }

    public TaggedPair getEntry(int i) {
        return (TaggedPair)entries.get(i);
    }


    public Boolean isEmpty() {
        return entries.size()==0;
    }



    public StringListBox(String name, String value) {
        entries = new ArrayList();
        entries.add(new TaggedPair(name,value));
    }
    /**
     * A null name2 skips the second pair; the value itself is never checked for null.
     */
    public StringListBox(String name, String value, String name2, String value2) {
        entries = new ArrayList();
        entries.add(new TaggedPair(name,value));
        if (name2!=null) {entries.add(new TaggedPair(name2,value2));}
    }
    public StringListBox(String name, String value, String name2, String value2, String name3, String value3) {
        entries = new ArrayList();
        entries.add(new TaggedPair(name,value));
        if (name2!=null) {entries.add(new TaggedPair(name2,value2));}
        if (name3!=null) {entries.add(new TaggedPair(name3,value3));}
    }

    public String getValue(int i) {return ((TaggedPair)entries.get(i)).getData();}

    public String getString(String tag) {
        return lookup(tag);
    }

    public String getMessage() {
        return lookup("Message2");
    }

    /**
     * A missing tag yields 0; any non-numeric text throws NumberFormatException from
     * Long.parseLong.
     */
    public long getLong(String tag) {
        String val = lookup(tag);
        if (val.equals("")) {val = "0";}
        return Long.parseLong(val);
    }

    /**
     * "0".equals("1") is always false, so a missing tag reads false; otherwise only the exact text
     * "1" is true.
     */
    public Boolean getBool(String tag) {return (lookup(tag).equals(""))?"0".equals("1"):lookup(tag).equals("1");}

    public void putLong(String tag, Long value) {
        put(tag, String.valueOf(value));
    }

    public int getInt(String tag) {
        String val = lookup(tag);
        if (val.equals("")) {val = "0";}
        return Integer.parseInt(val);
    }

    public void putInt(String tag, int value) {
        put(tag, String.valueOf(value));
    }

    public void putBool(String tag, Boolean value) {
        put(tag, (value)?"1":"0");
    }

    /**
     * The loop never stops early, so the last entry with the tag wins: for [a=1, a=2], lookup("a")
     * gives "2".
     */
    public String lookup(String tag) {
        String result = "";

        for (Object tp : entries) {
            result = (((TaggedPair)tp).hasTag(tag))?((TaggedPair)tp).getData():result;
        }
        return result;
    }

    /**
     * Only the last entry with the tag is removed, and the new pair goes to the end, so order
     * shifts: [a=1, b=2] after put("a","3") becomes [b=2, a=3].
     */
    public void put(String tag, String value) {
        int i = 0;
        int toRemove = -1;

        for (Object tp : entries) {
            if (((TaggedPair)tp).hasTag(tag)) {toRemove = i;}
            i++;
        }
        if (toRemove!=-1) {entries.remove(toRemove);}

        entries.add(new TaggedPair(tag,value));
    }

    /**
     * Removes only the last entry with the tag; any earlier duplicates stay.
     */
    public void remove(String tag) {
        int i = 0;
        int toRemove = -1;

        for (Object tp : entries) {
            if (((TaggedPair)tp).hasTag(tag)) {toRemove = i;}
            i++;
        }
        if (toRemove!=-1) {entries.remove(toRemove);}
    }

    /**
     * Passing an int selects ArrayList.remove(int index), which removes by position rather than by
     * object.
     */
    public void removeAt(int i) {
        entries.remove(i);
    }

    public void add(String s) {
        entries.add(new TaggedPair("",s));
    }
}

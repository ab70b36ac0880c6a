/*
 * Callback that reports two names and an index as a single result.
 */
package com.ralnerel.swb.link.brightness;

public interface ValueCallback {
    void onResult(String Causename, String Affectname, int index);
};

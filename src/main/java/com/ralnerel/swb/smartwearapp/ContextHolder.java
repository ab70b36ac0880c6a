/*
 * Pairs a SetWebPageFragment with a Context; only the context can be reassigned later.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

public class ContextHolder {
    final SetWebPageFragment fragment;
    Context context;

    ContextHolder(SetWebPageFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}

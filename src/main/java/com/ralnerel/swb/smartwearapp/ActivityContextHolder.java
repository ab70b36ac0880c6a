package com.ralnerel.swb.smartwearapp;

import android.content.Context;

/**
 * Pairs a web page activity with a context so both travel as one object; the context field can be
 * reassigned.
 */
public class ActivityContextHolder {
    final SetWebPageActivity activity;
    Context context;

    ActivityContextHolder(SetWebPageActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}

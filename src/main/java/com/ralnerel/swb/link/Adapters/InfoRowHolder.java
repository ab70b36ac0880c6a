/*
 * Caches the one text view of an info row for reuse.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.TextView;

class InfoRowHolder {
        TextView infoText; }

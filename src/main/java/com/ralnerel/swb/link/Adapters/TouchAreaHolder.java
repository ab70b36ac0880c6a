/*
 * Caches one touch-area row's three icons, three round-screen masks, card and the layout whose
 * weight sum varies by row.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;

class TouchAreaHolder {
        ImageView iconOne;
        ImageView iconTwo;
        ImageView iconThree;
        ImageView maskOne;
        ImageView maskTwo;
        ImageView maskThree;
        CardView card;
        LinearLayout locationLayout;
    }

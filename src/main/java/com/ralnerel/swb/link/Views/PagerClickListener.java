/*
 * Click listener set on the SendMessageView pager; it keeps its owner and does nothing when
 * clicked.
 */
package com.ralnerel.swb.link.Views;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
    final SendMessageView owner;

    PagerClickListener(SendMessageView owner) {

        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        
    }
}

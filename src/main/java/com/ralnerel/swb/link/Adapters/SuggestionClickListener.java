package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.link.items.OneKeyItem;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * On a tap, sends the row's OneKeyItem in serialized form to SlideKeyboardView as a newemoticone
 * message, then calls AppUtils.vibrate with 100.
 */
class SuggestionClickListener implements View.OnClickListener {
    final SuggestionsRecyclerViewAdapter adapter;
    final SuggestionViewHolder holder;

    SuggestionClickListener(SuggestionsRecyclerViewAdapter adapter, SuggestionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is detached from any row, so nothing is sent.
        if (position < 0) {
            return;
        }
        final OneKeyItem item = (OneKeyItem)adapter.items.get(position);
        // Items with an empty symbol are skipped, so a blank suggestion neither sends a message
        // nor vibrates.
        if ( ! item.getSymbol().equals("") ) {
            AppUtils.sendMessageWithExtra(adapter.context, "SlideKeyboardView", "Message", "newemoticone",
                    "data", item.serialize());
            AppUtils.vibrate(adapter.context, 100);
        }
    }
}

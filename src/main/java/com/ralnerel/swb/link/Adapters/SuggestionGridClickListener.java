package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SuggestionGridClickListener implements View.OnClickListener {
    final SuggestionGridAdapter adapter;
    final SuggestionViewHolder holder;

    SuggestionGridClickListener(SuggestionGridAdapter adapter, SuggestionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        String word = adapter.items.get(position).toString();
        // Padding cells are ignored. A word goes to the keyboard as "suggestion", which puts it in
        // the message in place of the word being typed.
        if (!word.equals("")) {
            AppUtils.sendMessageWithExtra(adapter.context, "SlideKeyboardView", "Message", "suggestion",
                    "data", word);
        }
    }
}

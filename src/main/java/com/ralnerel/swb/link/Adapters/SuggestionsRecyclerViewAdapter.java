/*
 * Shows OneKeyItem suggestions as text cells, each text taken from its item with this adapter's
 * context. Taps go to SuggestionClickListener, which reads items and context from this adapter, so
 * both must stay set for the adapter's lifetime.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swb.link.items.OneKeyItem;

import java.util.List;

public class SuggestionsRecyclerViewAdapter extends RecyclerView.Adapter {
    List items;
    private int layoutId;
    Context context;
    private String tag = "SuggestionsRecyclerViewAdapter";

    public SuggestionsRecyclerViewAdapter(Context c, List i, int l) {
        super();
        this.items = i;
        this.layoutId = l;
        context = c;
    }

    // Delegates the generic bind call to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((SuggestionViewHolder) holder, i);
    }

    // Delegates the generic create call to the typed factory.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public SuggestionViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        SuggestionViewHolder suggestionViewHolder = new SuggestionViewHolder(view);
        suggestionViewHolder.itemView.setOnClickListener(
                new SuggestionClickListener(this, suggestionViewHolder));
        return suggestionViewHolder;
    }

    public void bindViewHolder(SuggestionViewHolder suggestionViewHolder, int i) {
        OneKeyItem currentItem = (OneKeyItem)items.get(i);
        String text = ((OneKeyItem) currentItem).getText(context);
        // Empty text makes the background INVISIBLE rather than GONE, so the blank cell keeps its
        // space in the layout. Setting one of the two states on every bind also resets a reused
        // holder.
        if ( text.equals("") ) {
            suggestionViewHolder.background.setVisibility(View.INVISIBLE);
       } else {
            suggestionViewHolder.background.setVisibility(View.VISIBLE);
        }
        // The text is set in both cases, which also replaces whatever a reused holder showed
        // before.
        suggestionViewHolder.text.setText(text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
 }

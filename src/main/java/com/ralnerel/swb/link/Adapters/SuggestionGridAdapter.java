package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the word suggestions of the message keyboard, two to a row. The items are CharSequence:
 * the typed word, the dictionary's suggestions and "" padding cells. The items list is
 * package-visible because SuggestionGridClickListener reads it by position.
 */
public class SuggestionGridAdapter extends RecyclerView.Adapter {
    List items;
    private int layoutId;
    static Context context;
    private String tag = "SuggestionGridAdapter";

    public SuggestionGridAdapter(Context c, List i, int l) {
        super();
        this.items = i;
        this.layoutId = l;
        context = c;
    }

    // Delegates the generic bind call to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindSuggestion((SuggestionViewHolder) holder, i);
    }

    // Delegates the generic create call to the typed factory.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        SuggestionViewHolder suggestionViewHolder = new SuggestionViewHolder(view);
        suggestionViewHolder.itemView.setOnClickListener(
                new SuggestionGridClickListener(this, suggestionViewHolder));
        return suggestionViewHolder;
    }

    public void bindSuggestion(SuggestionViewHolder suggestionViewHolder, int i) {
        String text = items.get(i).toString();
        // A padding cell keeps its space but shows no background. Both branches set visibility
        // because a reused holder keeps the state of its last row.
        if (text.equals("")) {
            suggestionViewHolder.background.setVisibility(View.INVISIBLE);
        } else {
            suggestionViewHolder.background.setVisibility(View.VISIBLE);
        }
        suggestionViewHolder.text.setText(text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list was changed in place by its owner: every cell is bound again.
     */
    public void e() {
        notifyDataSetChanged();
    }
}

/*
 * Keeps the text view and background layout of one suggestion row. SuggestionsRecyclerViewAdapter
 * hides the background for suggestions whose text is empty.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

public class SuggestionViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView text;
    RelativeLayout background;

    public SuggestionViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.text = (TextView)itemView.findViewById(R.id.text);
        this.background = (RelativeLayout)itemView.findViewById(R.id.background);
    }
}

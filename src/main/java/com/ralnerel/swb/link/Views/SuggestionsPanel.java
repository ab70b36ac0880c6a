/*
 * Shows word suggestions in a two-column RecyclerView grid, fed by a SuggestionGridAdapter built
 * over the suggestions list. setSuggestions refills that same list in place and notifies the
 * adapter; the field itself is never reassigned.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnerel.swb.link.Adapters.SuggestionGridAdapter;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsPanel {
    List suggestions = new ArrayList();
    SuggestionGridAdapter adapter;
    /**
     * Static, so all panels share the view inflated most recently; getView inflates one only while
     * it is null.
     */
    static View panelView;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    static String lastQuery = "";
    String logTag = "";
      
    public SuggestionsPanel(Context context) {
        this.initView(context);
    }

    public void initView(Context context) {
        // Unlike getView, initView inflates a new view on every call and resets lastQuery.
        this.panelView = LayoutInflater.from(context).inflate(R.layout.kb_suggestions_layout, null, false);
        lastQuery = "";
        this.recyclerView = (RecyclerView) this.panelView.findViewById(R.id.recyclerView);
        this.layoutManager = new GridLayoutManager(context, 2);
       this.adapter = new SuggestionGridAdapter(context, this.suggestions, R.layout.row_grid_suggestion);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setOnScrollListener(new SuggestionsScrollListener(this));

    }

    public View getView(Context context) {
        if (this.panelView == null) {
            this.initView(context);
        }
        return this.panelView;
    }

    public void setSuggestions(List suggestions){
        // The argument must be non-null and a different list from this one, because clear() would
        // otherwise empty it before the copy.
        this.suggestions.clear();
        if (suggestions.size()>0) this.suggestions.addAll(suggestions);
        this.adapter.notifyDataSetChanged();
        AppUtils.logWithoutContext(this.logTag, "suggestions.size()", this.suggestions.size());
    }
}

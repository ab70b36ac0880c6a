/*
 * Builds a five-column grid of emoticon keys for one emoticon set. The constructor stores the set
 * id and calls initView. initView inflates the layout, fills keys through loadKeys and binds them
 * to a SuggestionsRecyclerViewAdapter under a GridLayoutManager. getView returns the inflated root
 * and builds it first if it is still missing.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnerel.swb.link.Adapters.SuggestionsRecyclerViewAdapter;
import com.ralnerel.swb.link.control.EmoticonCategory;
import com.ralnerel.swb.link.items.OneKeyItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class EmoticonsView {
    List keys = new ArrayList();
    int columns = 5;
    int emoticonSet;
    View rootView;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    SuggestionsRecyclerViewAdapter adapter;
    String logTag = "";
    String label = "";

    public EmoticonsView(Context context, int emoticonSet) {
        this.emoticonSet=emoticonSet;
        initView(context);
    }

    public void initView(Context context) {
        // rootView also serves as the already-initialised flag, so repeated calls keep the first
        // grid.
        if (this.rootView != null) return;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.kb_emoticones_layout, null, false);
        this.label = "";
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        // loadKeys replaces the keys list, so it must run before the adapter is built; otherwise
        // the adapter would get the empty starting list.
        this.loadKeys();
        this.layoutManager = new GridLayoutManager(context, columns);
        this.adapter = new SuggestionsRecyclerViewAdapter(context, keys, R.layout.row_grid_keyboard);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setOnScrollListener(new EmoticonsScrollListener(this));
    }

    public View getView(Context context) {
        if (this.rootView == null) {
       this.initView(context);}
        return this.rootView;
    }

    private void loadKeys(){
        EmoticonCategory emoticonCategory = new EmoticonCategory(this.emoticonSet);
        this.keys = emoticonCategory.getKeys();
        AppUtils.logValue(MyApp.appContext,logTag,"keySet.size()",keys.size());
        int size = this.keys.size();
        if (AppUtils.isGridPaddingEnabled()){
            // When padding is enabled, AppUtils.countPaddingCells decides how many blank
            // OneKeyItems to append for the five-column grid. With padding off, the list is used
            // exactly as loaded.
            int missing = AppUtils.countPaddingCells(size, columns, 2);
            AppUtils.logValue(MyApp.appContext,logTag,"missing",missing);

            for(int i=0; i<missing;i++)this.keys.add(new OneKeyItem("", ""));
        }
    }



}

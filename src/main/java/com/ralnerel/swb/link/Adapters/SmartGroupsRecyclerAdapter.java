/*
 * Lists TaggedPair entries as name and value rows, with each pair's tag as the name and its data
 * as the value. Row taps go through SmartGroupClickListener to the TaskerItem callback given at
 * construction. The tap is identified only by position, so the callback has to index the same list
 * order.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swb.link.items.TaggedPair;
import com.ralnerel.swb.link.items.TaskerItem;

import java.util.List;

public class SmartGroupsRecyclerAdapter extends RecyclerView.Adapter {
    private List items;
    private int layoutId;
    /**
     * Static, so all instances hold the context of the most recently constructed adapter.
     */
    static Context context;
    private String tag = "SmartGroupsRecyclerAdapter";
    TaskerItem callback;

    public SmartGroupsRecyclerAdapter(Context c, List i, int l, TaskerItem callback) {
        this.items = i;
        this.layoutId = l;
        context = c;
        this.callback = callback;
    }

    // Delegates the generic bind call to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((VariableViewHolder) holder, i);
    }

    // Delegates the generic create call to the typed factory.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public VariableViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        VariableViewHolder variableViewHolder = new VariableViewHolder(view);
        variableViewHolder.itemView.setOnClickListener(
                new SmartGroupClickListener(this, variableViewHolder));
        return variableViewHolder;
    }

    public void bindViewHolder(VariableViewHolder variableViewHolder, int i) {
        TaggedPair modeWord = (TaggedPair)items.get(i);
        variableViewHolder.name.setText(modeWord.getTag());
        variableViewHolder.value.setText(modeWord.getData());
        // Stores the bound pair on the row view, so code that has only the view can get the pair
        // back through getTag.
        variableViewHolder.itemView.setTag(modeWord);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

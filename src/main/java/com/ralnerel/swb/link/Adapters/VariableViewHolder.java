/*
 * Finds the name and value text views of one TaggedPair row once per holder, for
 * SmartGroupsRecyclerAdapter to fill on each bind.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

public class VariableViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView value;
    TextView name;

    public VariableViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.value = (TextView)itemView.findViewById(R.id.variableval);
        this.name = (TextView)itemView.findViewById(R.id.variablename);
    }
}

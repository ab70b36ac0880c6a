/*
 * Holds an inflated grid cell and its R.id.image view, looked up once so that sizing and binding
 * don't repeat findViewById.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.R;

public class SmartFacesViewHolder extends RecyclerView.ViewHolder {

	View view;
	ImageView image;

	public SmartFacesViewHolder(View view) {
		super(view);

		
		this.view = view;
		this.image = (ImageView) view
				.findViewById(R.id.image);

	}

}

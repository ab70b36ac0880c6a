/*
 * Handles long presses on a face grid image. It reports the holder's current adapter position to
 * the adapter's SmartGroupFragment through confirmRemoveFace and returns true to consume the
 * press.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

class SmartFacesGridLongClickListener implements View.OnLongClickListener{

	final SmartFacesGridAdapter adapter;
	final SmartFacesViewHolder holder;
	
	SmartFacesGridLongClickListener(
			SmartFacesGridAdapter adapter,
			SmartFacesViewHolder holder){
		this.adapter= adapter;
		this.holder =holder;
	}
	
	@Override
	public boolean onLongClick(View v) {
		int position = holder.getAdapterPosition();
		
		adapter.callback.confirmRemoveFace(position);
		return true;
	}

	

	
}

/*
 * Shows watch-face preview images in a RecyclerView grid, built from a list of ItemIcon entries.
 * Each item's task name is used as a file name under BeautifulWatches/preview on external storage,
 * and Glide loads that file into a square view of iconSize. Long-pressing an image asks the owning
 * SmartGroupFragment to confirm removal of that position.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.SmartGroupFragment;

import java.util.List;

public class SmartFacesGridAdapter
		extends
		RecyclerView.Adapter<SmartFacesViewHolder> {

	
	private List items;
	private int itemLayoutId;
	/**
	 * Static, so every adapter instance uses the context passed to the most recently constructed
	 * one.
	 */
	static Context context;
	/**
	 * One flag per item, sized from the list at construction.
	 */
	public boolean[] selected;
	float iconSize;
	SmartGroupFragment callback;
	
	private String logTag ="SmartFacesGridAdapter";

	// contructeur
	public SmartFacesGridAdapter (Context context, List items,
			int itemLayoutId,float iconSize, SmartGroupFragment callback) {

		this.items = items;
		this.itemLayoutId = itemLayoutId;
		SmartFacesGridAdapter.context = context;
		this.iconSize = iconSize;
		this.callback = callback;
		this.selected = new boolean[items.size()];
	}

	@Override
	public SmartFacesViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int i) {
		return inflateViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(
			SmartFacesViewHolder viewHolder, int i) {
		bindItemViewHolder(viewHolder, i);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


	/**
	 * The long-click listener is attached once per holder and reads the holder's current position
	 * when pressed, so it still points at the right item after the holder is rebound.
	 */
	public SmartFacesViewHolder inflateViewHolder(
			ViewGroup viewGroup, int i) {

		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				itemLayoutId, viewGroup, false);

		SmartFacesViewHolder mSFViewHolder = new SmartFacesViewHolder(view);

		// iconSize is truncated to an int for both width and height, so 96.7 gives a 96x96 image.
		mSFViewHolder.image.getLayoutParams().height = (int) iconSize;
		mSFViewHolder.image.getLayoutParams().width = (int) iconSize;
		
		
	
		mSFViewHolder.image.setOnLongClickListener(new SmartFacesGridLongClickListener(SmartFacesGridAdapter.this,
				mSFViewHolder));

		return mSFViewHolder;
	}

	public void bindItemViewHolder(SmartFacesViewHolder
			viewHolder, int position) {
		
				String imageName = ((ItemIcon) items.get(position))
						.getTasker().getTaskName();

				context.getString(R.string.watchmakericonspath);

				String filePath = "/BeautifulWatches/preview/" + imageName;

				filePath = "file://" + Environment.getExternalStorageDirectory()
						+ filePath;
				
				AppUtils.logEvent(context, logTag,"filePath", filePath);
	 
				Glide.with(context)
				.load(filePath).into(viewHolder.image);

			
	}

	
}

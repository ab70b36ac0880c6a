/*
 * Item click handler for the sub-panel icon grid. It wraps the tapped icon name in a new
 * SubPanelItem, saves it as an ItemIcon under the activity's icon reference, and then closes the
 * activity. Numbered debug log calls mark each stage of the save.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.SubPanelItem;

class SubPanelIconItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectSubPanelIconActivity activity;
	
	SubPanelIconItemClickListener(SelectSubPanelIconActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppUtils.logDebug(SelectSubPanelIconActivity.appContext,activity.logTag,"onItemClick","SelectSubPanelIconActivity");
		//get Name of selected icon
		String name = activity.iconNames.get(position);
		// save 
		SubPanelItem item = new SubPanelItem();
		item.setIcon(name);
		AppUtils.logDebug(SelectSubPanelIconActivity.appContext,activity.logTag,"onItemClick2","SelectSubPanelIconActivity");
		// iconRef is read from the activity class rather than the instance, so all instances share
		// one value.
		ItemIcon newItem = new ItemIcon(SelectSubPanelIconActivity.iconRef,item);
		AppUtils.logDebug(SelectSubPanelIconActivity.appContext,activity.logTag,"onItemClick3","SelectSubPanelIconActivity");
		AppUtils.saveItem(SelectSubPanelIconActivity.appContext,newItem);
		AppUtils.logDebug(SelectSubPanelIconActivity.appContext,activity.logTag,"onItemClick4","SelectSubPanelIconActivity");
		
		activity.finish();
			
		
	}

}

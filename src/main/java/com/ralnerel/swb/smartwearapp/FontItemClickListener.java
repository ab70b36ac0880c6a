package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.TextView;

class FontItemClickListener implements View.OnClickListener 
{
	final ContactsStore parent;
	final ConfItemLine font;
	final TextView label;

	FontItemClickListener(ContactsStore parent, ConfItemLine font, TextView label) 
	{
		this.parent = parent;
		this.font = font;	
		this.label = label;
	}    
	
	/**
	 * Each click calls decreaseLargeValue for the current item. The label text is refreshed only
	 * when loop is true.
	 */
	@Override
	public void onClick(View view) 
	{			
		font.decreaseLargeValue(parent.currentItem);
		if (font.loop)
		{
			((TextView)label).setText(font.getLabel(parent.currentItem));
		}			
	}       
}

/*
 * Click handler for a font option row that steps the item's large value down and refreshes the row
 * label.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.TextView;

class FontItemClickListener implements View.OnClickListener 
{
	final OptionsListAdapter parent;
	final ConfItemLine font;
	final TextView label;

	FontItemClickListener(OptionsListAdapter parent, ConfItemLine font, TextView label) 
	{
		this.parent = parent;
		this.font = font;	
		this.label = label;
	}    
	
	@Override
	public void onClick(View view) 
	{			
		// parent.context is the adapter's context, which the item uses for its settings and its
		// label text.
		font.decreaseLargeValue(parent.context);
		// Only when the item's loop flag is set after the decrease is the visible text rewritten.
		if (font.loop)
		{
			((TextView)label).setText(font.getLabel(parent.context));
		}			
	}       
}

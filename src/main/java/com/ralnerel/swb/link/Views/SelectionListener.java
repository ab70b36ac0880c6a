/*
 * Callback for selection changes; SendMessageView registers one on its edit text and stores
 * selStart as its cursor.
 */
package com.ralnerel.swb.link.Views;

public interface SelectionListener {
	public void onSelectionChanged(int selStart, int selEnd);
}

/*
 * Runnable that hands the loaded bitmap's width and height, together with the owner's initialZoom,
 * to the image view controller.
 */
package com.ralnerel.swb.smartwearapp;

class BigViewSizeTask implements Runnable 
{
	final ShowWebPageBigView owner;

	BigViewSizeTask(ShowWebPageBigView owner) 
	{
		this.owner = owner;
	}

	public void run() 
	{	    
		// Reads owner.bitmap when the task runs, so the bitmap must already be set by then.
		owner.imageView.getController().a(owner.bitmap.getWidth(), owner.bitmap.getHeight(), owner.initialZoom);
	}
}

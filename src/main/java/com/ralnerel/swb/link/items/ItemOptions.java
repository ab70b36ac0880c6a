/*
 * Plain holder for a title, icon path, color and summary, filled only through setters.
 */
package com.ralnerel.swb.link.items;

public class ItemOptions {

	String summary,color,title,iconPath;
	
	public ItemOptions(){
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	/**
	 * Each setter's parameter is named title but fills its own field.
	 */
	public void setIconPath(String title){
		this.iconPath = title;
	}
	
	public void setColor(String title){
		this.color = title;
	}
	
	public void setSummary(String title){
		this.summary = title;
	}
	
}

/*
 * Plain mutable key and value string pair, set only through its setters.
 */
package com.ralnerel.swb.link.items;

public class ItemTextPair {

	String key, value;
	
	public ItemTextPair(){
	}

	public void setKey(String key){
		this.key = key;
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	
}

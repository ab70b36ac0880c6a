/*
 * Splits a semicolon-separated string into up to six positional fields; fields past the end of the
 * input stay null.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class DelimitedRecord {
	
	String kind, value, extra, resource, extraTwo, extraThree;
	
	public DelimitedRecord(String complete){
		
		// String.split drops trailing empty pieces, so "a;b;;" gives kind "a", value "b" and nulls
		// after; an empty input gives kind "".
		String[] tableau =complete.split(";");
		this.kind = tableau[0];
		if (tableau.length>1) this.value = tableau[1];
		if (tableau.length>2) this.extra = tableau[2];
		if (tableau.length>3) this.resource = tableau[3];
		if (tableau.length>4) this.extraTwo = tableau[4];
		if (tableau.length>5) this.extraThree = tableau[5];
	}
	
	public String getLabel(Context context){
		// The label is resolved from the fourth field.
		return AppUtils.resolveLabel(context, resource);
	}
	
	public String getKind(){
		return kind;
	}
	
	public String getValue(){
		return value;
	}
	
	public String getExtra(){
		return extra;
	}
}

/*
 * A named group of ItemFilter objects with an icon string, stored as text in which each filter's
 * serialized form is joined by '::filter::' inside ::itemFilterList:: markers. The String
 * constructor splits that list and rebuilds each filter. A null argument leaves every field null.
 * serialize tolerates that, but matches and matchesAnyApp iterate filters directly.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemFilterSet {
	String name;
	ArrayList filters;
	String icon;
	private String tag = "ItemFilterSet";

	
	public ItemFilterSet(){
		icon = "";
		name = "";
		filters = new ArrayList();
	}
	
	public ItemFilterSet(String serialized){
		if(serialized != null){
			// The icon is stored under the key 'icone' on both read and write.
			icon = AppUtils.extractField(serialized,"icone");
			name = AppUtils.extractField(serialized,"name");
			String filtersSerialized = AppUtils.extractField(serialized,"itemFilterList");
			String[] arrFilter = AppUtils.splitBy(filtersSerialized,"::filter::");
			filters = new ArrayList();
			for (int i = 0;i < arrFilter.length;i++) {
				ItemFilter oneFilter = new ItemFilter(arrFilter[i]);
				filters.add(oneFilter); 	
			}
		}		
	}
	
	public String serialize(){
		if(icon == null)
			icon = "";
		if(name == null)
			name = "";
		String tmp = "";
		tmp += "::name::" + name + "::name::" ;
		tmp += "::icone::" + icon + "::icone::" ;
		tmp = tmp + "::itemFilterList::";
		String f = "";
		if((filters != null) && (filters.size() > 0)){
			for (Iterator iterator = filters.iterator(); iterator.hasNext();) {
				ItemFilter filterItem = (ItemFilter) iterator.next();		
				f = AppUtils.appendWithSeparator(f, "::filter::", filterItem.serialize());
			}		
		}
		tmp += f + "::itemFilterList::";	
		return tmp;		
	}
	
	public void setFilters(ArrayList filters){
		this.filters = filters;
	}
	
	public ArrayList getFilters(){
		return filters;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public Boolean matches(WearNotification toTest){
		// Within one filter type a single match is enough, and every type that has at least one
		// filter must match. A type with no filters is ignored, so an empty set matches
		// everything. E.g. app filters A and B plus text filter 'x' pass a notification from app B
		// whose title or message contains 'x'.
		Boolean match = true;
		Boolean atLeastOneAppFilter = false;
		Boolean atLeastOneAppMatch = false;
		Boolean atLeastOneContactFilter = false;
		Boolean atLeastOneContactMatch = false;
		Boolean atLeastOneTextFilter = false;
		Boolean atLeastOneTextMatch = false;
		
		for (Iterator iterator = filters.iterator(); iterator.hasNext();){		
			ItemFilter filterItem = (ItemFilter) iterator.next();	
			if(filterItem.isApp()){
				atLeastOneAppFilter = true;
				if(filterItem.matches(toTest))
					atLeastOneAppMatch = true;
				}
			else if(filterItem.isContact()){
				atLeastOneContactFilter = true;
				if(filterItem.matches(toTest))
					atLeastOneContactMatch = true;
				}
			else if(filterItem.isText()){
				atLeastOneTextFilter = true;
				if(filterItem.matches(toTest))
					atLeastOneTextMatch = true;
				}
			}// for iterator
		match = ((atLeastOneAppMatch&atLeastOneAppFilter)|!atLeastOneAppFilter)&
				((atLeastOneContactMatch&atLeastOneContactFilter)|!atLeastOneContactFilter)&
				((atLeastOneTextMatch&atLeastOneTextFilter)|!atLeastOneTextFilter);
		return match;
	}
	
	public Boolean matchesAnyApp(String packageName){
		Boolean ok = false;
		// Does not stop at the first hit; the result is true if any app filter names the package.
		for (Iterator iterator = filters.iterator(); iterator.hasNext();){		
			ItemFilter filterItem = (ItemFilter) iterator.next();	
			if(filterItem.isApp() && filterItem.matchesAppValue(packageName))
				ok = true;
			}				
		return ok;
		}
}

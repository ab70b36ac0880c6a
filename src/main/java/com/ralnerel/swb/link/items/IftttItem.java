/*
 * Describes one launchable item, either an IFTTT web-hook event or a plain URL depending on type.
 * It converts the item to and from text in which each field sits between ::key:: markers, read
 * back through AppUtils.extractField. getUrl builds the request address for either type and logs
 * it, while launch instead sends the whole serialized item in a wear message. getBitmap loads the
 * icon named by the icon field and scales it to a width.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class IftttItem {

	String value1, value2, value3, name, type, eventName, icon;

	private String tag = "ItemIfttt";

	// from a serialized string
	public IftttItem(String serialized) {
		// Each field is read by its marker name; the icon uses the marker "icone", matching what
		// serialize() writes.
		this.name = AppUtils.extractField(serialized, "Name");
		this.eventName = AppUtils.extractField(serialized, "EventName");
		this.value1 = AppUtils.extractField(serialized, "value1");
		this.value2 = AppUtils.extractField(serialized, "value2");
		this.value3 = AppUtils.extractField(serialized, "value3");
		this.icon = AppUtils.extractField(serialized, "icone");
		this.type = AppUtils.extractField(serialized, "type");
	}

	// simple items
	public IftttItem(String name, String eventName, String type) {
		// value1 to value3 stay null here until serialize() replaces them. The hasValue methods
		// treat null as no value.
		this.eventName = eventName;
		this.name = name;
		this.type = type;
		this.icon = "";
	}

	// advanced items
	public IftttItem(String name, String eventName, String value1,
			String value2, String value3, String type) {
		super();
		this.eventName = eventName;
		this.name = name;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.type = type;
		this.icon = "";
	}

	/**
	 * Fills null fields in place with "" (and a null type with "ifttt"), so the item itself
	 * changes and no field is written as null. Each field becomes ::key::value::key::, e.g. name
	 * "Lamp" gives ::Name::Lamp::Name::.
	 */
	public String serialize() {
		String res = "";
		if (name == null) {
			name = "";
		}
		if (eventName == null) {
			eventName = "";
		}
		if (value1 == null) {
			value1 = "";
		}
		if (value2 == null) {
			value2 = "";
		}
		if (value3 == null) {
			value3 = "";
		}
		if (icon == null) {
			icon = "";
		}
		if (type == null) {
			type = "ifttt";
		}
		res += "::Name::" + name + "::Name::";
		res += "::EventName::" + eventName + "::EventName::";
		res += "::value1::" + value1 + "::value1::";
		res += "::value2::" + value2 + "::value2::";
		res += "::value3::" + value3 + "::value3::";
		res += "::icone::" + icon + "::icone::";
		res += "::type::" + type + "::type::";
		return res;
	}

	// getters and setters
	public String getName() {
		return name;
	}

	public String getEventName() {
		return eventName;
	}

	public String getValue1() {
		return value1;
	}

	/**
	 * '|' does not short-circuit, so all three values are checked.
	 */
	public Boolean hasAnyValue() {
		return hasValue1() | hasValue2() | hasValue3();
	}

	public String getValue2() {
		return value2;
	}

	public String getValue3() {
		return value3;
	}

	public Boolean hasValue1() {
		return value1 != null && !value1.equals("");
	}

	public Boolean hasValue2() {
		return value2 != null && !value2.equals("");
	}

	public Boolean hasValue3() {
		return value3 != null && !value3.equals("");
	}

	public Boolean isIfttt() {
		// A null type makes this throw; after serialize() has run, type is never null.
		return type.equals("") | type.equals("ifttt");
	}

	public Boolean isUrl() {
		return type.equals("url");
	}

	// IFTTT code
	public String getUrl(Context context) {
		String res = "";
		String loggedUrl = "";

		if (isIfttt()) {
			// For IFTTT items the address is the webservicehost setting, or its default host,
			// followed by /trigger/<eventName>/with/key/<IftttKey>, with the key taken from the
			// IftttKey preference.
			String iftttkey = AppUtils.getPrefString(context, "IftttKey", "");
			// the web hooks' host is a setting, as for the other web calls
			res += AppUtils.getPrefString(context, "webservicehost", "http://maker.ifttt.com") + "/trigger/" + getEventName()
					+ "/with/key/" + iftttkey;
			// the key is kept out of the log
			loggedUrl = "http://maker.ifttt.com/trigger/" + getEventName() + "/with/key/***";
		} else if (isUrl()) {
			res += getEventName();
			if (!res.startsWith("http")) {
				res = "http://" + res;
			}
			loggedUrl = res;
		}
		// Any other type leaves both strings empty, so the empty string is logged and returned.
		AppUtils.log(context, tag, "getUrl", loggedUrl);
		return res;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getEventLabel(Context context) {
		return eventName;
	}

	public Bitmap getBitmap(Context context, int width) {
		Bitmap bitmap = null;
		// With icons in assets the name is looked up under icons/, otherwise it is loaded by name.
		// A null bitmap skips scaling and is returned as null.
		if (AppUtils.iconsInAssets(context))
			bitmap = AppUtils.loadAssetBitmap(context, "icons/" + icon);
		else
			bitmap = AppUtils.loadBitmap(context, icon);

		if (bitmap != null)
			bitmap = AppUtils.scaleBitmap(context, bitmap, width);
		return bitmap;
	}

	public void launch(Context context) {
		AppUtils.log(context, tag, "task", eventName);
		// serialize() fills null fields of this item as a side effect, and the whole item travels
		// in the wear message, not just its URL.
		AppUtils.sendWearMessage(context, "LaunchItemIfttt/" + serialize());
	}
}

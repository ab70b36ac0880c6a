/*
 * Describes one key drawn on screen: a text symbol, a colour, a numeric value and a location
 * string of four ';'-separated fields (x, y, a third value, opacity), kept as ::key:: delimited
 * text. render() stores the width and dimming, derives icon and text sizes from them and the
 * opacity, then inflates one_key_layout showing the symbol in that colour and size. Offsets and
 * opacity are parsed from location on each call; setOpacity rewrites the last field and recomputes
 * sizes.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class OneKeyItem {

	String symbol, color, location, value, label;
	RelativeLayout layout;
	TextView textView;
	ImageView imageView;
	Boolean dimmed;
	String tag = "ItemKey";
	float width, iconSize, textSize;

	// from a serialized string
	public OneKeyItem(String serialized) {
		this.symbol = AppUtils.extractField(serialized, "carac");
		this.color = AppUtils.extractField(serialized, "color");
		this.location = AppUtils.extractField(serialized, "location");
		this.value = AppUtils.extractField(serialized, "val");
	}

	public OneKeyItem() {
		this.color = "#FFFFFF";
		this.location = "0;0;0;100";
		this.value = "0";
	}

	public OneKeyItem(String symbol, String color) {
		this.symbol = symbol;
		// A colour without '#' is ignored, leaving color null, which getColorValue draws as black.
		if (color.contains("#")) {this.color = color;}
		this.location = "0;0;0;100";
		this.value = "0";
	}
	
	/**
	 * Copies only the four serialized fields; label, sizes, dimming and views start empty.
	 */
	public OneKeyItem(OneKeyItem itemKey) {
		this.symbol = itemKey.getSymbol();
		this.color = itemKey.getColor();
		this.location = itemKey.getLocation();
		this.value = itemKey.getRawValue();
	}

	public String serialize() {
		String res = "";
		if (label == null) {label = "";}
		if (label == null) {label = "";}
		// Only symbol, colour, location and value are written, e.g. ::carac::A::carac::. Label is
		// not written, and a null field is written as "null".
		res += "::carac::" + symbol + "::carac::";
		res += "::color::" + color + "::color::";
		res += "::location::" + location + "::location::";
		res += "::val::" + value + "::val::";
		return res;
	}

	// getters and setters
	public String getSymbol() {
		return symbol;
	}

	// drawing for parent view
	public RelativeLayout render(Context context, float width, Boolean dimmed) {
		this.width = width;
		this.dimmed = dimmed;

		// Sizes must be computed first because bindViews applies textSize to the text view.
		computeSizes();
		bindViews(context);

		return layout;
	}

	/**
	 * Example: width 200 and opacity 70 give iconSize 200 × 0.25 × 70 / 100 = 35 and textSize 22 +
	 * 10 × (70 − 100) / 3 / 100 = 21; opacity 100 gives 50 and 22. A negative width uses its
	 * absolute value with no opacity scaling.
	 */
	public void computeSizes() {
		// icon's size
		iconSize = Math.abs(width) * 0.25F;
		if ((double) width > 0.0D) {
			iconSize = iconSize * getOpacity() / 100.0F;
		}
		// text's normal size
		textSize = 22.0F + 10.0F * (getOpacity() - 100.0F) / 3.0F / 100.0F;
	}

	// getters and setters
	public String getLocation() {
		return location;
	}

	public void setLocation(String l) {
		this.location = l;
	}

	/**
	 * Opacity is the fourth ';' field. A missing location and a stored value of 1 both become 100,
	 * and location is rewritten to hold it.
	 */
	public float getOpacity() {
		int res = 1;
		if ((location != null) && !location.equals("")) {
			res = Integer.parseInt(location.split(";")[3]);
		}
		if (res == 1) {
			setOpacity(100);
			res = 100;
		}
		return res;
	}

	/**
	 * Keeps the first three fields, replaces the fourth and recomputes sizes; location needs at
	 * least three ';' fields.
	 */
	public void setOpacity(int opacity) {
		if (location == null)
			this.location = "0;0;0;100";
		if (location.equals(""))
			this.location = "0;0;0;100";
		String[] floc = location.split(";");
		location = floc[0] + ";" + floc[1] + ";" + floc[2] + ";"
				+ String.valueOf(opacity);
		computeSizes();
	}

	// get from location string
	public int getOffsetX() {
		int res = 0;
		if (location != null) {
			if (!location.equals("")) {
				res = Integer.parseInt(location.split(";")[0]);
			}
		}
		return res;
	}

	// get from location string
	public int getOffsetY() {
		int res = 0;
		if (location != null) {
			if (!location.equals("")) {
				res = Integer.parseInt(location.split(";")[1]);
			}
		}
		return res;
	}

	// getters and setters
	public void setValue(float value) {
		this.value = String.valueOf(value);
	}

	/**
	 * A null or empty value is stored as "0" before parsing, so a later getRawValue returns "0"
	 * too.
	 */
	public float getValue() {
		if (value == null)
			value = "0";
		if (value.equals(""))
			this.value = "0";
		return Float.parseFloat(value);
	}
	
	public String getRawValue() {
		return this.value;
	}

	// set up views
	private void bindViews(Context context) {
		layout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.one_key_layout, null, false);
		// text and icon view
		imageView = (ImageView) layout.findViewById(R.id.p);
		textView = (TextView) layout.findViewById(R.id.t);
		textView.setText(getText(context));
		textView.setTextColor(getColorValue());
		textView.setTextSize(textSize);

		if (dimmed) {
			// Alpha 0.01 leaves the text practically invisible while it keeps its place in the
			// layout.
			textView.setAlpha(0.01F);
		}
	}

	public String getText(Context context) {
		String res = symbol;
		return res;
	}

	public int getColorValue() {
		int res = Color.parseColor("#000000");
		// Only null or empty falls back to black; Color.parseColor throws IllegalArgumentException
		// for a string it cannot parse.
		if ((color != null) && !color.equals("")) {
			res = Color.parseColor(color);
		}
		return res;
	}

	public String getColor() {
		return color;
	}
}

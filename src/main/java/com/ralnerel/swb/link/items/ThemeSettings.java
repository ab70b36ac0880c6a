/*
 * Holds a theme's name, font and folder plus three raw lists filled through the setters, and looks
 * values up by key: values holds ItemTextPair entries, themeColors ItemOptions and colorOptions
 * WidgetParams. Each lookup scans its whole list and keeps the last match, so with duplicate keys
 * the later entry wins. Colour lookups choose between two fields of the entry by the nighttheme
 * preference, and getTypeface loads a .ttf from assets.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeSettings {
	
	String name, font, folder;
	List values = new ArrayList<>();
	List colorOptions = new ArrayList<>();
	List themeColors = new ArrayList<>();
	
	public ThemeSettings() {}

	public void setName(String name) {
		this.name = name;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setValues(List values) {
		this.values = values;
	}

	public void setColorOptions(List colorOptions) {
		this.colorOptions = colorOptions;
	}

	public void setThemeColors(List themeColors) {
		this.themeColors = themeColors;
	}

	public String getValue(String key) {
		String res = "";
		for (Iterator i = values.iterator(); i.hasNext();) {
			ItemTextPair item = (ItemTextPair) i.next();
			// No matching key leaves the empty string.
			res = item.key.equals(key) ? item.value : res;
		}
		return res;
	}

	public Typeface getTypeface(Context context, String key) {
		String res = "";
		for (Iterator i = themeColors.iterator(); i.hasNext();) {
			ItemOptions item = (ItemOptions) i.next();
			res = item.title.equals(key) ? item.summary : res;
		}
		String repo = "";
		try {
			repo = AppUtils.getPrefString(context, "themepath",
					context.getString(R.string.themepath));
		} catch (NullPointerException e) {
			// If reading the preference throws NullPointerException, the bundled themepath string
			// is used.
			repo = context.getString(R.string.themepath);
		}
		// The font name is the summary of the last themeColors entry whose title matches; e.g.
		// themepath "themes/a/" and summary "bold" load themes/a/texts/bold.ttf.
		return Typeface.createFromAsset(context.getAssets(), repo + "texts/"
				+ res + ".ttf");
	}

	public int getThemeColor(Context context, String key) {
		String res = "";
		for (Iterator i = themeColors.iterator(); i.hasNext();) {
			ItemOptions item = (ItemOptions) i.next();
			// Night theme picks item.color, otherwise item.iconPath; with no match res stays empty
			// and Color.parseColor throws.
			res = item.title.equals(key) ? (AppUtils.getPrefBoolean(context, "nighttheme",
					Boolean.valueOf(false)).booleanValue() ? item.color
					: item.iconPath) : res;
		}
		return Color.parseColor(res);
	}

	public int getColorOption(Context context, String key) {
		String res = "";
		for (Iterator i = colorOptions.iterator(); i.hasNext();) {
			WidgetParams item = (WidgetParams) i.next();
			// Same rule for colour options: night theme picks getValue(), otherwise label.
			res = item.id.equals(key) ? (AppUtils.getPrefBoolean(context, "nighttheme",
					Boolean.valueOf(false)).booleanValue() ? item.getValue()
					: item.label) : res;
		}
		return Color.parseColor(res);
	}
}

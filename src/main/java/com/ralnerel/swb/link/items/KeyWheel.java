/*
 * Builds a round widget of single-character keys and, given an angle, picks the keys closest to
 * it. The Context constructor turns the kind into one OneKeyItem per character and has AppUtils
 * arrange them. It then inflates a RelativeLayout and places each key at a position scaled from
 * its offsets. keysNearAngle maps an angle to a key index and returns a new three-key KeyWheel
 * holding the previous, nearest and next keys, weighted by the fractional part. getCodes and
 * getCenterCode read code points from such a three-key wheel.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a widget visually displaying different keys in an area
 */
public class KeyWheel {

	/**
	 * Set only by layoutKeys, together with screenSize, so placeKey and getLayout need that call
	 * to have run first.
	 */
	RelativeLayout layout;
	Float screenSize;
	List keys = new ArrayList();
	String kind;
	Boolean ready=false;
	/**
	 * Tag passed to every AppUtils log call in this class.
	 */
	String keySetName = "ItemKeySet";

	public KeyWheel() {
	}
	
	/**
	 * Create a key set by type : num, symb, alpha, ALPHA
	 * @param context Android UI context
	 * @param t Key set & display key type
	 */
	public KeyWheel(Context context, String t) {
		// Order matters: kind selects the character set in buildKeys, the keys are arranged, then
		// layoutKeys renders them using their offsets.
		this.kind = t;
		buildKeys();
		AppUtils.arrangeKeys(context,keys,"round",true);
		layoutKeys(context);
	}

	
	public KeyWheel(String string, String string2) {
		
	}

	/**
	 * Wraps an existing list without building a layout; keysNearAngle uses it for its three-key
	 * result.
	 */
	public KeyWheel(String t, ArrayList items) {
		kind = t;
		keys = items;
	}
	
	public List getKeys(){
		return keys;
	}
		
	/**
	 * Create keys
	 */
	private void buildKeys() {
		String val="";
		// Any other kind leaves val empty.
		if (kind.equals("alpha"))
			val = "abcdefghijklmnopqrstuvwxyz";
		else if (kind.equals("ALPHA"))
			val = "abcdefghijklmnopqrstuvwxyz".toUpperCase();
		else if (kind.equals("num"))
			val = "1234567890*+-/,.";
		else if (kind.equals("symb"))
			val = "!\"#$%&'()[\\]^_`{|}~?";

		List valarray;
		valarray=AppUtils.toCharList(val);

		keys = new ArrayList(); 
		// Every key starts with the colour string #ffffff.
		for (String entry : (List<String>) valarray) {
			keys.add(new OneKeyItem(entry, "#ffffff"));
		}
	}
	
	/**
	 * Position the keys in the area
	 * @param context Android UI context
	 */
	public void layoutKeys(Context context){
		layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.blankrelative_layout, null, false);

		screenSize = AppUtils.getScreenSize(context);
		// Null entries are skipped, so a list with gaps still lays out.
		for	(OneKeyItem key : (List<OneKeyItem>)keys) {
			if (key!=null)
				placeKey(context, key);
		}
	}
	
	/** 
	 * Add a key for positioning 
	 * @param newkey new key
	 */
	public void addKey(OneKeyItem newkey) {
		keys.add(newkey);
	}
	
	/**
	 * Place a key in the area
	 * @param context Android UI context
	 * @param key key to position
	 */
	public void placeKey(Context context, OneKeyItem key) {
	    // Offsets are percentages of half the screen size: offsetX 50 with a screen size of 400
	    // gives 50/100*400/2 = 100.
	    float px = (float)key.getOffsetX()/100*screenSize/2 ;
	    float py = ((float)key.getOffsetY()/100*screenSize/2);

	    RelativeLayout item = key.render(context, screenSize, false);
		item.setX(px);
		item.setY(py);
	    float itemSize = (float)0.18*screenSize*key.getOpacity()/100;
	    layout.addView(item);
	}
	

	
	/**
	 * Get the overlay layout
	 * @return layout
	 */
	public RelativeLayout getLayout(Context context){
		return layout;
	}
	
	public KeyWheel keysNearAngle(float angle) {
		ArrayList result = new ArrayList();
		// Shifting by half a slot makes the fractional part measure the position between two keys,
		// and a negative result wraps by adding the key count. Example: 26 keys give a unit of
		// 13.85; angle 20 gives 20/13.85-0.5 = 0.944, so index 0 and mod 0.944.
		float indexAngle = (angle/getAngleUnit2())-0.5f;
		if (indexAngle<0)
				indexAngle+=getKeyCount();
		AppUtils.logValue(MyApp.appContext,keySetName, "indexangle", indexAngle);
		int index = (int) (indexAngle);
		float mod = indexAngle - index;
		// Rounds to the nearest key: with mod 0.944 the index becomes 1.
		if (mod>0.5)
			index+=1;
		AppUtils.logValue(MyApp.appContext,keySetName, "getAngleUnit()", getAngleUnit2());
		float valplus = 1-mod;
		float valmoins=mod;
		AppUtils.logValue(MyApp.appContext,keySetName, "valmoins", valmoins);
		AppUtils.logValue(MyApp.appContext,keySetName, "valplus", valplus);
		// Weights go on copies, not on the stored keys. With mod over 0.5 the previous key gets
		// 1-mod (0.056 in the example) and the center gets mod (0.944). Otherwise the center gets
		// 1-mod, the next key gets mod when mod is below 0.5, and any neighbour not set keeps the
		// value copied from its source.
		OneKeyItem key1 = new OneKeyItem(getKey2(index-1));
		if (mod>0.5) key1.setValue(valplus);
		AppUtils.logText(MyApp.appContext,keySetName, "getKey(index - 1)", key1.getText(MyApp.appContext));
		AppUtils.logValue(MyApp.appContext,keySetName, "getKey(index - 1)", key1.getValue());
		result.add(key1);
		OneKeyItem key = new OneKeyItem(getKey2(index));
		if (mod>0.5) key.setValue(mod); else key.setValue(valplus);
		AppUtils.logText(MyApp.appContext,keySetName, "getKey(index)", key.getText(MyApp.appContext));
		AppUtils.logValue(MyApp.appContext,keySetName, "getKey(index) getVal()", key.getValue());
		result.add(key);
		OneKeyItem key2 = new OneKeyItem(getKey2(index+1));
		if (mod<0.5) key2.setValue(mod);
		AppUtils.logText(MyApp.appContext,keySetName, "getKey(index + 1)", key2.getText(MyApp.appContext));
		AppUtils.logValue(MyApp.appContext,keySetName, "getKey(index + 1)", key2.getValue());
		result.add(key2);
			
		// Result order is previous, nearest, next, which getCenterCode and getCodes rely on.
		return new KeyWheel(kind, result);
	}
	
	/**
	 * Wraps index -1 to the last key and moves indices at or past the count back by one full
	 * count, so index+1 on the last key returns the first.
	 */
	public OneKeyItem getKey2(int i) {
		OneKeyItem retour = null;
		if (i == -1)
			retour = (OneKeyItem) keys.get(getKeyCount() - 1);
		else if (i >= getKeyCount())
			retour = (OneKeyItem) keys.get(i - getKeyCount());
		else
			retour = (OneKeyItem) keys.get(i);
		return retour;
	}
	
	private int getKeyCount() {
		return keys.size();
	}
	
	private float getAngleUnit2() {
		AppUtils.logValue(MyApp.appContext,keySetName, "getNbKeys()", getKeyCount());
		return 360f/getKeyCount();
	}
	
	public int getCodePoint(int i) {
		OneKeyItem key = getKey2(i);
		// Code point of the first character of the key's symbol.
		int retour = Character.codePointAt(key.getSymbol(), 0);
		return retour;
	}
	
	public int getCenterCode() {
		return getCodePoint(1);
	}
	
	public int[] getCodes() {
		// Order is center, previous, next for a wheel built by keysNearAngle.
		int[] retour = {getCodePoint(1),getCodePoint(0),getCodePoint(2)};
		return retour;
	}

}

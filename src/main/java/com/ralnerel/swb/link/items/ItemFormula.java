/*
 * Expands a template in which tokens are written between # marks, replacing each one with a date,
 * clock-hand angle, battery, time-zone or weather value. format calls replaceTokens, which lists
 * the tokens with extractTokens and computes each one with tokenValue. Hand angles come from the
 * time that initTime captures once in the constructor. Date tokens and the DWFS and DWFSS second
 * tokens read the clock again on each call. Weather values come from preferences keyed by the
 * location, and a missing entry triggers a weather request.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.text.format.Time;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ItemFormula {
	String formula;
	String location;
	Context context;
	float hourAngle,minuteAngle,secondAngle;
	String tag = "ItemFormula";
	
	public ItemFormula(Context context,String text,String location){
		formula = text;
		this.context = context;
		this.location = location;
		initTime();
	}
	/**
	 * Turns a null location into an empty string, which gives the plain 'localweather' and
	 * 'localforecast' preference keys.
	 */
	private String getLocation(){
		if(location == null)
			location = "";
		return location;
	}
	
	public String format(){
		return replaceTokens(formula);
	}
	private String replaceTokens(String text){
		String tokens = extractTokens(text);
		// A #" pair becomes a plain #. If no tokens are found, the original text is returned
		// without this change and without the # removal.
		String replaced = text.replaceAll("#\"", "#");
		
		if(!tokens.equals("")){//tokens found
			//replace tokens by value
			String[] arrTokens = tokens.split(",");//token in text:   #DHZ#
			for (int i = 0;i < arrTokens.length;i ++){
				// replace takes the token with its # marks literally, so only occurrences
				// between # marks are replaced.
				replaced = replaced.replace("#" + arrTokens[i] + "#", tokenValue(arrTokens[i]));
			}
			// Any # left after replacement, such as an unmatched mark, is dropped from the result.
			text = replaced.replaceAll("#", "");
		}
		
		return text;
	}
	
	private String tokenValue(String str){
		// Each check is independent and none returns early; an unrecognised token yields '0'.
		String rep = "0";
		
		if(str.equals("Dy"))
			rep = formatDate("yyyy");
		if(str.equals("Dyy"))
			rep = formatDate("yy");
		if(str.equals("Dyyyy"))
			rep = formatDate("yyyy");
		if(str.equals("DM"))
			rep = formatDate("M");
		if(str.equals("DMM"))
			rep = formatDate("MM");
		if(str.equals("DMMM"))
			rep = formatDate("MMM");
		if(str.equals("DMMMM"))
			rep = formatDate("MMMM");
		if(str.equals("DW"))
			rep = formatDate("W");
		if(str.equals("Dw"))
			rep = formatDate("w");
		if(str.equals("DD"))
			rep = formatDate("D");
		if(str.equals("Dd"))
			rep = formatDate("d");
		if(str.equals("DE"))
			rep = formatDate("EEE");
		if(str.equals("DEEEE"))
			rep = formatDate("EEEE");
		if(str.equals("DF"))
			rep = formatDate("F");
		if(str.equals("Da"))
			rep = formatDate("a");
		if(str.equals("Dh"))
			rep = formatDate("h");
		if(str.equals("Dk"))
			rep = formatDate("k");
		if(str.equals("DH"))
			rep = formatDate("H");
		if(str.equals("DK"))
			rep = formatDate("K");
		if(str.equals("DHZ"))
			rep = formatDate("HH");
		if(str.equals("DkZ"))
			rep = formatDate("kk");
		if(str.equals("DKZ"))
			rep = formatDate("KK");
		if(str.equals("DhZ"))
			rep = formatDate("hh");	
		if(str.equals("DhoT"))// hh in degree
			rep = String.valueOf((hourAngle/12)*360 - 90);
		if(str.equals("DhoTb"))// hh in degree
			rep = String.valueOf((hourAngle/12)*180 - 90);
		if(str.equals("DWFK"))// hh in degree
			rep = String.valueOf((((float)hourAngle)/12)*360);
		if(str.equals("DWFKS"))// hh in degree
			rep = String.valueOf((((float)hourAngle)/12)*360);
		if(str.equals("DWFH"))// hh in degree
			rep = String.valueOf((((float)hourAngle)/12)*180);
		if(str.equals("DhT"))// hh Text
			rep = AppUtils.numberToText(Integer.parseInt(formatDate("h")));
		if(str.equals("Dm"))
			rep = formatDate("m");
		if(str.equals("DmZ"))
			rep = formatDate("mm");
		if(str.equals("DmoT"))//degre
			rep = String.valueOf((minuteAngle/60)*360 - 90);
		if(str.equals("DWFM"))//degre
			rep = String.valueOf((minuteAngle/60)*360);
		if(str.equals("DWFMS"))//degre
			rep = String.valueOf((minuteAngle/60)*360);
		if(str.equals("DmT"))//Text
			rep = AppUtils.numberToText(Integer.parseInt(formatDate("m")));
		if(str.equals("DmMT"))//Text .. minutes by 10
			rep = AppUtils.numberToText((Integer.parseInt(formatDate("m"))/10)*10);
		
		if(str.equals("DmST")){//Text .. tens of minutes, empty on a full ten
			// E.g. minute 47 gives rest 7 and the text for 40, while minute 40 gives rest 0 and an
			// empty string.
			int minutes = Integer.parseInt(formatDate("m"));
			int rest = Integer.parseInt(formatDate("m")) - ((minutes/10)*10);
			if(rest != 0)
				rep = AppUtils.numberToText((minutes/10)*10);
			else
				rep = "";
			}
		if(str.equals("Ds"))// seconds
			rep = formatDate("s");
		if(str.equals("DsZ"))// seconds with leading zero
			rep = formatDate("ss");
		if(str.equals("DseT"))//degree
			rep = String.valueOf(secondAngle - 90);
		if(str.equals("DWFS")){//degree .. smooth or step depend preference showsecondsmooth
			Calendar cal = Calendar.getInstance();
			// Smooth mode adds the elapsed fraction of the current second, e.g. 12.5 s gives 75
			// degrees; otherwise whole seconds give multiples of 6.
			if(AppUtils.getBooleanPref(context,"showsecondsmooth",false)){
				float msec = cal.get(Calendar.MILLISECOND);// milliSeconds from start of sec
				msec = msec / 1000;
				rep = String.valueOf(((cal.get(Calendar.SECOND) + msec) * 6) );
				}
			else 
				rep = String.valueOf(cal.get(Calendar.SECOND) * 6f);
			}		
		if(str.equals("DWFSS")){//degree .. smooth
			Calendar cal = Calendar.getInstance();
			float msec = cal.get(Calendar.MILLISECOND);// milliSeconds from start of sec
			msec = msec / 1000;
			rep = String.valueOf(((cal.get(Calendar.SECOND) + msec) * 6) );
			}		
		
		if(str.equals("BLP"))// %
			rep = AppUtils.getBatteryLevel(context) + "%";
		if(str.equals("BLN"))// Number
			rep = AppUtils.getBatteryLevel(context);
		if(str.equals("BS"))// Status
			rep = AppUtils.getBatteryStatus(context);	
		if(str.equals("BTC"))// Temp
			rep = String.valueOf(AppUtils.getBatteryTempCelsius(context)) + "\ufffdC";
		if(str.equals("BTCN"))// Temp
			rep = String.valueOf(AppUtils.getBatteryTempCelsius(context));
		if(str.equals("BTI"))// Temp
			rep = String.valueOf(AppUtils.getBatteryTempFahrenheit(context)) + "\ufffdF";
		if(str.equals("BTIN"))// Temp
			rep = String.valueOf(AppUtils.getBatteryTempFahrenheit(context));
		if(str.equals("Dz"))// local time Zone
			rep = AppUtils.getTimeZoneShort(context);	
		if(str.equals("Dzzzz"))// TimeZone name
			rep = AppUtils.getTimeZoneName(context);
		// WM reads the "tempunits" preference. The conversion below reads the settings list's unit,
		// "weathertempunitradio".
		if(str.equals("WM")){// Local tempunit
			// '0' means Fahrenheit; any other value means Celsius.
			String tempUnit = AppUtils.getStringPref(context, "tempunits", "0");
			if(tempUnit.equals("0"))
				rep = "F";
			else
				rep = "C";
			}
		else if(str.startsWith("W")){// Weather
			// Tokens starting with W, other than WM, are looked up as weather keys. WCT, keys
			// ending in H, and keys ending in L except WLC are then treated as Celsius. They are
			// converted when weathertempunitradio is '1', e.g. 20 becomes round(20*1.8+32) = 68. A
			// non-integer value becomes '0'.
			rep = getWeatherValue(str);
			// adapt temperature values to the weathertempunitradio preference
			if(((str.equals("WCT") | str.endsWith("H")) | (str.endsWith("L") & !str.equals("WLC"))) 
					&& AppUtils.getStringPref(context, "weathertempunitradio", "0").equals("1")){//temp value requested and preference is 1: Celsius to Fahrenheit
					try{
					rep = String.valueOf(Math.round((Integer.parseInt(rep) * 1.8) + 32));
					}
					catch (NumberFormatException e) {
						rep = "0";
						}
				}
			}
		return rep;
	}
	
	private void initTime(){
		Time localTime = new Time();
		localTime.setToNow();
		int hour = localTime.hour;
		int minute = localTime.minute;
		int second = localTime.second;
	
		// secondAngle is already in degrees (6 per second). minuteAngle and hourAngle stay in
		// fractional minutes and hours and are scaled to degrees in tokenValue.
		secondAngle = (float)second * 360f / 60f;
		minuteAngle = (float)minute + (float)second / 60f;
		hourAngle = (float)hour + minuteAngle / 60f;
	}
	
	private String getWeatherValue(String requestedValue){
		String value = "0";// default value if no weather received
		String toTest = AppUtils.getStringPref(context, "localweather" + getLocation(), "");
		// With no stored weather, a request is sent, directly when internet is available or
		// through the phone otherwise, and the default '0' is returned for now.
		if(toTest.equals("")){ // no weather acquired yet
			if(AppUtils.isInternetAvailable(context))// internet ok
				AppUtils.requestWeather(context, location,false);//request weatherInfo		
			else
				AppUtils.sendToPhone(context, "RequestWeatherforLocation/" + location);//internet ko.. send request to the phone
			}
		else{
			toTest = toTest + "," + AppUtils.getStringPref(context, "localforecast" + getLocation(), "");
			// The stored weather and forecast are comma-separated 'key:value' entries, and a later
			// entry with the same key overrides an earlier one. Each entry must contain a colon.
			String[] arrWeather = toTest.split(",");
			for (int i = 0; i < arrWeather.length; i++){
				String temp = arrWeather[i];
				int tempPos = temp.indexOf(":");
				if(temp.substring(0, tempPos).equals(requestedValue))
					value = arrWeather[i].substring(tempPos+1);
				}
			}
		return value;
	}
	
	
	private String extractTokens(String str){
		// E.g. '#DHZ#:#DmZ#' yields 'DHZ,DmZ': each pass takes the text up to the next # and then
		// skips past that closing #. A lone trailing # is ignored.
		int beginPos = str.indexOf("#");
		String tokens = "";
		
		while(beginPos != -1){
			String rest = str.substring(beginPos + 1);
			int endPos = rest.indexOf("#");
			if(endPos != -1){//token found
				tokens += "," + rest.substring(0, endPos);
				str = str.substring(endPos + beginPos + 2);
				beginPos = str.indexOf("#");
				}
			else
				beginPos = -1;
			}
		if(!tokens.equals(""))
			tokens = tokens.substring(1);//loose first comma
		return tokens;
		}
	
	private String formatDate(String pattern){
		// Uses the default locale, so names from MMM or EEEE follow the device language.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date now = new Date();
		now.setTime(System.currentTimeMillis());
		String realDate = formatter.format(now);
		return realDate;
		}	
}// ItemFormula

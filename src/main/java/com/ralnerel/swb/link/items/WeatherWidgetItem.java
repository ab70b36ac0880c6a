/*
 * Models one weather widget item, identified by a tag code plus a location, and renders it into an
 * ItemIcon. getIconKey turns the tag into a kind (weather, temp, tempnow, wind, humidity, pressure
 * or clouds). Every is* check, the icon choice, the value formatting and the layout choice branch
 * on that kind. bindIconLayout inflates the layout for the kind and fills the ItemIcon's view
 * fields. bindViews then sizes them through layoutViews and fills the icon, day title, city label
 * and values from AppUtils weather data. serialize and the string constructor persist the tag,
 * location and show-city flag, and createSettingsView exposes that flag through a switch.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class WeatherWidgetItem {
    /**
     * Its type from AppUtils.getTagType selects the kind, and related value keys come from
     * swapping its last character (getLightIcon, getDarkIcon).
     */
    String tag;
    String location;
    /**
     * Stored as "1" or "0"; null or "" counts as shown in isShowCity.
     */
    String showCity;
    /**
     * Only set by createSettingsView, and read back by the switch's click listener to get the new
     * checked state.
     */
    SwitchButton switchButton;
    private String logTag = "";

    /**
     * Null fields are replaced in place before writing (tag and location with "", showCity with
     * "1"), so tag "T" and location "Oslo" give
     * "::tag::T::tag::::loc::Oslo::loc::::showcity::1::showcity::".
     */
    public String serialize() {
        String ret = "";
        if (tag==null) {tag = "";}
        if (location==null) {location = "";}
        if (showCity==null) {showCity = "1";}
        ret += "::tag::" + tag + "::tag::";
        ret += "::loc::" + location + "::loc::";
        ret += "::showcity::" + showCity + "::showcity::";

        return ret;

    }

    /**
     * Reads back the three fields written by serialize; whatever getTagValue returns for an absent
     * showcity field is handled by isShowCity's null/"" default.
     */
    public WeatherWidgetItem(String serializedParams) {
        tag = AppUtils.getTagValue(serializedParams, "tag");
        location = AppUtils.getTagValue(serializedParams, "loc");
        showCity = AppUtils.getTagValue(serializedParams, "showcity");
    }
    public WeatherWidgetItem(String tag, String location) {
        this.tag = tag;
        this.location = location;
        showCity = "1";
    }

    public Boolean isSelectable() {
        return true;
    }

    public String getTitle(Context context) {return getDayName();}
    public String getLocation() {
        if (location==null) {location = "";}
        return location;
    }
    /**
     * An empty location falls back to the weather value under key "WLC"; otherwise the text before
     * the first comma is kept. Either way a result longer than 9 characters is cut to its first 8:
     * "Amsterdam, NL" gives "Amsterdam" (9, kept), while "Rotterdam-Zuid" gives "Rotterda".
     */
    public String getShortLabel(Context context) {
        String newloc = "";
        if (location==null) {location = "";}

        if (getLocation().equals("")) {
            newloc = AppUtils.getWeatherValue(context, "WLC", getLocation());
            if (newloc.length() > 9) {
                newloc = newloc.substring(0, 8);
            }
        } else {
            newloc = getLocation();
            int i = newloc.indexOf(",");
            if (i != -1) {
                newloc = newloc.substring(0, i);
            }
            if (newloc.length() > 9) {
                newloc = newloc.substring(0, 8);
            }
        }

        return newloc;
    }
    /**
     * The weather kind loads a bitmap for the icon code read for the tag and location. The other
     * known kinds use a generic icon tinted with colour c, and an unrecognised tag returns null.
     */
    public Bitmap getIcon(Context context, int c) {
        Bitmap b = null;
        if (isWeather()) {
            String s = "";
            AppUtils.logDebug(context, logTag, "getBitmap tag", tag);
            s = AppUtils.getWeatherValue(context, tag, location);
            // a bare icon code without day/night suffix defaults to the day variant
            if (!s.endsWith("d") & (!s.endsWith("n"))) {
                s += "d";
            }
            AppUtils.logDebug(context, logTag, "getBitmap icon", s);
            b = AppUtils.getWeatherBitmap(context, s);
        } else if (isTemp() | isTempNow()) {
            b = AppUtils.getTintedIcon(context, "tempHL", c);
        } else if (isWind()) {
            b = AppUtils.getTintedIcon(context, "windarrow", c);
        } else if (isHumidity()) {
            b = AppUtils.getTintedIcon(context, "humidity", c);
        } else if (isPressure()) {
            b = AppUtils.getTintedIcon(context, "pressure0", c);
        }  else if (isClouds()) {
            b = AppUtils.getTintedIcon(context, "clouds", c);
        }
        return b;
    }

    private int getDayOffset() {
        int i = AppUtils.getDayOffset(tag);
        return i;
    }

    /**
     * The order of checks matters: tag "WCT" becomes "tempnow" only if its type is not "CI" or "H"
     * first. Any tag not matched here gives "", so no is* check is true and no icon, value or
     * layout branch runs.
     */
    public String getIconKey() {
        String k = "";
        k = AppUtils.getTagType(tag);
        if (k.equals("CI")) {k = "weather";}
        else if (k.equals("H")) {k = "temp";}
        else if (tag.equals("WCT")) {k = "tempnow";}
        else if (k.equals("WS")) {k = "wind";}
        else if (k.equals("HP")) {k = "humidity";}
        else if (k.equals("P")) {k = "pressure";}
        else if (k.equals("CL")) {k = "clouds";}
        else {k = "";}
        return k;
    }

    public Boolean isTemp() {
        Boolean b = false;
        if (getIconKey().equals("temp")) {b = true;}
        return b;
    }
    public Boolean isClouds() {
        Boolean b = false;
        if (getIconKey().equals("clouds")) {b = true;}
        return b;
    }
    public Boolean isTempNow() {
        Boolean b = false;
        if (getIconKey().equals("tempnow")) {b = true;}
        return b;
    }
    public Boolean isWind() {
        Boolean b = false;
        if (getIconKey().equals("wind")) {b = true;}
        return b;
    }
    public Boolean isHumidity() {
        Boolean b = false;
        if (getIconKey().equals("humidity")) {b = true;}
        return b;
    }
    public Boolean isPressure() {
        Boolean b = false;
        if (getIconKey().equals("pressure")) {b = true;}
        return b;
    }

    /**
     * Replaces the tag's last character with "L" ("ABC" becomes "ABL"); the tag must be non-empty,
     * or substring throws. The result keys the second temperature value.
     */
    public String getLightIcon() {
        String signature = tag.substring(0,tag.length()-1) + "L";
        return signature;
    }

    /**
     * Same swap with "D"; bindViews reads the wind direction from the resulting key.
     */
    public String getDarkIcon() {
        String signature = tag.substring(0,tag.length()-1) + "D";
        return signature;
    }

    public Boolean isWeather() {
        Boolean b = false;
        if (getIconKey().equals("weather")) {b = true;}
        return b;
    }

    /**
     * True for every known kind except weather, which has no numeric value view.
     */
    public Boolean hasExtraValues() {
        Boolean b = false;
        if (isTemp() | isTempNow() | isWind() | isHumidity() | isPressure() | isClouds()) {b = true;}
        return b;
    }

    public Boolean hasSecondValue() {
        Boolean b = false;
        if (isTemp()) {b = true;}
        return b;
    }

    /**
     * Always true, so the third view (the city label) is always looked up and is shown or hidden
     * only by isShowCity.
     */
    public Boolean hasThirdValue() {
        Boolean b = true;
        return b;
    }

    /**
     * Every branch parses the stored text with Float.parseFloat, so non-numeric data throws
     * NumberFormatException; the (int) cast truncates toward zero, so 21.7 shows "21" and -3.5
     * shows "-3".
     */
    public String getValueText(Context context) {
        String s = "";
        if (isTemp() | isTempNow() | isHumidity()) {
            s = AppUtils.getWeatherValue(context, tag, location);
            float f = (float)Float.parseFloat(s);
            if (AppUtils.getPrefString(context, "weathertempunitradio", "0").equals("1")) {
                // With the preference set to "1", 20 becomes 20 × 1.8 + 32 = 68.
                f = ((f * (9f / 5f))+32f);
            }
            s = String.valueOf((int)f);
        } else if (isWind()) {
            s = AppUtils.getWeatherValue(context, tag, location);
            // A stored 5 becomes 18, and with the speed preference set to "1", 18 × 0.621371 ≈
            // 11.18 shows as "11".
            float f = (float)Float.parseFloat(s) * 3.6f;
            if (AppUtils.getPrefString(context, "weatherspeedunitradio", "0").equals("1")) {
                f = f * 0.621371f;
            }
            s = String.valueOf((int)f);
        } else if (isPressure() | isClouds()) {
            s = AppUtils.getWeatherValue(context, tag, location);
            s = String.valueOf((int)Float.parseFloat(s));
        }

        return s;
    }
    /**
     * Applies the same parse, optional conversion and truncation as the temperature branch of
     * getValueText, but to the value under the "L"-suffixed key.
     */
    public String getSecondValueText(Context context) {
        String s = "";
        if (isTemp()) {
            s = AppUtils.getWeatherValue(context, getLightIcon(), location);
            float f = (float)Float.parseFloat(s);
                        if (AppUtils.getPrefString(context, "weathertempunitradio", "0").equals("1")) {
                            f = ((f * (9f / 5f))+32f);
            }
            s = String.valueOf((int)f);
        }
            return s;
    }
    public String getLabelText(Context context) {
        String s = "";
        s = getShortLabel(context);
        return s;
    }

    /**
     * Adds the day offset in milliseconds (24 × 3600000 per day) to the current time and formats
     * it as an abbreviated weekday. The product is int arithmetic, which stays in range for
     * offsets up to 24 days.
     */
    private String getDayName() {
        String ret = "";
        ret = AppUtils.formatDate(AppUtils.getCurrentTime() + getDayOffset() * 24 * 3600000, "EEE" );
        return ret;
    }

    public void setShowCity(Boolean show) {
        if (show) {
            showCity = "1";
        } else {
            showCity = "0";
        }
    }

    public Boolean isShowCity() {
        Boolean show = true;
        if (showCity==null||showCity.equals("")) {
            show = true;
        } else {
            show = showCity.equals("1");
        }
        return show;
    }

    /**
     * Keeps the switch in a field so SwitchClickListener2 can read its checked state after a
     * click; the switch starts from isShowCity.
     */
    public RelativeLayout createSettingsView(Context context, String preffilename) {

        RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgetsettings_weather, null, false);
        switchButton = (SwitchButton) v.findViewById(R.id.switchcity);
        switchButton.setChecked(isShowCity());
        switchButton.setOnClickListener(new SwitchClickListener2(this, context, preffilename));
        return v;
    }

    /**
     * Only a recognised kind inflates a layout; otherwise itemIcon.itemView keeps its earlier
     * value. The progress bar is fetched only for weather, which is also the only kind for which
     * bindViews touches it.
     */
    public void bindIconLayout(Context context, ItemIcon itemIcon, int iconsize) {
        if (isWeather()) {
            itemIcon.itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.icon_layout_weather, null, false);
            itemIcon.progressBar = (ProgressBar) itemIcon.itemView.findViewById(R.id.progressBar);
        } else if (isTemp() | isTempNow() | isHumidity()) {
            itemIcon.itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.icon_layout_weather_temp, null, false);
        } else if (isWind()) {
            itemIcon.itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.icon_layout_weather_wind, null, false);
        } else if (isPressure() | isClouds()) {
            itemIcon.itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.icon_layout_weather_pressure, null, false);
        }
        itemIcon.iconView = (ImageView) itemIcon.itemView.findViewById(R.id.p);
        itemIcon.titleText = (TextView) itemIcon.itemView.findViewById(R.id.t);
        // Optional views are looked up only when the kind uses them, so for other kinds valueView
        // and secondValueView stay as they were, and bindViews and layoutViews skip them under the
        // same checks.
        if (hasExtraValues()) {
            itemIcon.valueView = (TextView) itemIcon.itemView.findViewById(R.id.t1);
        }
        if (hasSecondValue()) {
            itemIcon.secondValueView = (TextView) itemIcon.itemView.findViewById(R.id.t2);
        }
        if (hasThirdValue()) {
            itemIcon.thirdValueView = (TextView) itemIcon.itemView.findViewById(R.id.t3);
        }
        bindViews(context, itemIcon);

    }


    /**
     * layoutViews runs first, because it forces the third view visible; the city check below must
     * come after it to hide that view again.
     */
    private void bindViews(Context context, ItemIcon itemIcon) {
        layoutViews(context, itemIcon);
        Bitmap b = getIcon(context, itemIcon.getColorIconInt());
        if (isWeather()) {
            // A weather icon whose bitmap is not available yet shows the progress bar in its
            // place.
            if (b == null) {
                itemIcon.progressBar.setVisibility(View.VISIBLE);
            } else {
                itemIcon.progressBar.setVisibility(View.GONE);
            }
        }

        itemIcon.iconView.setImageBitmap(b);

        if (itemIcon.isShowText()) {
            itemIcon.titleText.setText(getTitle(context));
            itemIcon.titleText.setTextColor(itemIcon.getColorLabelInt());
        }
        if (hasThirdValue()) {
            if (isShowCity()) {
                itemIcon.thirdValueView.setVisibility(View.VISIBLE);
                itemIcon.thirdValueView.setText(getLabelText(context));
                itemIcon.thirdValueView.setTextColor(itemIcon.getColorLabelInt());
            } else {
                itemIcon.thirdValueView.setVisibility(View.GONE);
            }
        }
        if (hasExtraValues()) {itemIcon.valueView.setText(getValueText(context));
            itemIcon.valueView.setTextColor(itemIcon.getColorLabelInt());}
        if (hasSecondValue()) {itemIcon.secondValueView.setText(getSecondValueText(context));
            itemIcon.secondValueView.setTextColor(itemIcon.getColorLabelInt());}
        if(isWind()) {
            // The direction text must parse as a float, or NumberFormatException is thrown after
            // the other views are already filled.
            float f = Float.parseFloat(AppUtils.getWeatherValue(context, getDarkIcon(), location));
            // the arrow image points opposite to the reported direction
            itemIcon.iconView.setRotation(f+180f);
        }
    }
    /**
     * With text shown, the square icon takes 70% of widthSize (a widthSize of 100 gives 70), with
     * the title below it; without text, the icon takes the full width and the title is hidden.
     * Text sizes are applied in sp.
     */
    public void layoutViews(Context context, ItemIcon itemIcon) {
        float imgpercent = 0.7f;

        if (itemIcon.isShowText()) {
            itemIcon.iconView.getLayoutParams().height = (int) (itemIcon.widthSize * imgpercent);
            itemIcon.iconView.getLayoutParams().width = (int) (itemIcon.widthSize * imgpercent);
            itemIcon.titleText.setVisibility(View.VISIBLE);
        } else {
            itemIcon.iconView.getLayoutParams().height = (int) (itemIcon.widthSize);
            itemIcon.iconView.getLayoutParams().width = (int) (itemIcon.widthSize);
            itemIcon.titleText.setVisibility(View.GONE);
        }
        if (hasThirdValue()) {
            itemIcon.thirdValueView.setVisibility(View.VISIBLE);
            itemIcon.thirdValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemIcon.textSize);
        }
        if (hasExtraValues()) {
            itemIcon.valueView.setVisibility(View.VISIBLE);
            itemIcon.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemIcon.textSize);
        }
        if (hasSecondValue()) {
            itemIcon.secondValueView.setVisibility(View.VISIBLE);
            itemIcon.secondValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemIcon.textSize);
        }
    }


}

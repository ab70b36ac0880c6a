/*
 * Holds a widget's name, URL, horizontal and vertical position and fixed-height flag, read from
 * "::key::value::key::" fields by the constructor and written back the same way by serialize.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class WidgetSettings {
    String name;
    String url;
    String position;
    String positionY;
    String fixedHeight;

    /**
     * Null fields are written as the text "null" by string concatenation.
     */
    public String serialize() {
        String ret = "";
        ret += "::name::" + name + "::name::";
        ret += "::url::" + url + "::url::";
        ret += "::position::" + position + "::position::";
        ret += "::positiony::" + positionY + "::positiony::";
        ret += "::fixedheight::" + fixedHeight + "::fixedheight::";
        return ret;
    }

    public WidgetSettings(String serializedParams) {
        name = AppUtils.getTagValue(serializedParams, "name");
        url = AppUtils.getTagValue(serializedParams, "url");
        position = AppUtils.getTagValue(serializedParams, "position");
        positionY = AppUtils.getTagValue(serializedParams, "positiony");
        fixedHeight = AppUtils.getTagValue(serializedParams, "fixedheight");
    }

    public String getUrl() {
        if ((url.equals(""))) {

        } else if (!(url.toUpperCase().startsWith("HTTP://")) & !(url.toUpperCase().startsWith("HTTPS://")) ) {
            url = "HTTP://" + url;
        }
        return url;
    }

    public void setUrl(String initialvalue) {
        url = initialvalue;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String initialvalue) {
        position = initialvalue;
    }

    /**
     * An empty value gives 0; otherwise the text is parsed as a float and truncated, so "12.7"
     * gives 12.
     */
    public int getPositionY() {
        if (positionY.equals("")) {
            return 0;
        } else {
            return (int)Float.parseFloat(positionY);
        }
    }

    public void setPositionY(String initialvalue) {
        positionY = initialvalue;
    }

    public void setFixedHeight(Boolean f) {
        fixedHeight = (f) ? "1" : "0";
    }

    /**
     * Only "1" is true; fixedHeight must not be null here.
     */
    public Boolean isFixedHeight() {
        return fixedHeight.equals("1");
    }

    public void toggleFixedHeight() {
        setFixedHeight(!isFixedHeight());
    }

}

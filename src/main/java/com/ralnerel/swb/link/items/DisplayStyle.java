/*
 * Holds display settings as strings (type, label visibility, column count, icon size and an alpha
 * percentage) and converts them to and from the tagged "::tag::value::tag::" string form. The
 * no-argument constructor and serialize share the same defaults: type "0", label shown "1", 3
 * columns, size "2" and alpha "100". save hands the object to AppUtils.saveDisplayStyle.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class DisplayStyle {
    String type, showLabel, nbColumns, size, alpha;


    public String serialize() {
        String resultat = "";
        // Missing values are replaced in the fields themselves before writing, so serialize also
        // fills in the gaps of a style parsed from an incomplete string.
        if (type == null) type = "0";
        resultat = resultat + "::type::" + type + "::type::";
        if (showLabel == null) showLabel = "1";
        resultat = resultat + "::showlabel::" + showLabel + "::showlabel::";
        if (nbColumns == null) nbColumns = "3";
        resultat = resultat + "::nbcolumns::" + nbColumns + "::nbcolumns::";
        if (size == null) size = "2";
        resultat = resultat + "::size::" + size + "::size::";
        if (alpha == null) alpha = "100";
        resultat = resultat + "::alpha::" + alpha + "::alpha::";
        return resultat;
    }


    public DisplayStyle(String stringValue) {
        type = AppUtils.getTagValue(stringValue, "type");
        showLabel = AppUtils.getTagValue(stringValue, "showlabel");
        nbColumns = AppUtils.getTagValue(stringValue, "nbcolumns");
        size = AppUtils.getTagValue(stringValue, "size");
        alpha = AppUtils.getTagValue(stringValue, "alpha");
    }


    public DisplayStyle() {
        type = "0";
        showLabel = "1";
        nbColumns = "3";
        size = "2";
        alpha = "100";
    }


    public String getType() {
        return type;
    }


    public float getAlpha() {
        // alpha is stored as a percentage: "100" gives 1.0 and "50" gives 0.5. Non-numeric text
        // throws NumberFormatException.
        float result = Float.parseFloat(alpha);
        return result / 100;
    }


    public void setAlpha(float newAlpha) {
        alpha = String.valueOf(newAlpha);
    }


    public void save(Context context) {
        AppUtils.saveDisplayStyle(context, this);
    }


    public String getSize() {
        return size;
    }


    public Boolean isSameAs(DisplayStyle newStyle) {
        Boolean identique = true;
        // The non-short-circuit & runs every comparison; a null field on this side throws
        // NullPointerException.
        identique = identique & (type.equals(newStyle.getType()));
        identique = identique & (showLabel.equals(newStyle.getShowLabelText()));
        identique = identique & (nbColumns.equals(newStyle.getNbColumns()));
        identique = identique & (size.equals(newStyle.getSize()));
        return identique; // alpha is not compared
    }


    public void setIconSize(String newSize) {
        size = newSize;
    }


    public String getNbColumns() {
        return nbColumns;
    }

    public int getColumnCount() {
        // "3" gives 3; non-numeric text throws NumberFormatException.
        return Integer.parseInt(nbColumns);
    }


    public void setColumns(String colNumb) {
        nbColumns = colNumb;
    }


    public void setLabelEnabled(Boolean newShow) {
        if (newShow)
            showLabel = "1";
        else showLabel = "0";
    }


    public Boolean isShowLabel() {
        Boolean resultat = false;
        // Only "1" shows labels; setLabelEnabled writes either "1" or "0".
        if (showLabel.equals("1")) resultat = true;
        return resultat;
    }


    public String getShowLabelText() {
        return showLabel;
    }


}

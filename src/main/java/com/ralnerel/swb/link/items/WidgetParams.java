/*
 * Plain holder for an id, label and value; only the value has a getter, the others are set-only.
 */
package com.ralnerel.swb.link.items;

public class WidgetParams {
    String id;
    String label;
    String value;

    public void setId(String id) {this.id = id;}
    public void setLabel(String label) {this.label = label;}
    public void setValue(String value) {this.value = value;}

    public String getValue() {return value;}

}

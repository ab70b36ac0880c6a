/*
 * Models one swipe direction around a touch center and holds its grid cell, angle, length (inner
 * or outer) and dangle. dangle selects the behavior: 0 is straight, ±1 is cardinal and ±2 is
 * diagonal. The item serializes to a tagged string, places its icon widget around the center, and
 * judges each touch move through onSwipe and isSwipeComplete. Those methods take coordinates
 * relative to the center, which getAngleOf turns into a direction and getRelativeAngle compares
 * with the item's angle. setAllowed must run before onSwipe or isWithinTolerance, because it sets
 * endAllowed and resets consumed; an unset Boolean would throw on unboxing.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

public class SwipeItem {
    ItemIcon widget;

    /**
     * Radii are in the same units as the relative touch coordinates: inner is the trigger distance
     * for length 1 and outer for length 2.
     */
    int innerRadius = 15;
    int outerRadius  = 65;
    int activeRadius = 20;
    int stepAngle = 30;
    /**
     * angleStep is the angle, in degrees, added per dangle unit to a cardinal item's widget angle.
     * tolerance is the half-width, in degrees, of the cone accepted around the item's angle.
     */
    int angleStep = 45;
    int tolerance = 15;

    int length;  //1 -> inner, 2 -> outer
    int angle;

    int dx;      //column on a 3x3 grid
    int dy;      //row on a 3x3 grid
    int dxx;     //dx - 3
    int dyy;     //dy - 3
    int dangle;  //0 straight, 1 or -1 cardinal, 2 or -2 diagonal

    /**
     * Set to true once a cardinal or diagonal gesture passes the radius, after which onSwipe
     * switches to direction checks. setAllowed resets it for each gesture.
     */
    private Boolean consumed;
    String enabled;
    Boolean startAllowed;
    Boolean endAllowed;

    private String itemName = "ItemSwipe";

    public SwipeItem(Context context, String string) {
        // Integer.parseInt throws NumberFormatException if any numeric tag is missing or not a
        // number.
        this.length = Integer.parseInt(AppUtils.getTagValue(string, "length"));
        this.angle  = Integer.parseInt(AppUtils.getTagValue(string, "angle"));

        this.dx = Integer.parseInt(AppUtils.getTagValue(string, "dx"));
        this.dy = Integer.parseInt(AppUtils.getTagValue(string, "dy"));
        this.dxx = Integer.parseInt(AppUtils.getTagValue(string, "dxx"));
        this.dyy = Integer.parseInt(AppUtils.getTagValue(string, "dyy"));
        this.dangle = Integer.parseInt(AppUtils.getTagValue(string, "dangle"));

        this.enabled = AppUtils.getTagValue(string, "enabled");

        String stringIcon = AppUtils.getTagValue(string, "swipeitemicon");
        if (!stringIcon.equals("")) {
            this.widget = new ItemIcon(context, stringIcon, false);
        }
    }

    public SwipeItem(ItemIcon widget) {
        // The part of the widget ref before the first ':' is the type number passed to applyType.
        String zoneS = widget.getRef().split(":")[0];
        applyType(zoneS);

        this.enabled = "1";
        this.widget = widget;
    }

    public SwipeItem(String type, ItemIcon widget) {
        applyType(type);

        this.enabled = "1";
        this.widget = widget;
    }


    public String serialize() {
        if (this.enabled == null) { this.enabled = "1";}

        String result = "::length::" + String.valueOf(this.length) + "::length::";
        result += "::angle::" + String.valueOf(this.angle) + "::angle::";
        result += "::dx::" + String.valueOf(this.dx) + "::dx::";
        result += "::dy::" + String.valueOf(this.dy) + "::dy::";
        result += "::dxx::" + String.valueOf(this.dxx) + "::dxx::";
        result += "::dyy::" + String.valueOf(this.dyy) + "::dyy::";
        result += "::dangle::" + String.valueOf(this.dangle) + "::dangle::";
        result += "::enabled::" + this.enabled + "::enabled::";

        if (this.widget != null) {
            result += "::swipeitemicon::" + this.widget.behaviorString() + "::swipeitemicon::";
        }

        return result;
    }

    public int getZone() {
        //1 to 6 for a known dangle/length combination, -1 otherwise

        int value = -1;

        // For example, dangle 2 with length 1 gives 3. Any item built through applyType has dangle
        // 0 and length 1 and so reports 1 until setDangle or setLength change it.
        if ((getDangle()==0) & (getLength()==1)) {
            value = 1;
        } else if ((getDangle()==0) & (getLength()==2)) {
            value = 2;
        } else if ((getDangle()==2) & (getLength()==1)) {
            value = 3;
        } else if ((getDangle()==-2) & (getLength()==1)) {
            value = 4;
        } else if ((getDangle()==1) & (getLength()==1)) {
            value = 5;
        } else if ((getDangle()==-1) & (getLength()==1)) {
            value = 6;
        }
        return value;
    }

    public int getMidRadius() {
        // With radii 15 and 65: (65 - 15) / 2 + 15 = 40.
        int midRadius = (outerRadius - innerRadius) / 2 + innerRadius;
        return midRadius;
    }

    public int getSideOffset() {
        // Integer division truncates, so ±2 gives ±1, and ±1 or 0 gives 0. For angles 0 and 180
        // the sign is flipped, so angle 0 with dangle 2 gives -1.
        int offset = dangle / 2;
        if ((angle==0) | (angle==180)) {
            offset = -offset;
        }

        return offset;
    }

    public void updateWidgetPos(int center_x, int center_y) {
        AppUtils.logValue(itemName, "updateWidgetsPos x", center_x);
        AppUtils.logValue(itemName, "updateWidgetsPos y", center_y);

        int angle2 = getWidgetAngle();
        // The angle is negated in cos and sin below so that a positive angle moves the point
        // upward on a y-down screen.
        float angle3 = (float) angle2 / 180f * (float) Math.PI;
        AppUtils.logValue(itemName, "updateWidgetsPos angle2", angle3);

        int supp;
        // Cardinal and inner items are pushed 5 units further out. Only outer non-cardinal items
        // get no extra distance.
        if (isCardinal()) {
            supp = 5;
        } else {
            if (isInner()) {
                supp = 5;
            } else {
                supp = 0;
            }
        }
        float x;
        float y;
        if (isDiagonal()) {
            // Diagonal widgets sit at midRadius + 15 along their angle and are then moved
            // innerRadius sideways along the widget angle turned by sideOffset × 90 degrees.
            x = center_x + (float) Math.cos(-angle3) * (getMidRadius() + 15);
            y = center_y + (float) Math.sin(-angle3) * (getMidRadius() + 15);
            float angle4 = (float) (getWidgetAngle() + (getSideOffset() * 90)) / 180f * (float) Math.PI;

            if ((angle==135) | (angle==225) | (angle==45) | (angle==315)) {
                x = (float) (x + (float) Math.cos(angle4) * innerRadius);
                y = (float) (y - (float) Math.sin(angle4) * innerRadius);

            } else {
                x = (float) (x + (float) Math.cos (angle4) * innerRadius);
                y = (float) (y + (float) Math.sin(angle4) * innerRadius);
            }

        } else {
            // For example, center (50, 50) with angle 0, inner and straight gives x = 50 + 1 × (15
            // + 10 + 5) = 80 and y = 50; the step below turns this into (60, 0).
            x = (float) (center_x + (float) Math.cos(-angle3) * (getRadius() + 10 + supp));
            y = (float) (center_y + (float) Math.sin(-angle3) * (getRadius() + 10 + supp));
        }

        // Subtracts 50 from each coordinate and doubles it before setting the location. widget
        // must be non-null here.
        x = (x - 50) * 2;
        y = (y - 50) * 2;

        AppUtils.logValue(itemName, "updateWidgetsPos x2", x);
        AppUtils.logValue(itemName, "updateWidgetsPos y2", y);

        this.widget.setLocation((int) x, (int) y);
    }


    public ItemIcon getWidget() {
        return widget;
    }

    public void setWidget(ItemIcon widget) {
        this.widget = widget;
    }

    public Boolean isWidgetActive() {
        // widget must be non-null. An item whose widget is not shown never accepts a swipe in
        // onSwipe.
        return widget.isShown();
    }

    public void setDangle(int dangle) {
        this.dangle = dangle;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getAngle() {
        return angle;
    }

    public int getDangle() {
        return dangle;
    }

    public int getNormalizedAngle() {
        //angle brought back to at most 360

        int value = angle;
        // Only one 360 is removed: 405 becomes 45, while 360 itself stays 360.
        if (value > 360) {
            value = value - 360;
        }
        return value;
    }


    public int getWidgetAngle() {
        int angleG = angle;

        AppUtils.logValue(itemName, "getWidgetAngle angle", angle);
        AppUtils.logValue(itemName, "getWidgetAngle getIndex()", getZone());

        //Cardinal items are shifted by angleStep per dangle unit
        if (isCardinal()) {
            // For example, angle 90 with dangle -1 gives 90 - 45 = 45. Angle 0 with dangle -1
            // gives -45, which is left as is because only values above 360 are wrapped.
            angleG = angle + (angleStep * dangle);
        }

        if (angleG > 360) {
            angleG = angleG - 360;
        }

        AppUtils.logValue(itemName, "getWidgetAngle result", angleG);

        return angleG;
    }

    public void applyType(String zoneS) {
        // parseInt throws on a non-numeric type. length, angle and dangle are reset first, so a
        // type outside 1–8 ends with angle 0 and keeps the previous grid fields.
        int zone = Integer.parseInt(zoneS);

        this.length = 1;
        this.angle = 0;
        this.dangle = 0;

        switch (zone) {
            case 1:
                dx = 2; dy = 3; angle = 270; dxx = -1; dyy = 0;
                break;
            case 2:
                dx = 1; dy = 2; angle = 180; dxx = -2; dyy= -1;
                break;
            case 3:
                dx = 2; dy = 1; angle = 90; dxx = -1; dyy = -2;
                break;
            case 4:
                dx = 3; dy = 2; angle = 0; dxx = 0; dyy= -1;
                break;
            case 5:
                dx = 1; dy = 3; angle = 225; dxx = -2; dyy= 0;
                break;
            case 6:
                dx = 1; dy = 1; angle = 135; dxx = -2; dyy= -2;
                break;
            case 7:
                dx = 3; dy = 1; angle = 45; dxx = 0; dyy= -2;
                break;
            case 8:
                dx = 3; dy = 3; angle = 315; dxx = 0; dyy= 0;
                break;
        }
    }


    public Boolean isSameZone(SwipeItem swipeItem) {
        // Two items that both have unknown combinations (-1) also count as the same zone.
        return(getZone()==swipeItem.getZone());
    }


    public int getRadius()  {
        int value;
        if (length == 1) {
            value = innerRadius;
        } else {
            value = outerRadius;
        }
        return value;
    }

    public Boolean isInner() {
        return(length == 1);
    }


    public Boolean isOuter() {
        return(length == 2);
    }


    public Boolean isDiagonal() {
        return(Math.abs(dangle)==2);
    }


    public Boolean isCardinal() {
        return(Math.abs(dangle)==1);
    }




    public float getRelativeAngle(Context context, float x, float y) {
        // The difference is wrapped into -180..180. For example, a touch at 350 against an item at
        // 10 gives 340, then -20.
        float angle2 = getAngleOf( x, y) - getNormalizedAngle();

        if (angle2 > 180f) {
            angle2 = angle2 - 360f;
        }

        if (angle2 < -180f) {
            angle2 = angle2 + 360f;
        }

        return angle2;
    }


    public Boolean isWithinTolerance(Context context, float x, float y) {
        Boolean result;

        float relativeAngle = getRelativeAngle(context, x, y);

        result = false;
        // The single | evaluates both terms. endAllowed being true accepts any direction, so
        // endAllowed must have been set by setAllowed.
        result = result | (Math.abs(relativeAngle) < tolerance);

        result = result | endAllowed;

        return result;
    }

    public Boolean onSwipe(Context context, float x, float y) {
        //Cardinal and diagonal items switch to direction checks once the touch has gone beyond the radius

        Boolean result = false;

        if (isWidgetActive()) {
            // Straight items only need the touch inside the tolerance cone.
            if ((!isDiagonal() & !isCardinal())) {
                result = isWithinTolerance(context, x, y);

            } else {
                if (isCardinal()) {
                    // Before the radius is passed, a cardinal item accepts moves outside its cone.
                    // Passing the radius sets consumed, and from then on only moves on the dangle
                    // side of the angle count.
                    if (!consumed) {
                        result = false;
                        result = result | !(isWithinTolerance(context, x, y));
                        if (isBeyondRadius(context, x, y)) {
                            consumed = true;
                        }
                    } else {
                        result = isSameDirection(context, x, y);
                    }

                } else {
                    // A diagonal item accepts moves inside its cone until it is consumed. After
                    // that it accepts the cone or, outside the cone, the dangle side.
                    if (!consumed) {
                        result = false;
                        result = result | (isWithinTolerance(context, x, y));
                        if (isBeyondRadius(context, x, y)) {
                            consumed = true;
                        }
                    } else {
                        result = isWithinTolerance(context, x, y) | ((!isWithinTolerance(context, x, y)) & isSameDirection(context, x, y));
                    }
                }
            }
        }

        return result;
    }


    public Boolean isSameDirection(Context context, float x, float y) {
        float relativeAngle = getRelativeAngle(context, x, y);
        // True only when the relative angle has the same sign as dangle. With dangle 0, or a
        // relative angle of exactly 0, the result is false.
        return(dangle * relativeAngle > 0);
    }


    public Boolean isSwipeComplete(Context context, float x, float y) {
        Boolean result = false;

        // Diagonals complete only when the touch has left the cone on the dangle side beyond the
        // radius. Cardinals only need distance and side, and straight items need distance and the
        // cone.
        if (isDiagonal()) {
            result = isCrossed(context, x, y);
        } else {
            if (isCardinal()) {
                result = isBeyondRadius(context, x, y) & isSameDirection(context, x, y);
            } else {
                result = isBeyondRadius(context, x, y) & isWithinTolerance(context, x, y);
            }
        }

        return result;
    }

    public Boolean isCrossed(Context context, float x, float y) {
        return (isBeyondRadius(context, x, y) & !(isWithinTolerance(context, x, y)) & isSameDirection(context, x, y));
    }


    public Boolean isBeyondRadius(Context context, float x, float y) {
        Boolean result;
        float distance = getDistance(x, y);

        result = false;
        result = result | (distance > getRadius());

        return result;
    }

    public Boolean isOnInnerTrack(float x, float y) {
        // A diagonal item counts as the inner track whatever its length.
        return ((getDistance(x, y) > getRadius()) &  (isInner() | isDiagonal()));
    }

    public Boolean isOnOuterTrack(float x, float y) {
        return ((getDistance(x, y) > getRadius()) &  isOuter());
    }

    public float getDistance(float x, float y) {
        // The distance is measured from the origin, so x and y must already be relative to the
        // swipe center.
        return (float) Math.sqrt((x * x) + (y * y));
    }


    public void setAllowed(Boolean startAllowed, Boolean endAllowed) {
        this.startAllowed = startAllowed;
        this.endAllowed = endAllowed;

        this.consumed = false;
    }



    public float getAngleOf(float x, float y) {
        // Passing -x measures the angle from the negative x axis. For example, (-1, 0) gives 0,
        // (0, 1) gives 90 and (1, 0) gives 180, with negatives shifted into 0..360.
        double angleD = Math.atan2(y, -x);

        angleD = Math.toDegrees(angleD);
        if (angleD<0) {
            angleD = (360.0 + angleD);
        }

        return (float) (angleD);
    }


    public void launchAction(Context context) {
        AppUtils.recordSwipeEvent(context, itemName, "Launch", dangle);

        // With the test setting on, only a label for zones 1–6 is shown and the widget does not
        // run. An unknown zone (-1) shows nothing.
        if (AppUtils.isSettingOn("testhotspotsenabled", false)) {
            switch (getZone()) {
                case 1: AppUtils.showHotspotName(context, "Court"); break;
                case 2: AppUtils.showHotspotName(context, "Long"); break;
                case 3:  AppUtils.showHotspotName(context, "Gauche 90"); break;
                case 4:  AppUtils.showHotspotName(context, "Droite 90"); break;
                case 5:  AppUtils.showHotspotName(context, "Gauche"); break;
                case 6:  AppUtils.showHotspotName(context, "Droite"); break;
            }

        } else {
            widget.setParentType("OverlayOneWidgetView");
            widget.runFromTouch();

            // The widget becomes the current menu item, and the overlay is refreshed, only when it
            // reports enabled after running.
            if (widget.isEnabled()) {
                MyApp.setCurrentMenuItem(widget);
                AppUtils.refreshOverlay();
            }
        }
    }

}

/*
 * Models one swipe zone on an edge or corner of a square measured 0 to 100 on each axis, together
 * with the SwipeItem list it triggers. The type string is "id:variant": the id picks the edge or
 * corner, and the variant picks the slot along an edge. Position and size live in "a;b" strings
 * that every getter parses and every setter rewrites. When built from a type, the area gets its
 * size from initDefaults before updatePosition centres it, because placement reads the size; when
 * built from a saved string, it takes the fields as stored. createView and createWatchView turn
 * the area into a view scaled to pixels.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class SwipeArea {

    /**
     * Every field below is kept as text so serialize can write it unchanged; enabled, shown and
     * selected count as true only when they equal "1".
     */
    String tag;
    String type;
    /**
     * location is "x;y" and size is "width;height", in units where 100 equals scaleFactor pixels
     * in createView.
     */
    String location;
    String size;
    String swipe;
    String vibrate;
    String enabled;
    String shown;
    String selected;
    String angle;

    ArrayList items;

    /**
     * Grid counts that applyGrid sets from the area type; layoutItems uses them to offset the item
     * base point.
     */
    int columns;
    int rows;

    /**
     * Degrees between neighbouring item slots in getAngleAt.
     */
    int angleStep = 45;

    String touchTag = "ItemTouchArea";

    public SwipeArea(Context context, ItemIcon widget) {
        tag = AppUtils.newTag();
        type = widget.getRef();
        // Order matters: initDefaults sets the size, updatePosition reads it to centre the area,
        // and item layout then uses the resulting position.
        initDefaults(context);
        updatePosition(context, false);
        resetItems(widget);
        layoutItems();
        swipe = "30";
        vibrate = "1";
        enabled = "1";
        shown = "1";
        selected = "0";
    }

    public SwipeArea(Context context, String type) {
        tag = AppUtils.newTag();
        this.type = type;
        initDefaults(context);
        updatePosition(context, false);
        resetItems(new ItemIcon(type, true));
        layoutItems();
        swipe = "30";
        vibrate = "1";
        enabled = "1";
        shown = "1";
        selected = "0";
    }

    /**
     * Rebuilds an area saved by serialize; the selected flag is stored under the key isselected.
     */
    public SwipeArea(String areaString, Context context) {
        tag = AppUtils.getField(areaString, "tag");
        type = AppUtils.getField(areaString, "type");
        location = AppUtils.getField(areaString, "location");
        size = AppUtils.getField(areaString, "size");
        swipe = AppUtils.getField(areaString, "swipe");
        vibrate = AppUtils.getField(areaString, "vibrate");
        enabled = AppUtils.getField(areaString, "enabled");
        shown = AppUtils.getField(areaString, "shown");
        selected = AppUtils.getField(areaString, "isselected");
        angle = AppUtils.getField(areaString, "angle");

        String itemSwipeString = AppUtils.getField(areaString, "itemSwipeList");
        items = new ArrayList();
        // An empty list string leaves items empty; otherwise each "::itemswipe::"-separated chunk
        // becomes a SwipeItem.
        if (!itemSwipeString.equals("")) {
            String[] itemArray = AppUtils.splitBy(itemSwipeString, "::itemswipe::");
            for (int k = 0; k < itemArray.length; k++) {
                SwipeItem item = new SwipeItem(context, itemArray[k]);
                items.add(item);
            }
            if (angle.equals("")) {
                getStartAngle();
            }
        }
    }


    public String serialize() {
        // Null fields are written as empty values, which the location and size getters read as 0.
        if (tag == null) tag = "";
        if (type == null) type = "";
        if (location == null) location = "";
        if (size == null) size = "";
        if (swipe == null) swipe = "";
        if (vibrate == null) vibrate = "";
        if (enabled == null) enabled = "";
        if (shown == null) shown = "";
        if (angle == null) angle = "";

        String result = "";
        result += "::tag::"+tag+"::tag::";
        result += "::type::"+type+"::type::";
        result += "::location::"+location+"::location::";
        result += "::size::"+size+"::size::";
        result += "::swipe::"+swipe+"::swipe::";
        result += "::vibrate::"+vibrate+"::vibrate::";
        result += "::enabled::"+enabled+"::enabled::";
        result += "::shown::"+shown+"::shown::";
        result += "::angle::"+angle+"::angle::";
        result += "::isselected::"+selected+"::isselected::";

        // Items go into one nested field, joined by "::itemswipe::" in the same way the string
        // constructor splits them.
        String itemsstring = "";
        if (items != null && items.size()>0) {
            for (int k = 0; k < items.size();k++)
                itemsstring = AppUtils.appendSeparated(itemsstring, "::itemswipe::", ((SwipeItem) items.get(k)).serialize());
        }
        result += "::itemSwipeList::"+itemsstring+"::itemSwipeList::";


        return result;
    }


    /**
     * Joins the serialized shortcut of each shortcut item with "::widgetpanel::"; when there is no
     * such item, the result is empty.
     */
    public String getWidgetPanels() {
        String result = "";
        if (items != null && items.size()>0) {
            for (int k = 0; k < items.size();k++) {
                if (((SwipeItem)items.get(k)).getWidget().isShortcut()) {
                    result = AppUtils.addSeparated(result, "::widgetpanel::", ((SwipeItem)items.get(k)).getWidget().getShortcut().serialize());
                }
            }
        }
        return result;
    }

    public String getAnotherItems(String type) {
        String result = "";
        if (items != null) {
            for (int k = 0; k< items.size();k++) {
                // For each item whose widget type equals the argument, adds its shortcut
                // serialization if it has one, else its weather serialization, else an empty
                // entry.
                if (((SwipeItem)items.get(k)).getWidget().getType().equals(type)) result = AppUtils.addSeparated(result,"::anotheritem::",((SwipeItem)items.get(k)).getWidget().isShortcut()?((SwipeItem)items.get(k)).getWidget().getShortcut().serialize():((SwipeItem)items.get(k)).getWidget().isWeather()?((SwipeItem)items.get(k)).getWidget().getWeather().serialize():"");
            }
        }
        return result;
    }

    public Boolean removeWidgetPanel(String panelprop) {
        Boolean result = false;
        if (items != null && items.size()>0)
            for (int k = items.size()-1; k >=0;k--) {
                if (((SwipeItem)items.get(k)).getWidget().isShortcut()) {
                    if (((SwipeItem)items.get(k)).getWidget().getShortcut().serialize().equals(panelprop)) {
                        items.remove(k);
                        result = true;
                    }
                }
            }

        return result;
    }


    public void layoutItems() {
        applyGrid();
        // Every item gets the same base point: the origin plus columns quarters of the width and
        // rows quarters of the height. For type 1 (2 columns, 3 rows) at 10;-10 with size 30;20,
        // baseX is 10+60/4=25 and baseY is -10+60/4=5.
        float baseX = (float)getX()+((float)columns*getWidth()/4.0F);
        float baseY = (float)getY()+((float)rows*getHeight()/4.0F);

        for (int k = 0; k< items.size();k++) {
            SwipeItem item = (SwipeItem)items.get(k);
            item.updateWidgetPos((int)baseX, (int)baseY);
        }
    }

    public void applyGrid() {
        // Type ids outside 1 to 8 leave columns and rows as they were.
        switch (Integer.parseInt(getTypeId())) {
            case 1:
                columns = 2;
                rows = 3;
                break;
            case 2:
                columns = 1;
                rows = 2;
                break;
            case 3:
                columns = 2;
                rows = 1;
                break;
            case 4:
                columns = 3;
                rows = 2;
                break;
            case 5:
                columns = 1;
                rows = 3;
                break;
            case 6:
                columns = 1;
                rows = 1;
                break;
            case 7:
                columns = 3;
                rows = 1;
                break;
            case 8:
                columns = 3;
                rows = 3;
                break;
        }
    }

    public String getTypeId() {
        // For a type of "3:2" the id is "3" and the variant is "2"; getTypeVariant needs the colon
        // to be present.
        return type.split(":")[0];
    }

    public String getTypeVariant() {
        return type.split(":")[1];
    }




    public ArrayList getItems() {
        return items;
    }


    // returns the last item matching both length and angle
    public SwipeItem findItem(int dlength, int dangle) {
        // Stays null when no item matches or the list is empty.
        SwipeItem result = null;

        if (items.size()>0) {
            for (int k = 0; k< items.size();k++) {
                SwipeItem tmp = (SwipeItem)items.get(k);
                if ((tmp.getDangle() == dangle) & (tmp.getLength()==dlength)) {
                    result = (SwipeItem)items.get(k);
                }
            }
        }

        return result;
    }


    public SwipeItem findItemByDirection(int direction) {
        SwipeItem result = null;
        // Maps direction codes 1 to 6 to a length and dangle pair; any other code returns null.
        switch (direction) {
            case 1:
                result = findItem(1, 0 ); break;
            case 2:
                result = findItem(2, 0 ); break;
            case 3:
                result = findItem(1, 2 ); break;
            case 4:
                result = findItem(1, -2 ); break;
            case 5:
                result = findItem(1, 1 ); break;
            case 6:
                result = findItem(1, -1 ); break;
            default: break;
        }
        return result;
    }

    public void replaceItem(SwipeItem item) {

        if (items.size()>0) {
            // Only the last item with the same dangle and length is replaced, in place so its
            // index is kept; when nothing matches, nothing is added.
            int removeAt = -1;
            int at = 0;
            for (int k = 0; k < items.size(); k++) {
                SwipeItem tmp = (SwipeItem) items.get(k);
                if ((tmp.getDangle() == item.getDangle()) & (tmp.getLength() == item.getLength()))
                    removeAt = at;
                at++;
            }

            if (removeAt > -1) {
                items.remove(removeAt);
                items.add(removeAt, item);
            }
        }
    }

    public void removeItem(SwipeItem item) {
        if (items.size()>0) {
            int removeAt = -1;
            int at = 0;
            for (int k = 0; k < items.size(); k++) {
                SwipeItem tmp = (SwipeItem) items.get(k);
                // As in replaceItem, only the last match is removed.
                if ((tmp.getDangle() == item.getDangle()) & (tmp.getLength() == item.getLength()))
                    removeAt = at;
                at++;
            }

            if (removeAt > -1)
                items.remove(removeAt);
        }

    }

    public int getStartAngle() {
        return getBaseAngle();
    }



    public int getAngleAt(int pos) {
        // For type 1 (base 270) at pos 3 the sum is 405, which wraps to 45.
        int result = getStartAngle()+(pos*angleStep);

        if (result > 360) result -= 360;


        return result;
    }

    public Boolean sameContent(SwipeArea area) {
        // Compares the whole serialization, tag and items included; serialize also turns null
        // fields into empty ones on both areas.
        return (serialize().equals(area.serialize()));
    }

    public Boolean sameTag(SwipeArea area) {
        return (getTag().equals(area.getTag()));
    }


    public void resetItems(ItemIcon widget) {
        // Replaces all items with the single item for widget and lays it out.
        items = new ArrayList();
        SwipeItem anItem = new SwipeItem(widget);
        items.add(anItem);
        layoutItems();
    }

    public void addItem(SwipeItem item) {

        // Walks backwards so removals do not skip entries; every item in the same zone as the new
        // one is dropped before the new one is appended.
        for (int k = items.size()-1; k>=0;k--) {
            if (((SwipeItem)items.get(k)).isSameZone(item)) items.remove(k);
        }

        items.add(item);
        layoutItems();
    }

    public Boolean isSelected() {
        Boolean result = false;

        if (selected != null) {
            result = selected.equals("1");
        }
        return result;
    }


    public void setSelected(Boolean yes) {
        selected = yes?"1":"0";
    }

    public void setShown(Boolean yes) {
        shown = yes?"1":"0";
    }

    public Boolean isShown() {
        Boolean result = false;

        if (shown != null) {
            result = shown.equals("1");
        }

        return result;
    }

    public Boolean isEnabled() {
        Boolean result = false;

        if (enabled != null)  {
            result = enabled.equals("1");
        }
        return result;
    }

    public void setEnabled(Boolean yes) {
        enabled = yes?"1":"0";
    }

    public void moveBy(Context context, int deltax, int deltay) {
        int x = getX()+deltax;
        // Keeps the centre inside 0 to 100: with width 30, x stays between -15 and 85. Items are
        // laid out again afterwards because they follow the area.
        if (x > (100-(getWidth()/2))) x = (100-(getWidth()/2));
        if (x < -(getWidth()/2)) x = -(getWidth()/2);
        setX(x);
        int y = getY()+deltay;
        if (y > (100-(getHeight()/2))) y = (100-(getHeight()/2));
        if (y < -(getHeight()/2)) y = -(getHeight()/2);
        setY(y);
        layoutItems();
    }

    /**
     * Width and height are held at 10 or more. The move by half the applied change keeps the
     * centre in place.
     */
    public void resize(Context context, int deltaw, int deltah) {
        int width  = getWidth()+deltaw;
        if (width < 10) width = 10;
        // deltaw becomes the change actually applied after the clamp: width 12 with deltaw -5
        // clamps to 10, so the applied change is -2 and the move below is +1.
        deltaw = width-getWidth();
        setWidth(width);

        int height  = getHeight()+deltah;
        if (height < 10) height = 10;
        deltah = height-getHeight();
        setHeight(height);

        moveBy(context, -deltaw/2, -deltah/2);

    }

    /**
     * Sizes depend on type: ids 1 and 3 get 30 wide by 20 high, ids 2 and 4 get 20 by 30, ids 5
     * and up get 40 each way (50 with large areas), and ids below 1 get 0. The type must be set
     * before this runs.
     */
    public void initDefaults(Context context) {
        float h = 20;
        float w = 30;
        float even = 40;
        if (AppUtils.useLargeAreas(context)) even = 50;

        int itype = Integer.parseInt(getTypeId());
        if (itype < 5) {
            switch (itype) {
                case 1:
                case 3:
                    break;
                case 2:
                    h = 30;
                    w = 20;
                    break;
                case 4:
                    h = 30;
                    w = 20;
                    break;
                default:
                    h = 0;
                    w = 0;
                    break;
            }
        } else {
            // corner areas are square
            h = even;
            w = even;
        }


        setHeight((int)h);
        setWidth((int)w);
    }


    /**
     * Centres the area on a point of its edge or corner: types 1 to 4 use the top, right, bottom
     * and left edges, and types 5 to 8 use the top-right, bottom-right, bottom-left and top-left
     * corners. The size must be set first.
     */
    public void updatePosition(Context context, Boolean animate) {
        float x = 0;
        float y = 0;

        int itype  = Integer.parseInt(getTypeId());
        int ipos = Integer.parseInt(getTypeVariant());

        AppUtils.logInt(context, touchTag, "ipos", ipos);


        // position along the edge, in percent
        float dpos = 0;

        float areaHeight = getHeight();
        float areaWidth = getWidth();

        float d1 = 25;
        float d2 = 75;

        // The variant slots sit at a quarter, a half and three quarters along the edge, or at
        // thirds when thirds or large areas are on.
        if (AppUtils.useThirds() | AppUtils.useLargeAreas(context)) {
            d1 = 33;
            d2 = 66;
        }


        // Types 3 and above reverse the order, so variant 1 on the bottom or left edge sits at 75;
        // as a result, the slots run clockwise along all four edges.
        if (itype < 3) {
            switch (ipos) {
                case 1: dpos = d1; break;
                case 2: dpos = 50; break;
                case 3: dpos = d2; break;
            }
        } else {
            switch (ipos) {
                case 1: dpos = d2; break;
                case 2: dpos = 50; break;
                case 3: dpos = d1; break;
            }
        }

        AppUtils.logFloat(context, touchTag, "dpos", dpos);
        AppUtils.logFloat(context, touchTag, "l", areaWidth);

        switch (itype) {
            case 1:
                // For type 1, variant 1, quarters and size 30;20, x = 25-15 = 10 and y = -10, so
                // the area straddles the top edge.
                x = dpos-(areaWidth/2);
                y = -areaHeight/2;
                break;
            case 2:
                x = 100-(areaWidth/2);
                y = dpos-(areaHeight/2);
                break;
            case 3:
                x = dpos-(areaWidth/2);
                // raiseBottomArea moves the bottom edge's centre line up from 100 to 90.
                if (AppUtils.raiseBottomArea(context)) {
                    y = 90-(areaHeight/2);
                } else {
                    y = 100-(areaHeight/2);
                }
                break;
            case 4:
                x = -areaWidth/2;
                y = dpos-(areaHeight/2);
                break;
            case 5:
                x = 100-(areaWidth/2);
                y = -areaHeight/2;
                break;
            case 6:
                x = 100-(areaWidth/2);
                y = 100-(areaHeight/2);
                break;
            case 7:
                x = -areaWidth/2;
                y = 100-(areaHeight/2);
                break;
            case 8:
                x = -areaWidth/2;
                y = -areaHeight/2;
                break;
        }


        AppUtils.logFloat(context, touchTag, "setAreaPositionforType x", x);
        AppUtils.logFloat(context, touchTag, "setAreaPositionforType y", y);
        setX((int) x);
        setY((int) y);

        if (animate) {
        }
    }


    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }


    public int getX() {
        // Both position getters read the "x;y" text, and an unset location reads as 0.
        if (location != null && !location.equals(""))
            return Integer.parseInt(location.split(";")[0]);
        return 0;
    }

    public int getY() {
        if (location != null && !location.equals(""))
            return Integer.parseInt(location.split(";")[1]);
        return 0;
    }

    public int getWidth() {
        if (size != null && !size.equals(""))
            return Integer.parseInt(size.split(";")[0]);
        return 0;
    }

    public int getHeight() {
        if (size != null && !size.equals(""))
            return Integer.parseInt(size.split(";")[1]);
        return 0;
    }

    public void setX(int x) {
        // An unset location starts as "0;0" so the other coordinate survives the rewrite.
        if (location == null) location = "0;0";
        if (location.equals("")) location = "0;0";

        String[] parts = location.split(";");
        location = x+";"+parts[1];
    }

    public void setY(int y) {
        if (location == null) location = "0;0";
        if (location.equals("")) location = "0;0";

        String[] parts = location.split(";");
        location = parts[0]+";"+y;
    }

    public void setWidth(int w) {
        // An unset size starts as "100;100" before one of its parts is replaced.
        if (size == null) size = "100;100";
        if (size.equals("")) size = "100;100";

        String[] parts = size.split(";");
        size = w+";"+parts[1];
    }

    public void setHeight(int h) {
        if (size == null) size = "100;100";
        if (size.equals("")) size = "100;100";

        String[] parts = size.split(";");
        size = parts[0]+";"+h;
    }

    public RelativeLayout createView(Context context, float scaleFactor) {
        RelativeLayout result = null;

        if (location.equals("")) location = "0;0";

        AppUtils.logText(context, touchTag, "location", location);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Percent values become pixels by scaling with scaleFactor/100: with scaleFactor 400,
        // width 30 gives 120 pixels and x 10 gives a left margin of 40.
        float targetHeight = (getHeight()*scaleFactor)/100;
        float targetWidth = (getWidth()*scaleFactor)/100;


        result = (RelativeLayout)inflater.inflate(R.layout.area_layout, null, false);

        RelativeLayout touchArea0 = (RelativeLayout)result.findViewById(R.id.touch);
        // The background shows selection only on a handheld, with one colour for selected areas
        // and another for the rest.
        if (AppUtils.isHandheld(context)) {
            if (isSelected()) {
                touchArea0.setBackgroundColor(0xffffff00);
            } else {
                touchArea0.setBackgroundColor(0xffcccccc);
            }
        }




        RelativeLayout touchArea = (RelativeLayout) result.findViewById(R.id.touch);


        AppUtils.logFloat(context, touchTag, "height", targetHeight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) targetWidth, (int) targetHeight);
        float newX = (getX()/(float)100)*scaleFactor;
        float newY = (getY()/(float)100)*scaleFactor;
        AppUtils.logFloat(context, touchTag, " x", newX);
        AppUtils.logFloat(context, touchTag, "y", newY);
        params.setMargins((int)newX, (int)newY, 0, 0);
        touchArea.setLayoutParams(params);


        // Clicks report this area's tag through AreaClickListener.
        touchArea.setOnClickListener(new AreaClickListener(this, context));


        return result;
    }

    /**
     * Unlike createView, this sets only the size and no margins, colours the selection on every
     * device, and tags the root view with the area tag.
     */
    public RelativeLayout createWatchView(Context context, float scaleFactor) {
        RelativeLayout result = null;

        if (location.equals("")) location = "0;0";

        AppUtils.logText(context, touchTag, "location", location);

        LayoutInflater inflater = LayoutInflater.from(context);

        float targetHeight = (getHeight()*scaleFactor)/100;
        float targetWidth = (getWidth()*scaleFactor)/100;


        result = (RelativeLayout)inflater.inflate(R.layout.area_layout_watch, null, false);

        RelativeLayout touchArea0 = (RelativeLayout)result.findViewById(R.id.touch);
        AppUtils.logBoolean(context, touchTag, "isselected", isSelected());
        if (isSelected()) {
            touchArea0.setBackgroundColor(0xffffff00);
        } else {
            touchArea0.setBackgroundColor(0xffffffff);
        }


        RelativeLayout touchArea = (RelativeLayout) result.findViewById(R.id.touch);


        touchArea.getLayoutParams().height = (int)targetHeight;
        touchArea.getLayoutParams().width = (int)targetWidth;

        result.setTag(tag);


        return result;
    }

    /**
     * Each edge faces a multiple of 90 degrees, and each corner faces the angle halfway between
     * its two edges, such as 225 for the top-right corner between 270 and 180; unknown ids give 0.
     */
    public int getBaseAngle() {
        int result = 0;
        switch (Integer.parseInt(getTypeId())) {
            case 1: result = 270; break;
            case 2: result = 180; break;
            case 3: result = 90; break;
            case 4: result = 0; break;
            case 5: result = 225; break;
            case 6: result = 135; break;
            case 7: result = 45; break;
            case 8: result = 315; break;
        }
        return result;
    }



}

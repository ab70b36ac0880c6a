/*
 * Models one activity, built either from a tagged string or from plain values: an id, a label, an
 * icon, a type, an activity flag and a list of ControlItem functions. The string constructor reads
 * each field by tag name and splits the ListString value on "::ItemHFunction::" into ControlItems.
 * serialize writes the same tags back, so its output can be fed to that constructor again. The
 * other methods look up functions by command, turn functions or the home configuration's visible
 * activities into ItemIcon lists, and clear cached function icons.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityItem {

    /**
     * activityFlag holds "1" for an activity and any other text otherwise, which is how isActivity
     * reads it.
     */
    String id, label, icon, activityFlag;
    /**
     * Raw list whose elements are cast to ControlItem wherever they are read.
     */
    List functions;
    String type;
    public Boolean showActivities = false;
    String tag = "ItemHActivity";


    public ActivityItem(String stringValue) {
        id = AppUtils.getTagValue(stringValue, "id");
        label = AppUtils.getTagValue(stringValue, "label");
        icon = AppUtils.getTagValue(stringValue, "icone");
        activityFlag = AppUtils.getTagValue(stringValue, "isactivity");
        type = AppUtils.getTagValue(stringValue, "type");
        functions = new ArrayList();
        String itemHFunction = AppUtils.getTagValue(stringValue, "ListString");
        // An empty ListString leaves functions as an empty list rather than building a ControlItem
        // from an empty piece.
        if (!itemHFunction.equals("")) {
            String[] macroArray = AppUtils.splitString(itemHFunction, "::ItemHFunction::");
            for (int j = 0; j < macroArray.length; j++) {
                ControlItem wvm = new ControlItem(macroArray[j]);
                functions.add(wvm);
            }
        }
    }


    public String serialize() {
        String resultat = "";
        // Each field is wrapped as "::tag::value::tag::", the form getTagValue reads back in the
        // string constructor; a null field is written as the text "null" by string concatenation.
        resultat = resultat + "::id::" + id + "::id::";
        resultat = resultat + "::label::" + label + "::label::";
        resultat = resultat + "::icone::" + icon + "::icone::";
        resultat = resultat + "::isactivity::" + activityFlag + "::isactivity::";
        resultat = resultat + "::type::" + type + "::type::";

        String itemHFunction = "";
        if (functions != null) {
            if (functions.size() > 0) {
                Iterator iteraFunc = functions.iterator();
                while (iteraFunc.hasNext()) {
                    ControlItem fonc = (ControlItem) iteraFunc.next();
                    // Function descriptions are joined with "::ItemHFunction::", the separator the
                    // string constructor splits on.
                    itemHFunction = AppUtils.appendWithSeparator(itemHFunction, "::ItemHFunction::", fonc.describe());
                }
            }
        }
        resultat = resultat + "::ListString::" + itemHFunction + "::ListString::";
        return resultat;
    }


    /**
     * icon stays null here; getIcon turns it into "" on first read.
     */
    public ActivityItem(String activityId, String activityLabel, String activityType, Boolean isActivity) {
        id = activityId;
        label = activityLabel;
        type = activityType;
        // The Boolean is unboxed, so passing null for isActivity throws NullPointerException.
        if (isActivity) activityFlag = "1";
        else activityFlag = "0";
        functions = new ArrayList();
    }


    /**
     * Clears the icon cache of each function; HomeConfiguration.refreshAll calls this for each
     * activity in both of its lists.
     */
    public void refresh() {
        Iterator iteraFunc = functions.iterator();
        while (iteraFunc.hasNext()) {
            ControlItem fonc = (ControlItem) iteraFunc.next();
            fonc.clearIconCache();
        }
    }


    /**
     * type, icon and activityFlag stay null with this constructor.
     */
    public ActivityItem(String activityId, String activityLabel) {
        id = activityId;
        label = activityLabel;
        functions = new ArrayList();
    }


    public void addFunction(ControlItem fonc) {
        functions.add(fonc);
    }


    public List getFunctions() {
        return functions;
    }


    /**
     * Each call wraps each function in a new ItemIcon with a new id from AppUtils.generateId,
     * keeping the order of functions.
     */
    public List getFavsIconList() {
        List resultat = new ArrayList();
        AppUtils.logValue(tag, "getFavsIconList showactivities", showActivities);
        Iterator iteraFunc = functions.iterator();
        while (iteraFunc.hasNext()) {
            ControlItem fonc = (ControlItem) iteraFunc.next();
            ItemIcon curIcone = new ItemIcon(AppUtils.generateId(), fonc);
            resultat.add(curIcone);
        }
        return resultat;
    }


    /**
     * The list starts with an "off" entry whose startactivity target is "-1", followed by one
     * startactivity entry per visible activity of the home configuration, in order. With two
     * visible activities the result holds three icons. This item's own functions are not used.
     */
    public List getActivityIconList() {
        List resultat = new ArrayList();
        ControlItem fonc = new ControlItem("startactivity", "-1", MyApp.appContext.getString(R.string.offoff));
        ItemIcon curIcone = new ItemIcon(AppUtils.generateId(), fonc);
        resultat.add(curIcone);
        AppUtils.logValue(tag, "getFavsIconList showactivities", showActivities);
        List activities = AppUtils.getHomeConfiguration().getVisibleActivities();
        Iterator iteraFunc = activities.iterator();
        while (iteraFunc.hasNext()) {
            ActivityItem activity = (ActivityItem) iteraFunc.next();
            ControlItem itemFunc = new ControlItem("startactivity", activity.getId(), activity.getLabel());
            curIcone = new ItemIcon(AppUtils.generateId(), itemFunc);
            resultat.add(curIcone);
        }
        return resultat;
    }


    public ItemIcon getActivityIcon() {
        ControlItem fonc = new ControlItem("startactivity", getId(), getLabel());
        ItemIcon curIcone = new ItemIcon(AppUtils.generateId(), fonc);
        return curIcone;
    }


    public ItemIcon getOffIcon() {
        ControlItem fonc = new ControlItem("startactivity", "-1", MyApp.appContext.getString(R.string.offoff));
        ItemIcon curIcone = new ItemIcon(AppUtils.generateId(), fonc);
        return curIcone;
    }


    public List getFunctionIconList() {
        List resultat = new ArrayList();
        // The functions come from AppUtils.getFunctionList for the device id of function "1"; when
        // there is no such function the lookup gets "". A null or empty list gives an empty
        // result.
        List list = AppUtils.getFunctionList(getFunctionValueOne());
        if (list != null) {
            if (list.size() > 0) {
                Iterator iteraFunc = list.iterator();
                while (iteraFunc.hasNext()) {
                    ControlItem fonc = (ControlItem) iteraFunc.next();
                    ItemIcon curIcone = new ItemIcon(AppUtils.generateId(), fonc);
                    resultat.add(curIcone);
                }
            }
        }
        return resultat;
    }


    public String getId() {
        return id;
    }


    public String getIcon() {
        // A null icon is replaced by "" and stored, so later reads also see "".
        if (icon == null) icon = "";
        return icon;
    }


    public void setIcon(String icone) {
        icon = icone;
    }


    public String getLabel() {
        return label;
    }


    public Boolean isActivity() {
        // Only the exact text "1" counts as an activity.
        if (activityFlag.equals("1")) return true;
        return false;
    }


    public Boolean hasAllNumberedFunctions() {
        Boolean havAllFunction = true;
        // All ten commands "0" through "9" must be present; missing any one gives false, and extra
        // commands do not matter.
        for (int i = 0; i < 10; i++) {
            if (!hasFunctionWithId("" + i)) havAllFunction = false;
        }
        return havAllFunction;
    }


    public String getFunctionValueOne() {
        ControlItem fonc = findFunctionById("1");
        if (fonc != null)
            return fonc.getDeviceId();
        else
            return "";
    }


    public Boolean hasFunctionWithId(String functionId) {
        Boolean hasFunction = false;
        Iterator iteraFunc = functions.iterator();
        while (iteraFunc.hasNext()) {
            ControlItem fonc = (ControlItem) iteraFunc.next();
            // Matches on the function's command; the loop does not stop at the first hit.
            if (fonc.getCommand().equals(functionId)) {
                hasFunction = true;
            }
        }
        return hasFunction;
    }


    public ControlItem findFunctionById(String functionCommand) {
        ControlItem resultat = null;
        Iterator functionIterator = functions.iterator();
        while (functionIterator.hasNext()) {
            ControlItem homeFunction = (ControlItem) functionIterator.next();
            // There is no break, so with duplicate commands the last matching function is
            // returned; null when none match.
            if (homeFunction.getCommand().equals(functionCommand)) resultat = homeFunction;
        }
        return resultat;
    }

}

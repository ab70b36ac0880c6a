/*
 * Keeps the home screen's activities in two lists, a main list and a secondary list, and converts
 * both to and from the tagged string form. The string constructor splits "aListString" and
 * "dListString" on "::ItemHActivity::" into ActivityItems. serialize joins them the same way, so
 * its output rebuilds the configuration. Lookup methods search by activity id, mostly over both
 * lists. setActivityIcon and saveConfig persist through AppUtils, and reloadIcons reads stored
 * icons back into the items.
 */
package com.ralnerel.swb.link.items;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeConfiguration {

    String id;
    /**
     * activities is serialized as aListString and otherActivities as dListString.
     */
    List activities, otherActivities;
    String tag = "ItemHConfiguration";


    public HomeConfiguration(String stringValue) {
        id = AppUtils.getTagValue(stringValue, "id");

        activities = new ArrayList();
        String allActivities = AppUtils.getTagValue(stringValue, "aListString");
        // An empty value leaves the list empty.
        if (!allActivities.equals("")) {
            String[] macroArray = AppUtils.splitString(allActivities, "::ItemHActivity::");
            for (int j = 0; j < macroArray.length; j++) {
                ActivityItem wvm = new ActivityItem(macroArray[j]);
                activities.add(wvm);
            }
        }

        otherActivities = new ArrayList();
        String otherActivitiesStr = AppUtils.getTagValue(stringValue, "dListString");
        if (!otherActivitiesStr.equals("")) {
            String[] macroArray = AppUtils.splitString(otherActivitiesStr, "::ItemHActivity::");
            for (int j = 0; j < macroArray.length; j++) {
                ActivityItem wvm = new ActivityItem(macroArray[j]);
                otherActivities.add(wvm);
            }
        }
    }


    public HomeConfiguration() {
        // A new configuration gets a generated id and two empty lists.
        id = AppUtils.generateId();
        activities = new ArrayList();
        otherActivities = new ArrayList();
    }


    public String serialize() {
        String resultat = "";
        resultat = resultat + "::id::" + id + "::id::";

        String aListString = "";
        if (activities != null) {
            if (activities.size() > 0) {
                Iterator iteraFunc = activities.iterator();
                while (iteraFunc.hasNext()) {
                    ActivityItem fonc = (ActivityItem) iteraFunc.next();
                    // Each activity's own serialize output is joined with "::ItemHActivity::", the
                    // separator the string constructor splits on.
                    aListString = AppUtils.appendWithSeparator(aListString, "::ItemHActivity::", fonc.serialize());
                }
            }
        }
        resultat = resultat + "::aListString::" + aListString + "::aListString::";


        String dListString = "";
        if (otherActivities != null) {
            if (otherActivities.size() > 0) {
                Iterator iteraFunc = otherActivities.iterator();
                while (iteraFunc.hasNext()) {
                    ActivityItem fonc = (ActivityItem) iteraFunc.next();
                    dListString = AppUtils.appendWithSeparator(dListString, "::ItemHActivity::", fonc.serialize());
                }
            }
        }
        resultat = resultat + "::dListString::" + dListString + "::dListString::";

        return resultat;
    }


    /**
     * Clears the cached function icons of each activity in both lists.
     */
    public void refreshAll() {
        Iterator iteraFunc = activities.iterator();
        while (iteraFunc.hasNext()) {
            ActivityItem fonc = (ActivityItem) iteraFunc.next();
            fonc.refresh();
        }

        iteraFunc = otherActivities.iterator();
        while (iteraFunc.hasNext()) {
            ActivityItem fonc = (ActivityItem) iteraFunc.next();
            fonc.refresh();
        }
    }


    public void removeActivity(String oldId) {
        // Walking from the end keeps the indices of unvisited items valid after a removal; every
        // activity with the id is removed from both lists.
        for (int i = (activities.size() - 1); i >= 0; i--) {
            ActivityItem fonc = (ActivityItem) activities.get(i);
            if (fonc.getId().equals(oldId)) activities.remove(i);
        }
        for (int i = (otherActivities.size() - 1); i >= 0; i--) {
            ActivityItem fonc = (ActivityItem) otherActivities.get(i);
            if (fonc.getId().equals(oldId)) otherActivities.remove(i);
        }
    }


    public void addActivity(ActivityItem activity) {
        activities.add(activity);
    }


    public void setActivityIcon(String id, String icone) {
        Iterator iterator;
        Boolean found = false;
        AppUtils.logString(tag, "addIcone id", id);
        AppUtils.logString(tag, "addIcone icone", icone);
        iterator = activities.iterator();
        while (iterator.hasNext()) {
            ActivityItem activity = (ActivityItem) iterator.next();
            if (activity.getId().equals(id)) {
                found = true;
                activity.setIcon(icone);
            }
        }
        // The secondary list is searched only when no main activity matched; within a list, every
        // activity with the id gets the icon.
        if (!found) {
            iterator = otherActivities.iterator();
            while (iterator.hasNext()) {
                ActivityItem activity = (ActivityItem) iterator.next();
                if (activity.getId().equals(id)) {
                    found = true;
                    activity.setIcon(icone);
                }
            }
        }
        // The configuration is saved only when an activity changed, but the icon is stored by id
        // either way, so reloadIcons can apply it later.
        if (found) saveConfig();
        AppUtils.saveActivityIcon(id, icone);
        AppUtils.logValue(tag, "addIcone found", found);
    }


    public void saveConfig() {
        AppUtils.saveHomeConfiguration(serialize());
    }


    public void addSecondaryActivity(ActivityItem activity) {
        otherActivities.add(activity);
    }


    public List getVisibleActivities() {
        List resultat = new ArrayList();
        Iterator iteraFunc = activities.iterator();
        while (iteraFunc.hasNext()) {
            ActivityItem fonc = (ActivityItem) iteraFunc.next();
            String activId = fonc.getId();
            // Activities with id "-1" are left out, and the rest keep their order.
            if (!activId.equals("-1")) resultat.add(fonc);
        }
        return resultat;
    }


    public ActivityItem getCurrentActivity() {
        // Only the main list is searched, and with duplicate ids the last match wins; null when
        // none matches.
        String curActivId = AppUtils.getCurrentActivityId();
        ActivityItem resultat = null;
        Iterator iteraFunc = activities.iterator();
        while (iteraFunc.hasNext()) {
            ActivityItem fonc = (ActivityItem) iteraFunc.next();
            if (fonc.getId().equals(curActivId)) resultat = fonc;
        }
        return resultat;
    }


    public List getOtherActivities() {
        return otherActivities;
    }


    public ActivityItem getVisibleActivity(int index) {
        // The index counts visible activities only, and the filtered list is rebuilt on each call.
        return (ActivityItem) getVisibleActivities().get(index);
    }


    public ActivityItem findActivity(String activityId) {
        ActivityItem resultat = null;
        Iterator artifactIterator = activities.iterator();
        while (artifactIterator.hasNext()) {
            ActivityItem activity = (ActivityItem) artifactIterator.next();
            // Both lists are scanned without stopping, so a match in the secondary list replaces
            // one from the main list.
            if (activity.getId().equals(activityId)) resultat = activity;
        }
        artifactIterator = otherActivities.iterator();
        while (artifactIterator.hasNext()) {
            ActivityItem activity = (ActivityItem) artifactIterator.next();
            if (activity.getId().equals(activityId)) resultat = activity;
        }
        return resultat;
    }


    public ActivityItem getOtherActivity(int index) {
        return (ActivityItem) otherActivities.get(index);
    }


    public String getActivityIconById(String activId) {
        // Stays "" when no activity has the id; otherwise it becomes the icon of the last match,
        // with the secondary list checked last and a null icon read as "" through getIcon.
        String resultat = "";
        Iterator artifactIterator = activities.iterator();
        while (artifactIterator.hasNext()) {
            ActivityItem activity = (ActivityItem) artifactIterator.next();
            if (activity.getId().equals(activId)) {
                resultat = activity.getIcon();
            }
        }
        artifactIterator = otherActivities.iterator();
        while (artifactIterator.hasNext()) {
            ActivityItem activity = (ActivityItem) artifactIterator.next();
            if (activity.getId().equals(activId)) {
                resultat = activity.getIcon();
            }
        }
        return resultat;
    }


    public void reloadIcons() {
        Iterator iteraFunc = activities.iterator();
        while (iteraFunc.hasNext()) {
            ActivityItem homeFunction = (ActivityItem) iteraFunc.next();
            String newIcon = AppUtils.loadActivityIcon(homeFunction.getId());
            // An empty stored icon leaves the current icon in place.
            if (!newIcon.equals("")) {
                homeFunction.setIcon(newIcon);
            }
        }
        iteraFunc = otherActivities.iterator();
        while (iteraFunc.hasNext()) {
            ActivityItem homeFunction = (ActivityItem) iteraFunc.next();
            String newIcon = AppUtils.loadActivityIcon(homeFunction.getId());
            if (!newIcon.equals("")) {
                homeFunction.setIcon(newIcon);
            }
        }
    }


    public ControlItem findFunctionById(String functionId) {
        Iterator iterator;
        iterator = activities.iterator();
        while (iterator.hasNext()) {
            ActivityItem activity = (ActivityItem) iterator.next();
            // The main list is searched first and the first activity holding the command wins;
            // within that activity the last matching function is returned.
            if (activity.findFunctionById(functionId) != null) {
                return activity.findFunctionById(functionId);
            }
        }
        iterator = otherActivities.iterator();
        while (iterator.hasNext()) {
            ActivityItem activity = (ActivityItem) iterator.next();
            if (activity.findFunctionById(functionId) != null) {
                return activity.findFunctionById(functionId);
            }
        }
        return null;
    }

}

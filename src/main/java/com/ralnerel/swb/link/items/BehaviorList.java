/*
 * Holds a list of NotifConfig behaviors and a type string, parsed from and written back to
 * "::OneBehaviorlist::...::OneBehaviorlist::::type::...::type::" text, with entries joined by
 * "::OneBehavior::". Every accessor finds its behavior by name through findBehavior. The checks
 * for "onlynewnotif", "notifoff" and hasBehaviorValue fall back to false when the behavior is
 * absent. The setters, getters and "on"/"off" helpers call straight into the found object.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BehaviorList
{
  /**
   * Raw list whose entries are all NotifConfig objects built by the constructor; the loops cast it
   * to that type.
   */
  List behaviors;
  String type;

  /**
   * An empty list still yields the outer markers with nothing between them, and a null type is
   * written as empty.
   */
  public String toJsonString()
  {
    if (this.type == null) this.type = "";
    String prebeh = "";
    if (this.behaviors.size() > 0) {
      for (NotifConfig nb : (List<NotifConfig>) behaviors) 
      	prebeh = AppUtils.appendWithSeparator(prebeh, "::OneBehavior::", nb.serialize());   
    }
    String prebeh2 = "::OneBehaviorlist::" + prebeh + "::OneBehaviorlist::";
    String output = prebeh2 + "::type::" + this.type + "::type::";
    return output;
  }

  /**
   * Scans the whole list without stopping, so with duplicate names the last match wins; returns
   * null when none matches.
   */
  public NotifConfig findBehavior(String nom) {
    NotifConfig leNotifConf = null;
    for (NotifConfig nb : (List<NotifConfig>) behaviors) {
      if (nb.getName().equals(nom)) leNotifConf = nb;
    }
    return leNotifConf;
  }

  public BehaviorList(String complete)
  {
    this.type = AppUtils.extractTag(complete, "type");
    String prebeh2 = AppUtils.extractTag(complete, "OneBehaviorlist");
    // Each piece between separators becomes one NotifConfig, kept in text order.
    String[] liste = AppUtils.splitBy(prebeh2, "::OneBehavior::");
    this.behaviors = new ArrayList();
    for (int i = 0; i < liste.length; i++){
    	NotifConfig nb = new NotifConfig(liste[i]);
      this.behaviors.add(nb);
    }
  }

  public Boolean isOnlyNewNotif()  {
      Boolean result = false;
      NotifConfig behavior = findBehavior("onlynewnotif");
      if (behavior != null) result = behavior.isEnabled();
      return result;
  }

  public Boolean isNotifOff() { 
	  Boolean result = false;
      NotifConfig behavior = findBehavior("notifoff");
      if (behavior != null) result = behavior.isEnabled();
      return result;
 }

  /**
   * False when name1 is missing; otherwise asks that behavior whether its option name2 is enabled.
   */
  public Boolean hasBehaviorValue(String name1, String name2) {
	  Boolean result = false;
      NotifConfig behavior = findBehavior(name1);
      if (behavior != null) result = behavior.isOptionEnabled(name2);
      return result;
  }

  /**
   * Precondition: name1 must exist, since findBehavior returns null otherwise and the call throws
   * NullPointerException. The same holds for the setters, getters and "on"/"off" helpers below.
   */
  public void setBehaviorValue(String name1, String name2, Boolean option) {
      findBehavior(name1).setOptionEnabled(name2, option);
  }

  /**
   * The value is stored through setDelay; the Arg and Extra setters likewise map to setFrom and
   * setTo, and the getters read the same three fields back.
   */
  public void setBehaviorName(String name1, String newName) {
      findBehavior(name1).setDelay(newName);
  }
  
  public void setBehaviorArg(String name1, String newName) {
      findBehavior(name1).setFrom(newName);
  }
  
  public void setBehaviorExtra(String name1, String extra) {
      findBehavior(name1).setTo(extra);
  }
  
  public String getBehaviorName(String name1) {
      return findBehavior(name1).getDelayText();
  }
  
  public String getBehaviorValue(String name1) {
      return findBehavior(name1).getFrom();
  }

  public String getBehaviorExtra(String name1) {
      return findBehavior(name1).getTo();
  }
  
  public Boolean isOn() { 
	  return findBehavior("on").isEnabled();
  }

  public Boolean isOnSetting() {
      return findBehavior("on").isDelayEnabled();
  }

  public int getOnCount() {
      return findBehavior("on").getDelay();
  }

  public Boolean isOff() { 
	  return findBehavior("off").isEnabled();
  }

  public NotifConfig getOffBehavior() {
      return findBehavior("off");
  }

  /**
   * Builds one configuration item per behavior, in list order.
   */
  public ArrayList getDescriptions(Context context)
  {
    ArrayList rep = new ArrayList();
    for (NotifConfig confNotif : (List<NotifConfig>) behaviors) {
      rep.add(confNotif.createConfItem(context));
    }
    return rep;
  }
}

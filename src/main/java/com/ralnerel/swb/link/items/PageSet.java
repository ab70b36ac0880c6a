/*
 * Keeps a group of item panels (items and subItems) together with string attributes and a settings
 * box, and converts it to and from text in which each value sits between two copies of its tag,
 * like ::face::value::face::. The parsing constructors read those tags with AppUtils.extractTag
 * and turn each chunk of panel data into an ItemPanel. serialize and its variants write the same
 * tags back, so their output feeds the constructors. save stores that text and can send it to the
 * watch as a new or an updated page set. The resolve methods walk from panel to panel through page
 * sets loaded by ref, carrying the refs found so far in a string that is passed down the
 * recursion.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

public class PageSet {
    String ref; // "-1..." widget group, "-2..." smart group
    String alpha;
    String face;
    String starred;
    String firstSave;
    String lastSave;
    String currentFilterList;
    String background;
    String panelsRefList; // only used by subPanels
    /**
     * Stays null until a non-empty sbox tag is parsed or putSetting is called; while it is null,
     * every typed getter returns its default.
     */
    StringListBox store;
    /**
     * Raw list of ItemPanel; every first-item helper below reads element 0, so most of them need
     * at least one panel.
     */
    List items;
    /**
     * Left null by the (context, s, loadIcons) constructor; the loops below check for null before
     * using it.
     */
    List subItems;

    private String logTag = "";



    /**
     * New widget group: the "-1;" prefix makes getStorageDir choose the widget groups path, and
     * alpha "100" reads as visible in isVisible. store stays null.
     */
    public PageSet(){
        ref = "-1;" + AppUtils.newUniqueId();
        alpha="100";
        face="";
        starred="";
        firstSave = "";
        lastSave = "";
        currentFilterList = "";
        background="";
        panelsRefList="";
        items=new ArrayList();
        subItems=new ArrayList();

    }

    /**
     * Parses only the header and the main panel list; ref is always "temp", and subItems and
     * panelsRefList stay null. serialize later turns a null panelsRefList into "".
     */
    public PageSet(Context context,String s,Boolean loadIcons){
        AppUtils.logEvent(context, logTag, "ItemPageSet2", "ItemPageSet");
        ref = "temp";
        alpha = AppUtils.extractTag(s, "alphabackground");
        face = AppUtils.extractTag(s,"face");
        starred = AppUtils.extractTag(s,"starred");
        firstSave = AppUtils.extractTag(s,"firstsave");
        lastSave = AppUtils.extractTag(s,"lastsave");
        currentFilterList = AppUtils.extractTag(s,"currentfilterslist");
        String sbox = AppUtils.extractTag(s,"sbox");
        // A missing or empty sbox leaves store null, so stored settings fall back to the defaults
        // of their getters.
        if (AppUtils.hasContent(sbox)) store= new StringListBox(sbox);
        background = AppUtils.extractTag(s,"background");
        String tempItemDataLists = AppUtils.extractTag(s, "panellistdata");
        items=new ArrayList();

        // Empty panellistdata leaves items empty, so getFirstItem returns null and getRowCount
        // would throw for this object.
        if(!tempItemDataLists.equals("")) {
            String[] tempItemDatas = AppUtils.splitBy(tempItemDataLists, "::itemPanelData::");
            for (int n = 0; n < tempItemDatas.length; n++) {
                ItemPanel tempItemPanel = new ItemPanel(tempItemDatas[n],context);
                items.add(tempItemPanel);
            }

        }
    }

    /**
     * An empty key makes the text's own ref tag the ref, with "temp" as the fallback; a non-empty
     * key overrides any ref in the text.
     */
    public  PageSet(Context context,String key,String s) {
        if (key.equals("")) {
            ref = AppUtils.extractTag(s, "ref");
            if (ref.equals("")) ref = "temp";
        } else {
            ref = key;
        }
        alpha = AppUtils.extractTag(s, "alphabackground");
        face = AppUtils.extractTag(s, "face");
        // face and background are also copied to preferences under the key argument; reloadFace
        // reads "facefilename"+ref, so the two match only when key equals ref (with an empty key
        // the prefix alone is used).
        AppUtils.putPref(context, "facefilename"+key, face);
        starred = AppUtils.extractTag(s, "starred");
        firstSave = AppUtils.extractTag(s, "firstsave");
        lastSave = AppUtils.extractTag(s, "lastsave");
        currentFilterList = AppUtils.extractTag(s, "currentfilterslist");
        background = AppUtils.extractTag(s, "background");
        AppUtils.putPref(context, "panelbackground"+key, background);
        String sbox = AppUtils.extractTag(s, "sbox");
        if (AppUtils.hasContent(sbox)) store = new StringListBox(sbox);
        panelsRefList = AppUtils.extractTag(s, "panelsRefList");
        items = new ArrayList();
        subItems = new ArrayList();
        String tempItemDataLists = AppUtils.extractTag(s, "panellistdata");
        if (!tempItemDataLists.equals("")) {
            String[] tempItemDatas = AppUtils.splitBy(tempItemDataLists, "::itemPanelData::");
            for (int n = 0; n < tempItemDatas.length; n++) {
                ItemPanel tempItemPanel = new ItemPanel(tempItemDatas[n],context);
                items.add(tempItemPanel);
            }

        }
        // Sub panels come from their own tag, split by "::subPanelData::", which mirrors the
        // output of serializeWithItems.
        String tempSubItemDataLists = AppUtils.extractTag(s, "subpanellistdata");
        if (!tempSubItemDataLists.equals("")) {
            String[] tempItemDatas = AppUtils.splitBy(tempSubItemDataLists, "::subPanelData::");
            for (int n = 0; n < tempItemDatas.length; n++) {
                ItemPanel tempItemPanel = new ItemPanel(tempItemDatas[n],context);
                subItems.add(tempItemPanel);
            }
        }
    }

    /**
     * Differs from the three-argument constructor in three ways: an empty key with no ref tag
     * leaves ref as "" instead of "temp", panels are built with loadIcons, and sub panel data is
     * not parsed, so subItems stays empty.
     */
    public PageSet(Context context, String key, String s, Boolean loadIcons) {
        if (key.equals("")) {
            ref = AppUtils.extractTag(s, "ref");
        } else {
            ref = key;
        }
        alpha = AppUtils.extractTag(s, "alphabackground");
        face = AppUtils.extractTag(s, "face");
        AppUtils.putPref(context, "facefilename"+key, face);
        starred = AppUtils.extractTag(s, "starred");
        firstSave = AppUtils.extractTag(s, "firstsave");
        lastSave = AppUtils.extractTag(s, "lastsave");
        currentFilterList = AppUtils.extractTag(s, "currentfilterslist");
        background = AppUtils.extractTag(s, "background");
        AppUtils.putPref(context, "panelbackground"+key, background);
        panelsRefList=AppUtils.extractTag(s, "panelsRefList");
        String sbox = AppUtils.extractTag(s, "sbox");
        if (AppUtils.hasContent(sbox)) store = new StringListBox(sbox);
        items = new ArrayList();
        subItems=new ArrayList();
        String tempItemDataLists = AppUtils.extractTag(s, "panellistdata");
        if (!tempItemDataLists.equals("")) {
            String[] tempItemDatas = AppUtils.splitBy(tempItemDataLists, "::itemPanelData::");
            for (int n = 0; n < tempItemDatas.length; n++) {
                ItemPanel tempItemPanel = new ItemPanel(tempItemDatas[n],context,loadIcons);
                items.add(tempItemPanel);
            }
        }
        // Guarantees one panel, so items.get(0), getRowCount and the other first-item helpers do
        // not fail on a page set stored with no panels.
        if (items.size() == 0) items.add(new ItemPanel(true, key));
    }

    /**
     * Replaces null fields with defaults on the object itself before writing, so calling this
     * method also repairs the object.
     */
    public String serialize(Context context){
        if (alpha==null) alpha="100";
        if (background==null) background="";
        if (face==null) face="";
        if (starred==null) starred="";
        if (firstSave==null) firstSave="";
        if (lastSave==null) lastSave="";
        if (currentFilterList==null) currentFilterList="";
        if (panelsRefList==null) panelsRefList="";
        // ref, background, panelsRefList and sbox are written in the same tag form as the rest;
        // only some are followed by a newline, and extractTag finds a value by its tags, not by
        // line.
        String result = "::ref::" + this.ref + "::ref::";
        result += "::alphabackground::" + this.alpha + "::alphabackground::\n";
        result += "::face::" + this.face + "::face::\n";
        result += "::starred::" + this.starred + "::starred::\n";
        result += "::firstsave::" + this.firstSave + "::firstsave::\n";
        result += "::lastsave::" + this.lastSave + "::lastsave::\n";
        result += "::currentfilterslist::" + this.currentFilterList + "::currentfilterslist::\n";

        // An empty background is replaced with the default for this ref and kept in the field, so
        // a later getBackgroundBitmap decodes that value instead of loading the default bitmap.
        if (background.equals("")) background=AppUtils.defaultBackground(context,ref);
        result += "::background::" + this.background + "::background::";
        result += "::panelsRefList::" + this.panelsRefList + "::panelsRefList::\n";
        // The sbox tag is written only when a store exists; when the parsers find no sbox tag,
        // store stays null, which matches this.
        if (this.store!=null) {
            result += "::sbox::" + this.store.toJson() + "::sbox::";
        }
        return result;
    }


    /**
     * Header plus every main and sub panel with its icons; both list tags are always written, and
     * the parsers skip a list whose content is empty.
     */
    public String serializeWithItems(Context context) {
        String result = serialize(context);
        String tempItemDatas = "";
        if (items!=null) {
            if (items.size() > 0) {
                for (Object itemSlot : items) {
                    tempItemDatas = AppUtils.appendEntry(tempItemDatas, "::itemPanelData::", ((ItemPanel) itemSlot).serializeWithIcons(context));
                }
            }
        }
        String tempSubItemDatas = "";
        if (subItems!=null) {
            if (subItems.size() > 0) {
                for (Object itemSlot : subItems) {
                    tempSubItemDatas = AppUtils.appendEntry(tempSubItemDatas, "::subPanelData::", ((ItemPanel) itemSlot).serializeWithIcons(context));
                }
            }
        }
        return result + "::panellistdata::" + tempItemDatas + "::panellistdata::\n::subpanellistdata::"+ tempSubItemDatas +"::subpanellistdata::";
    }

    /**
     * Like serializeWithItems, but each main panel uses serializeAll, and the sub panel list is
     * always written empty.
     */
    public String serializeItems(Context context) {
        String result = serialize(context);
        String tempItemDatas = "";
        if (items!=null) {
            if (items.size() > 0) {
                for (Object itemSlot : items) {
                    tempItemDatas = AppUtils.appendEntry(tempItemDatas, "::itemPanelData::", ((ItemPanel) itemSlot).serializeAll(context));
                }
            }
        }
        return result + "::panellistdata::" + tempItemDatas + "::panellistdata::\n::subpanellistdata::::subpanellistdata::";
    }


    // collects the widget panel refs of this page set and, if resolveBelow, of the sub panels found
    public String resolveWidgetPanels(Context context, Boolean resolveBelow, String currentSubPanelRefs) {
        // futureSubPanelRefs gathers only the refs first found at this level and drives the
        // recursion; currentSubPanelRefs gathers everything found anywhere. Example: with A
        // already known and panels yielding B and C, both strings gain B and C, and only B and C
        // are loaded below.
        String futureSubPanelRefs="";
        if (items!=null) {
            if (items.size() > 0) {
                for (Object item : items) {
                    String newRefs=((ItemPanel) item).widgetPanelRefsExcept(currentSubPanelRefs);
                    if(!newRefs.equals("")) {
                        currentSubPanelRefs=AppUtils.appendEntry(currentSubPanelRefs, "::widgetpanel::", newRefs);
                        futureSubPanelRefs=AppUtils.appendEntry(futureSubPanelRefs,"::widgetpanel::",newRefs);
                    }
                    // refs already known are skipped, so sub panels are not visited twice
                }
            }
        }
        currentSubPanelRefs=AppUtils.normalizeList(currentSubPanelRefs,"::widgetpanel::"); // this is something that could have been used before
        futureSubPanelRefs=AppUtils.normalizeList(futureSubPanelRefs,"::widgetpanel::"); // this is used next
        // The non-short-circuit & evaluates both sides; the recursion runs only when new refs
        // exist and resolveBelow is true, and the nested calls pass true so the walk continues to
        // every depth.
        if (!futureSubPanelRefs.equals("")&resolveBelow) {
            ArrayList<PageSet> temp = AppUtils.loadPageSets(context, futureSubPanelRefs);
            for (PageSet subPanel : temp) {
                // Each nested page set gets the refs gathered so far, and its result is merged
                // back with mergeEntries so the siblings that follow see it.
                String subPanelResults = subPanel.resolveWidgetPanels(context, true, currentSubPanelRefs);
                if (!subPanelResults.equals("")) {
                    currentSubPanelRefs = AppUtils.mergeEntries(currentSubPanelRefs, "::widgetpanel::", subPanelResults);
                }
            }
        }
        return currentSubPanelRefs;
    }


    /**
     * Collects under "::anotheritem::" the refs reported by anotherItemRefs for itemToFind. Widget
     * panel refs are used only to pick the page sets to load next; unlike resolveWidgetPanels,
     * they are not added to currentSubPanelRefs.
     */
    public String resolveAnotherItem(Context context,Boolean resolveBelow,String currentSubPanelRefs,String itemToFind){
        String futureSubPanelRefs="";
        String anotherItemRefs="";
        if (items!=null) {
            if (items.size() > 0) {
                for (Object item : items) {
                    // anotherItemRefs is overwritten for each panel and appended immediately, so
                    // the results of every panel are kept.
                    anotherItemRefs=((ItemPanel) item).anotherItemRefs(currentSubPanelRefs,itemToFind);
                    String newRefs=((ItemPanel) item).widgetPanelRefsExcept(currentSubPanelRefs);
                    if(!anotherItemRefs.equals("")) currentSubPanelRefs=AppUtils.appendEntry(currentSubPanelRefs, "::anotheritem::", anotherItemRefs);
                    if(!newRefs.equals("")) {
                        futureSubPanelRefs=AppUtils.appendEntry(futureSubPanelRefs,"::widgetpanel::",newRefs);
                    }
                }
            }
        }

        currentSubPanelRefs=AppUtils.normalizeList(currentSubPanelRefs,"::anotheritem::"); // this is something that could have been used before
        futureSubPanelRefs=AppUtils.normalizeList(futureSubPanelRefs,"::widgetpanel::"); // this is used next
        if (!futureSubPanelRefs.equals("")&resolveBelow) {
            ArrayList<PageSet> temp = AppUtils.loadPageSets(context, futureSubPanelRefs);
            for (PageSet subPanel : temp) {
                String subPanelResults = subPanel.resolveAnotherItem(context, true, currentSubPanelRefs,itemToFind);
                if (!subPanelResults.equals("")) currentSubPanelRefs = AppUtils.mergeEntries(currentSubPanelRefs, "::anotheritem::", subPanelResults);
            }
        }
        return currentSubPanelRefs;
    }



    /**
     * Asks every panel in both lists to drop the ref; the page set is saved with items and a watch
     * update only when at least one panel reports a removal.
     */
    public void removeWidgetGroup(Context context,String ref) {
        Boolean saveNeeded=false;
        AppUtils.log(logTag, "removeOneWidgetGroupfromPie ref", ref);
        if (items!=null) {
            if (items.size() > 0) {
                for (Object item : items) {
                    if (((ItemPanel) item).removeWidgetGroup(ref)) saveNeeded = true;
                    AppUtils.logEvent(context, logTag, "removeOneWidgetGroupfromPie", ((ItemPanel) item).getRef());
                }
            }
        }
        if (subItems!=null) {
            if (subItems.size() > 0) {
                for (Object item : subItems) {
                    if (((ItemPanel) item).removeWidgetGroup(ref)) saveNeeded = true;
                }
            }
        }

        AppUtils.logBoolean(logTag, "removeOneWidgetGroupfromPie needSave", saveNeeded);
        if (saveNeeded) save(context,true,true);
    }

    /**
     * Checks main panels only, not subItems, and uses saveIfNeeded, which skips empty smart groups
     * and sends an update, not a new page set.
     */
    public void saveIfItemMatches(Context context,String itemRef){
        Boolean wasDeleted=false;
        if (items!=null) {
            if (items.size() > 0) {
                for (Object item : items) {
                    if (((ItemPanel) item).removeWidgetGroup(itemRef)) wasDeleted = true;
                }
            }
        }
        if (wasDeleted) saveIfNeeded(context);
    }

    /**
     * Refreshes the icon, lets every panel in both lists update its copy of it, then always saves
     * with items and a watch push; the global MyApp.appContext is used because no context is
     * passed in.
     */
    public void applyTo(ItemIcon selected) {
        selected.updateIcon();
        if (items!=null) {
            if (items.size() > 0) {
                for (Object item : items) {
                    ((ItemPanel) item).updateOneItemIcon(selected);
                }
            }
        }
        if (subItems!=null) {
            if (subItems.size() > 0) {
                for (Object item : subItems) {
                    ((ItemPanel) item).updateOneItemIcon(selected);
                }
            }
        }
        save (MyApp.appContext,true,true);
    }


    /**
     * Asks every panel in both lists to refresh its icons.
     */
    public void checkBitmaps(Context context) {
        AppUtils.log(logTag, "checkBitmaps", "start");
        if (items!=null){
            if(items.size() > 0) {
                for (Object item : items) {
                    ((ItemPanel) item).refreshIcons(context);
                }
            }}
        if (subItems!=null){
            if(subItems.size() > 0) {
                for (Object item : subItems) {
                    ((ItemPanel) item).refreshIcons(context);
                }
            }}
        AppUtils.log(logTag, "checkBitmaps", "end");
    }

    /**
     * Creates the store on first write, so a page set parsed without an sbox still accepts
     * settings.
     */
    public void putSetting(String what,String value){
        if (store==null) store=new StringListBox();
        store.put(what,value);
    }

    public String getSetting(String what){
        if (store!=null) return store.lookup(what);
        return "";
    }

    /**
     * An empty or missing value gives defaultValue; any other value goes through Integer.parseInt,
     * which throws NumberFormatException on non-numeric text. Example: with no store, getTimeout
     * returns 10.
     */
    public int getIntSetting(String what,int defaultValue) {
        int result = defaultValue;
        if (store != null) {
            String temp = getSetting(what);
            if (!temp.equals("")) result = Integer.parseInt(temp);
        }
        return result;
    }

    public void putIntSetting(String what,int value) {
        String temp = String.valueOf(value);
        putSetting(what, temp);
    }

    /**
     * "1" reads as true, any other non-empty text (such as "0" or "yes") as false, and an empty
     * value as defaultValue.
     */
    public Boolean getBooleanSetting(String what,Boolean defaultValue){
        Boolean result=defaultValue;
        if (store!=null) {
            String temp=getSetting(what);
            if (!temp.equals("")) result=temp.equals("1");
        }
        return result;
    }


    public int getTimeoutOn () {return getIntSetting("behaviourtimeouton",10);}
    public void setTimeoutOn (int what) {putIntSetting("behaviourtimeouton",what);}

    public int getTimeout () {return getIntSetting("behaviourtimeout",10);}
    public void setTimeout (int what) {putIntSetting("behaviourtimeout", what);}

    public void putBooleanSetting(String what,Boolean value) {
        String temp = (value)?"1":"0";
        putSetting(what, temp);
    }

    public int getCycleOn () {return getIntSetting("behaviourCycleOn",10);}
    public void setCycleOn (int what) {putIntSetting("behaviourCycleOn",what);}

    public int getCycleOff () {return getIntSetting("behaviourCycleOff",50);}
    public void setCycleOff (int what) {putIntSetting("behaviourCycleOff", what);}


    /**
     * Stay-on, auto-on and cycle are reported as true only when isAllEnabled also holds, so one
     * hidden icon turns them off while visibility checking is active; the two timeout flags ignore
     * visibility.
     */
    public Boolean isStayOn(){return getBooleanSetting("behaviourstayon",false)&isAllEnabled();}
    public Boolean isAutoOnActive(){return getBooleanSetting("behaviourautoonOn",false)&isAllEnabled();}
    public Boolean isAutoOn(){return getBooleanSetting("behaviourautoon",false)&isAllEnabled();}
    public Boolean isTimeoutEnabled(){return getBooleanSetting("behaviourtimeoutenabled",false);}
    public Boolean isTimeoutEnabledOn(){return getBooleanSetting("behaviourtimeoutenabledOn",false);}
    public Boolean isCycleEnabled(){return getBooleanSetting("behaviourcycleenabled",false)&isAllEnabled();}

    public void setStayOn(Boolean what){putBooleanSetting("behaviourstayon",what);}
    public void setAutoOn(Boolean what){putBooleanSetting("behaviourautoon",what);}
    public void setTimeoutEnabled(Boolean what){putBooleanSetting("behaviourtimeoutenabled",what);}

    public void setAutoOnActive(Boolean what){putBooleanSetting("behaviourautoonOn",what);}
    public void setTimeoutEnabledOn(Boolean what){putBooleanSetting("behaviourtimeoutenabledOn",what);}
    public void setCycle(Boolean what){putBooleanSetting("behaviourcycleenabled",what);}


    /**
     * True unless visibility checking is on and some panel in either list reports icons that are
     * not all visible; empty or null lists give true, and the loop keeps going after the first
     * failure.
     */
    public Boolean isAllEnabled() {// return if any fails
        Boolean result = true;
        if (AppUtils.shouldCheckVisibility()) {
            if (items != null) {
                if (items.size() > 0) {
                    for (Object item : items) {
                        if (!((ItemPanel) item).allIconsVisible()) result = false;
                    }
                }
            }
            if (subItems != null) {
                if (subItems.size() > 0) {
                    for (Object item : subItems) {
                        if (!((ItemPanel) item).allIconsVisible()) result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Passes state to setAllEnabled on every panel in both lists; no setting is stored in the box.
     */
    public void setAllStayOn(Boolean state) {
        if (items!=null) {
            if (items.size() > 0) {
                for (Object item : items) {
                    ((ItemPanel) item).setAllEnabled(state);
                }
            }
        }
        if (subItems!=null) {
            if (subItems.size() > 0) {
                for (Object item : subItems) {
                    ((ItemPanel) item).setAllEnabled(state);
                }
            }
        }
    }


    /**
     * Icon count of the first panel; getFirstItem returns null when items is empty, so this needs
     * at least one panel.
     */
    public int getRowCount() {
        return getFirstItem().getIconCount();
    }


    /**
     * Visibility is stored in the sign of alpha: positive is visible, while zero or negative is
     * hidden.
     */
    public Boolean isVisible(){
        Boolean result=true;
        if (getAlpha()<=0) result=false;
        return result;

    }

    /**
     * This and the next four helpers call items.get(0) directly, so an empty list throws
     * IndexOutOfBoundsException.
     */
    public Boolean checkFirstItem(Context context) {
        return ((ItemPanel) items.get(0)).isRoundLayout(context);
    }

    public void setFirstItemState(Context context, Boolean state) {
        ((ItemPanel) items.get(0)).setFreeLayout(context, state);
    }

    public void setFirstItemBitmap(Bitmap tempBitmap) {
        ((ItemPanel) items.get(0)).setPanelIconBitmap(tempBitmap);
    }

    public String getFirstItemRef() {
        return ((ItemPanel) items.get(0)).getPanelIcon();
    }

    public Bitmap getFirstItemBitmap() {
        return ((ItemPanel) items.get(0)).getPanelIconBitmap();
    }

    /**
     * Hiding negates the magnitude instead of clearing it, so showing again restores the earlier
     * level. Example: 80 becomes -80, then 80 again; alpha 0 stays 0 and stays hidden.
     */
    public void setVisible(Boolean what){
        int newAlpha = Math.abs(getAlpha());
        if (!what) newAlpha=-newAlpha;
        setAlpha(newAlpha);
    }

    /**
     * Replaces the panel list with a new list holding only this panel; sub panels are left as they
     * are.
     */
    public void setSingleItem(ItemPanel running){
        items = new ArrayList();
        items.add(running);
    }

    public Boolean isSmartGroup() {
        return ref.startsWith("-2");
    }

    /**
     * Smart groups ("-2" refs) with zero rows are not saved; everything else is, and sent to the
     * watch with its panels.
     */
    public void saveIfNeeded(Context context) {
        // getRowCount runs first, so this also needs at least one panel. When saving, the page set
        // is stored through savePageSet, then save writes its data and sends an update without
        // saving each panel.
        Boolean needSave=true;
        Boolean IsReadOnly = isSmartGroup(); // smart group
        if (getRowCount()==0&IsReadOnly) needSave=false;
        if (needSave) {
            AppUtils.savePageSet(context, this);
            save(context, false, true);
        }
    }

    public ItemPanel getFirstItem(){
        return (ItemPanel) ((items.size() > 0) ? items.get(0) : null);
    }


    public List getFirstItemChildren() {
        return getFirstItem().getIconList();
    }

    public List loadPanelsFromRefs(Context context) {
        // loads the panels of every ref in panelsRefList
        List result = new ArrayList();
        // String.split takes a regex, but this separator has no metacharacters; the panels loaded
        // for each ref are appended in ref order.
        String[] refs = panelsRefList.split("::itemPanelRef::");
        for (int n = 0; n < refs.length; n++ ) result.addAll (AppUtils.loadPanels(context, refs[n]));
        return result;
    }

    public String getSaveFileName(Context context) {
        // The file name is the widget group string resource, then the ref, then the extension;
        // getPngFileName follows the same pattern.
        return context.getString(R.string.widgetgroup) + getRef() + ".txt";
    }

    public String getPngFileName(Context context) {
        return context.getString(R.string.widgetgroup) + getRef() + ".png";
    }


    public String getStorageDir(Context context) {
        // Only refs that begin with "-1" use the widget groups path; every other ref, including
        // "temp" and "-2" smart groups, uses the smart groups path.
        return ref.startsWith("-1")? context.getString(R.string.widgetgroupspath):context.getString(R.string.smartgroupspath);
    }


    /**
     * An empty background loads the bundled default "material1"; otherwise the stored string is
     * decoded into a bitmap.
     */
    public Bitmap getBackgroundBitmap(Context context) {
        Bitmap tempText;
        if (background.equals(""))
            tempText = AppUtils.loadDefaultBitmap(context, "material1");
        else
            tempText = AppUtils.decodeBitmap(background);
        return tempText;
    }
    public Bitmap getPreviewBitmap(Context context) {
        Bitmap result;
        if (!face.equals("")) {
            // A face name containing "jpg" is read as a file in a preview folder; any other name
            // is read as a folder that holds preview.png. Example: "abc" resolves to the file
            // preview.png inside the folder abc.
            String filePath = face.contains("jpg")?("/BeautifulWatches/preview/" +  face):"/Facer/" + face + "/preview.png";
            result = AppUtils.loadBitmap(context, filePath);
        } else
             result= AppUtils.loadDefaultBitmap(context, "face");
        return result;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Reads back the face that the constructors copied to preferences, then saves without saving
     * panels and sends an update to the watch.
     */
    public void reloadFace(Context context) {
        face = AppUtils.getPref(context, "facefilename"+ref, "");
        save(context, false, true); // changed face, but not items
    }


    public String getFirstSave() {
        return firstSave;
    }

    public String getLastSave() {
        return lastSave;
    }

    public String getRef() {
        return ref;
    }

    /**
     * Only "1" counts as starred; null or any other value gives false.
     */
    public Boolean isStarred() {
        Boolean result = false;
        if (starred != null) result = starred.equals("1");
        return result;
    }

    public void setFirstSave(String firstSave) {
        this.firstSave = firstSave;
    }

    public void setLastSave(String lastSave) {
        this.lastSave = lastSave;
    }

    /**
     * "1" becomes "0", and any other value, including "", becomes "1"; a null starred would throw
     * here, but the default constructor sets "".
     */
    public void toggleStarred() {
        starred = (starred.equals("1"))?"0":"1";
    }

    public List getItems(){ return items;}

    public List getSubItems(){ return subItems;}

    public void setAlpha(int alpha) {
        this.alpha = String.valueOf(alpha);
    }

    /**
     * Stores the caller's list object itself, so later changes to that list are seen here.
     */
    public void setItems(List ituemPanelList){
        items = ituemPanelList;
    }

public void setSubItems(List subItemsList){
    subItems = subItemsList;
}



    /**
     * True unless some main panel reports allIconsNotQuick as false; sub panels are not checked.
     */
    public Boolean isAllSaved() {// return if any fails
        Boolean result = true;
        if (items!=null)
        if (items.size() > 0) {
            for (Object item : items) {
                if (!((ItemPanel) item).allIconsNotQuick()) result = false;
            }
        }
        return result;
    }

    /**
     * Presence is a substring test on panelsRefList, not an exact match of one entry. A new ref is
     * appended with the separator in front and added to subItems; a known ref replaces the stored
     * panel.
     */
    public void addSubPanel(Context context,ItemPanel running){

        AppUtils.logInt(context, logTag, "SubPanelList.size()", subItems.size());
        if (!panelsRefList.contains(running.getRef())){
            panelsRefList += "::itemPanelRef::" + running.getRef();
            AppUtils.logEvent(context, logTag, "addSubPanel panelsRefList", panelsRefList);
            for (Object el : subItems) AppUtils.logEvent(context, logTag, "el.getref() 3", ((ItemPanel) el).getRef());
            subItems.add(running);
            for (Object el : subItems) AppUtils.logEvent(context, logTag, "el.getref() 4", ((ItemPanel) el).getRef());
        } else if (subItems!=null){
            // already referenced: replace the stored panel with the same ref
            AppUtils.logEvent(context, logTag, "SubPanelList != null", panelsRefList);
            int i = 0;
            int x=-1;
            for (Object el : subItems){
                if (((ItemPanel) el).getRef().equals(running.getRef())) x=i;
                i++;

            }
            // When several panels share the ref, x ends at the last one; when none matches,
            // subItems is left unchanged.
            if (x>-1) subItems.set(x,running);
        }
        AppUtils.logInt(context, logTag, "SubPanelList.size() 2", subItems.size());
    }

    /**
     * Rebuilds subItems without panels of this ref, clears the stored icon data preference for it,
     * and removes it from panelsRefList, so addSubPanel will treat it as new again.
     */
    public void removeSubPanel(Context context, String ref) {
        List newSubPanelList = new ArrayList();
        for (Object el : subItems)
            if (!((ItemPanel) el).getRef().equals(ref)) {
                newSubPanelList.add(el);
            }
        subItems = newSubPanelList;
        AppUtils.putPref(context, "IconsData" + ref, "");

        panelsRefList = AppUtils.removeEntry(panelsRefList, "::itemPanelRef::", ref);
    }

    public void save (Context context, Boolean withItems,Boolean updateWatch) {
        // Nothing is written or sent until the "sendInitDatatoWeardone" preference is true.
        if (AppUtils.getBooleanPref("sendInitDatatoWeardone", false)) {

            String data = serializeWithItems(context);
            // The full serialization, sub panels included, is stored under "ItemPageSet"+ref
            // whatever withItems is; withItems only decides whether each panel is also saved.
            AppUtils.putData("ItemPageSet" + ref, data);
            AppUtils.logEvent(context, logTag, "ItemPageSet save", "ItemPageSet" + ref);
            AppUtils.logInt(context, logTag, "ItemPanelList.size()", items.size());
            AppUtils.logInt(context, logTag, "SubPanelList.size()", subItems.size());

            if (withItems) saveItems(context);

            // A watch message is sent only if sending is possible and updateWatch is true; saving
            // with items sends a new page set, while a plain save sends an update.
            if (AppUtils.canSendToWatch(context)&&updateWatch){
                if (withItems) {
                    pushNewToWatch(context);
                } else {
                    updateWatch(context);
                }
            }

        }
    }

    /**
     * Returns the first matching icon, searching main panels before sub panels; null when none
     * matches.
     */
    public ItemIcon findPanel(String recentUuid) {
        ItemIcon foundPanel=null;

        if (items!=null) {
            if (items.size() > 0) {
                for (Object item : items) {
                    if (((ItemPanel) item).findIconByRef(recentUuid)!=null) return ((ItemPanel) item).findIconByRef(recentUuid);
                }
            }
        }

        if (subItems!=null) {
            if (subItems.size() > 0) {
                for (Object item : subItems) {
                    if (((ItemPanel) item).findIconByRef(recentUuid)!=null) return ((ItemPanel) item).findIconByRef(recentUuid);
                }
            }
        }
        return foundPanel;

    }

    public void saveItems (Context context){
        if (items != null){
            if (items.size() > 0) {
                for (Object item : items) ((ItemPanel) item).saveItemPanel(context);
            }
        }
        if (subItems != null){
            if (subItems.size() > 0) {
                for (Object item : subItems) ((ItemPanel) item).saveItemPanel(context);
            }
        }

    }

    /**
     * The message is "updateItemPageSet/", then the ref, a colon and the data; pushNewToWatch uses
     * the same form with "newItemPageSet/".
     */
    public void updateWatch(Context context) {
        String data = serializeWithItems(context);
        String message = "updateItemPageSet/" + ref + ":" + data;
        AppUtils.sendToWatch(context, message);
    }

    public void pushNewToWatch(Context context) {
        String data = serializeWithItems(context);
        String oneMessage = "newItemPageSet/" + ref + ":" + data;
        AppUtils.sendToWatch(context, oneMessage);
    }


    public int getAlpha() {
        // An empty alpha counts as 100; any other value is parsed, so non-numeric text throws
        // NumberFormatException.
        int result = (alpha.equals(""))?100:Integer.parseInt(alpha);
        return result;
    }
    /**
     * At most the first seven icons of the first panel; subList returns a view backed by the
     * panel's icon list, not a copy.
     */
    public List getTopItems() {
        List<ItemIcon> result = getFirstItemChildren();
        int elements = getRowCount();
        if (elements > 7) elements = 7;
        result = result.subList(0, elements);

        return result;
    }

    /**
     * Takes up to four icons of the first panel, starting at currentShift and wrapping to 0 at the
     * row count, each scaled to a previewWidth square. Example: with 6 rows and shift 4, the
     * indices are 4, 5, 0, 1; with 0 rows the list is empty.
     */
    public ArrayList getPreviewBitmaps(Context context,int currentShift) {
        ArrayList tempPreviewBitmaps = new ArrayList();
        int square = 4;
        if (getRowCount()<4) square=getRowCount();
        for  (int n=0;n<square;n++) {
            tempPreviewBitmaps.add(AppUtils.scaleBitmap(context, ((ItemIcon) getFirstItemChildren().get(currentShift)).getIconBitmap(context), AppUtils.previewWidth, AppUtils.previewWidth));

            currentShift += 1;
            // The wrap only checks for equality with the row count, so currentShift must start
            // between 0 and the row count minus one.
            if (currentShift == getRowCount()) currentShift = 0;
        }
        return tempPreviewBitmaps;
    }
}

/*
 * Keeps one panel of icons together with its display settings: it turns them into a tagged string,
 * stores or sends that string, builds an Android view with one positioned child per icon, and
 * redraws chosen icons when asked. The icon_list field is the model. The icon_views field holds
 * the child views built from it, each tagged with its icon's ref so the two can be matched again.
 * Callers name the icons to redraw by setting selected_ref, and also force_refresh and
 * pending_tag, before calling refreshIconViews, which clears all three afterwards. No view work
 * happens until initView or ensureRootView has built rootView and icon_views.
 */
package com.ralnerel.swb.link.items;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemPanel
{
    /**
     * Pixel width of the panel; -1 means not yet measured, and setWidth only computes a value
     * while it is still -1. Icon positions are percentages of this width.
     */
    int width = -1;
    /**
     * Extra pixels added to every icon's top margin; createView sets it on 360 screens only.
     */
    int top_offset = 0;
    String ref;
    String has_pie;
    String has_pager_pie;
    String alpha_pie;
    String alpha_pager_pie;
    /**
     * Tag passed to ItemIcon.isEnabledFor during a forced refresh; setPendingRefresh sets it and
     * refreshIconViews resets it to "".
     */
    private String pending_tag;
    String nb_icons;
    String layout_name;
    String panel_icon;
    /**
     * Ref of the single icon view to rebuild on the next refreshIconViews; "" means every view. It
     * is reset to "" after each pass.
     */
    private String selected_ref;
    String log_tag = "";

    /**
     * Raw list whose elements are all cast to ItemIcon; the order is the order in which views are
     * created and the order used to index icon_views.
     */
    List icon_list;
    /**
     * RelativeLayout views in the same order as the icons they were built from; it stays null
     * until createView or addIconsViews creates it.
     */
    List icon_views;

    Boolean mini_icons = false;
    Boolean mini_quickset = false;

    /**
     * When true, the next refresh rebuilds only the selected views whose icon reports
     * isEnabledFor(pending_tag).
     */
    private  Boolean force_refresh = false;
    Boolean edit_icon_container = false;

    ItemIcon iconeToEdit = null;
    private RelativeLayout icone_container;

    ImageView back_button;
    View rootView;
    ImageView pieView;
    ImageView pagerView;
    Bitmap pie_bm;
    float icon_size;
    Bitmap pager_bm;



    /**
     * Only a few of these fields are read here; most of their readers lie outside this file.
     */
    String lastServiceMessageId;
    Boolean initialized = false;




    /**
     * Leaves every string field null; serialize replaces the nulls with defaults before writing.
     */
    public ItemPanel()
    {
        ref = ref;
        icon_list = new ArrayList();
    }

    /**
     * Creates an empty panel with "0" display flags and blank layout and icon, and registers for
     * broadcasts, but builds no view.
     */
    public ItemPanel(Boolean edit_panel, String ref_param)
    {
        this.ref = ref_param;
        this.has_pie = "0";
        this.has_pager_pie = "0";
        this.alpha_pie = "0";
        this.alpha_pager_pie = "0";
        this.nb_icons = "";
        this.layout_name = "";
        this.panel_icon = "";
        icon_list = new ArrayList();
        registerReceiver();
    }

    /**
     * Builds the panel from the tagged string that serialize or serializeAll produce. The icon
     * count defaults to "8" when blank and must parse as an int, since parseIconList receives it
     * as a number.
     */
    public ItemPanel(String wearitempanel, Context context)
    {

        ref = AppUtils.extractField(wearitempanel, "ref");
        has_pie = AppUtils.extractField(wearitempanel, "haspie");
        has_pager_pie = AppUtils.extractField(wearitempanel, "haspiegager");
        alpha_pie = AppUtils.extractField(wearitempanel, "alphapie");
        alpha_pager_pie = AppUtils.extractField(wearitempanel, "alphapiegager");
        nb_icons = AppUtils.extractField(wearitempanel, "nbicons");
        layout_name = AppUtils.extractField(wearitempanel, "layout");
        panel_icon = AppUtils.extractField(wearitempanel, "panelicon");

        if (nb_icons.equals(""))
        {
            nb_icons = "8";
        }

        String s_itemIcons= AppUtils.extractField(wearitempanel, "itemIconList");
        icon_list = AppUtils.parseIconList(context, ref, Integer.parseInt(nb_icons), s_itemIcons);

        registerReceiver();

    }

    /**
     * Differs from the two-argument form in how icons are loaded: when loadIcons is false
     * icon_list stays null, which the methods that check for null treat as an empty panel. When it
     * is true, an empty icon string gives an empty list instead of calling parseIcons.
     */
    public ItemPanel(String wearitempanel, Context context, Boolean loadIcons)
    {

        ref = AppUtils.extractField(wearitempanel, "ref");
        has_pie = AppUtils.extractField(wearitempanel, "haspie");
        has_pager_pie = AppUtils.extractField(wearitempanel, "haspiegager");
        alpha_pie = AppUtils.extractField(wearitempanel, "alphapie");
        alpha_pager_pie = AppUtils.extractField(wearitempanel, "alphapiegager");
        nb_icons = AppUtils.extractField(wearitempanel, "nbicons");
        layout_name = AppUtils.extractField(wearitempanel, "layout");
        panel_icon = AppUtils.extractField(wearitempanel, "panelicon");

        if (nb_icons.equals(""))
        {
            nb_icons = "8";
        }

        if (loadIcons)
        {

            String s_itemIcons = AppUtils.extractField(wearitempanel, "itemIconList");
            icon_list = new ArrayList();
            if (!s_itemIcons.equals(""))
            {
                icon_list = AppUtils.parseIcons(context, s_itemIcons);
            }
        }

        registerReceiver();

    }

    /**
     * Each field is written as ::name::value::name::; for example ref "1;2" becomes
     * "::ref::1;2::ref::". Null fields are first replaced with "" (icon count with "8") so that
     * "null" is never written; ref is not replaced.
     */
    public String serialize()
    {
        if(has_pie==null){has_pie="";}
        if(has_pager_pie==null){has_pager_pie="";}
        if(alpha_pie==null){alpha_pie="";}
        if(alpha_pager_pie==null){alpha_pager_pie="";}
        if(nb_icons==null){nb_icons="8";}
        if(layout_name==null){layout_name="";}
        if(panel_icon==null){panel_icon="";}

        String serialized ="::ref::"+this.ref+"::ref::";
        serialized +="::haspie::"+this.has_pie+"::haspie::";
        serialized +="::haspiegager::"+this.has_pager_pie+"::haspiegager::";
        serialized +="::alphapie::"+this.alpha_pie+"::alphapie::";
        serialized +="::alphapiegager::"+this.alpha_pager_pie+"::alphapiegager::";
        serialized +="::nbicons::"+this.nb_icons+"::nbicons::";
        serialized +="::layout::"+this.layout_name+"::layout::";
        serialized +="::panelicon::"+this.panel_icon+"::panelicon::";

        return serialized;
    }

    /**
     * Appends the icon list, wrapped in ::itemIconList:: tags, after the panel fields; the
     * constructors read it back from that tag.
     */
    public String serializeWithIcons(Context context)
    {
        String serialized ="::itemIconList::"+this.iconsToString()+"::itemIconList::";
        return serialize()+serialized;
    }

    /**
     * Joins each icon's serialized form with the separator "::icon::" in list order; returns ""
     * for an empty list.
     */
    public String iconsToString()
    {
        String s_itemIcons = "";

        if (icon_list.size() > 0) {
            for (Iterator it = icon_list.iterator(); it.hasNext(); ) {
                ItemIcon element = (ItemIcon) it.next();
                s_itemIcons = AppUtils.appendWithSeparator(s_itemIcons, "::icon::", element.serialize());
            }

        }
        return s_itemIcons;
    }

    /**
     * Calls release on each icon; the list itself is left unchanged.
     */
    public void releaseIcons()
    {
        for (Iterator it = icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element =  (ItemIcon) it.next();
            element.release();
        }
    }

    public void saveIconsData(Context  context)
    {

        // Key is "IconsData" followed by the ref, the same key that loadIconsData reads.
        AppUtils.saveString(context, "IconsData"+this.ref, this.iconsToString());

    }

    /**
     * Builds the same string as serializeWithIcons but joins the icons inline.
     */
    public String serializeAll(Context context)
    {

        String s_itemIcons = "";

        if (icon_list.size() > 0)
        {
            for (Iterator it =  icon_list.iterator(); it.hasNext();)
            {
                ItemIcon element =  (ItemIcon) it.next();
                s_itemIcons = AppUtils.appendWithSeparator(s_itemIcons, "::icon::", element.serialize());
            }

        }
        String s_itemPanel=this.serialize()+"::itemIconList::"+s_itemIcons+"::itemIconList::";

        return s_itemPanel;

    }


    /**
     * Runs only for refs starting with "-1;". Icons are written both to the widgets list setting and
     * to the fixed key "IconsData-1;0", which loadIconsData reads for a panel whose ref is "-1;0".
     * Widgets are then refreshed.
     */
    public void saveWidgetGroup(Context context)
    {
        if(this.ref.startsWith("-1;"))
        {
            String s_itemIcons = "";
            if (icon_list.size() > 0)
            {
                for (Iterator it = icon_list.iterator(); it.hasNext();)
                {
                    ItemIcon element  = (ItemIcon) it.next();
                    s_itemIcons = AppUtils.appendWithSeparator(s_itemIcons, "::icon::", element.serialize());
                }

            }

            String settings_path =  context.getString(R.string.settingspath);

            String key =  context.getString(R.string.widgetslist);
            AppUtils.saveSetting(context, s_itemIcons, key, settings_path);

            String itemPanel_ref =  "IconsData-1;0";
            AppUtils.saveString(context, itemPanel_ref, s_itemIcons);

            AppUtils.refreshWidgets(context);
        }
    }

    /**
     * Walks backwards and replaces every icon with the same ref in place. Removing and re-adding
     * at index i keeps the position, and walking downward means the change never shifts an index
     * that is still to be visited. When no ref matches, the list is unchanged.
     */
    public void updateOneItemIcon(ItemIcon item)
    {
        Boolean done =false;

        AppUtils.logString(this.log_tag, "updateOneItemIcon item.getref()", item.getRef());
        if (this.icon_list.size() > 0)
        {
            for (int i= this.icon_list.size()-1; i >=0; i--)
            {
                AppUtils.logString(log_tag, "updateOneItemIcon IconList.get(i).getref()", ((ItemIcon)this.icon_list.get(i)).getRef());
                AppUtils.logInt(this.log_tag, "updateOneItemIcon i", i);
                if (((ItemIcon)this.icon_list.get(i)).isSameRef(item))
                {
                    this.icon_list.remove(i);
                    this.icon_list.add(i, item);
                    done=true;
                }
            }
        }
    }

    /**
     * Asks each icon, from last to first, to load its bitmap; the results are not stored here.
     */
    public void refreshIcons(Context context)
    {
        if (this.icon_list.size() > 0)
        {
            for (int i= this.icon_list.size()-1; i >=0; i--)
            {
                ((ItemIcon)this.icon_list.get(i)).getIconBitmap(context);
            }
        }
    }

    /**
     * Returns the first icon whose ref matches, or null when none does or the list is null.
     */
    public ItemIcon findIconByRef(String icon_ref){
        if(this.icon_list != null)
        {
            if(this.icon_list.size()>0)
            {
                for(Iterator itr = this.icon_list.iterator();itr.hasNext();)
                {
                    ItemIcon element = (ItemIcon)itr.next();
                    if(element.getRef().equals(icon_ref)){ return element;}
                }
            }
        }
        return null;
    }

    /**
     * Only shortcut icons count. The exclusion test is a substring check on the exception string,
     * so an exception of "12::widgetpanel::7" also skips refs "1" and "2". The refs that remain
     * are joined with "::widgetpanel::".
     */
    public String widgetPanelRefsExcept(String exception)
    {
        String refs = "";
        if(this.icon_list != null)
        {
            if(this.icon_list.size()>0)
            {
                for(Iterator itr = this.icon_list.iterator();itr.hasNext();)
                {
                    ItemIcon element = (ItemIcon)itr.next();
                    if(element.isShortcut())
                    {
                        ShortcutItem item = element.getShortcut();
                        if(!exception.contains(item.getRef()))
                        {
                            refs = AppUtils.appendWithSeparator(refs, "::widgetpanel::", item.getRef());
                        }
                    }
                }
            }
        }
        return refs;
    }

    /**
     * Picks icons of the given type and takes the shortcut ref or the weather location as their
     * ref. Any other kind gets "", and since every string contains "", those are never added.
     */
    public String anotherItemRefs(String exception, String type)
    {
        String refs = "";
        if(this.icon_list != null)
        {
            if(this.icon_list.size()>0)
            {
                for(Iterator itr = this.icon_list.iterator();itr.hasNext();)
                {
                    ItemIcon element = (ItemIcon)itr.next();
                    if(element.getType().equals(type))
                    {
                        String ref;
                        if(element.isShortcut())
                        {
                            ref = element.getShortcut().getRef();
                        }else if(element.isWeather())
                        {
                            ref = element.getWeather().getLocation();
                        }else{ref =	"";}

                        if(!exception.contains(ref))
                        {
                            refs = AppUtils.appendWithSeparator(refs, "::anotheritem::", ref);
                        }
                    }
                }
            }
        }
        return refs;
    }

    /**
     * Uses the non-short-circuit & so each icon's isShown is called. An empty or null list gives
     * true.
     */
    public Boolean allIconsVisible()
    {
        Boolean result= true;
        if(this.icon_list != null)
        {
            if(this.icon_list.size()>0)
            {
                for(Iterator itr = this.icon_list.iterator();itr.hasNext();)
                {
                    ItemIcon element = (ItemIcon)itr.next();
                    result = result & element.isShown();
                }
            }
        }
        return result;
    }

    public void setAllEnabled(Boolean enabled)
    {
        if(this.icon_list != null)
        {
            if(this.icon_list.size()>0)
            {
                for(Iterator itr = this.icon_list.iterator();itr.hasNext();)
                {
                    ItemIcon element = (ItemIcon)itr.next();
                    element.setEnabled(enabled);
                    }
                }
            }
    }

    /**
     * Walks from the end so that removing index i does not move icons still to be checked. Every
     * shortcut whose ref equals widget_panel is removed, and the result says whether at least one
     * was.
     */
    public Boolean removeWidgetGroup(String widget_panel)
    {
        Boolean panel_removed = false;

        AppUtils.logString(this.log_tag, "removeOneWidgetGroup ref", widget_panel);

        if (this.icon_list != null)
        {
            AppUtils.logInt(this.log_tag, "removeOneWidgetGroup IconList.size()", this.icon_list.size());
            if (this.icon_list.size() > 0)
            {
                for (int i= this.icon_list.size()-1; i >=0; i--)
                {
                    AppUtils.logBoolean(log_tag, "removeOneWidgetGroup IconList.get(i).isShortCut()", ((ItemIcon)this.icon_list.get(i)).isShortcut());
                    AppUtils.logString(log_tag, "removeOneWidgetGroup IconList.get(i).gettype()", ((ItemIcon)this.icon_list.get(i)).getType());
                    if (((ItemIcon)this.icon_list.get(i)).isShortcut())
                    {
                        AppUtils.logString(log_tag, "removeOneWidgetGroup IconList.get(i).getitemShortCut().getref()", ((ItemIcon)this.icon_list.get(i)).getShortcut().getRef());
                        if (((ItemIcon)this.icon_list.get(i)).getShortcut().getRef().equals(widget_panel))
                        {
                            this.icon_list.remove(i);
                            panel_removed = true;

                        }
                    }
                }
            }
        }
        return panel_removed;
    }

    public int getIconCount()
    {
        return this.icon_list.size();
    }

    /**
     * Returns -1 before any view has been built, which tells callers apart from a built panel with
     * 0 views.
     */
    public int getLayoutCount()
    {
        if (this.icon_views != null)
            return this.icon_views.size();

        return -1;
    }

    /**
     * Looks at the part of ref after the first ';': "1;0" gives "0" and so true, while "1;0;1"
     * gives "0;1" and so false. A ref without ';' is compared whole.
     */
    public Boolean isPieZero()
    {
        String panel_id = this.ref;
        int delim = panel_id.indexOf(";");
        panel_id = panel_id.substring(delim + 1);

        if (panel_id.equals("0"))
            return true;

        return false;
    }

    /**
     * Stores the full panel under "ItemPanel"+ref and the icons alone under "IconsData"+ref.
     */
    public void saveItemPanel(Context context)
    {
        String itemPanel_ref = "ItemPanel" + ref;
        String itemPanel_data = this.serializeWithIcons(context);
        AppUtils.saveString(context, itemPanel_ref, itemPanel_data);
        saveIconsData(context);
    }

    public void saveNewItemPanelData(Context context)
    {
        // The message is the key and the data joined by ':', for example "NewItemPanelData/1;2:"
        // followed by the serialized panel.
        String itempanel_ref = "NewItemPanelData/" + this.ref;
        String itempanel_data = serializeWithIcons(context);
        String value = itempanel_ref+":"+ itempanel_data;
        AppUtils.sendMessage(context, value);
    }



    /**
     * Order matters here: the defaults must fill nb_icons and icon_list before initView builds one
     * view per icon.
     */
    public ItemPanel(Context context, String panel_ref, Boolean edit_panel)
    {
            this.ref = panel_ref;
            loadDefaultPanel(context);
            this.initView(context);
            registerReceiver();
    }

    /**
     * Only the display fields come from the default string. ref keeps panel_ref.
     */
    public void loadDefaultPanel(Context context)
    {
        // nb_icons always parses, because the default string fixes it at "8".
        String defaultItemPanel = defaultSerialized();
        this.has_pie = AppUtils.extractField(defaultItemPanel, "haspie");
        this.has_pager_pie = AppUtils.extractField(defaultItemPanel, "haspiegager");
        this.alpha_pie = AppUtils.extractField(defaultItemPanel, "alphapie");
        this.alpha_pager_pie = AppUtils.extractField(defaultItemPanel, "alphapiegager");
        this.nb_icons= AppUtils.extractField(defaultItemPanel, "nbicons");
        this.panel_icon = AppUtils.extractField(defaultItemPanel, "panelicon");
        this.layout_name = AppUtils.extractField(defaultItemPanel, "layout");
        int nbIcons = Integer.parseInt(this.nb_icons);
        this.icon_list = AppUtils.createDefaultIcons(context, this.ref, nbIcons);
    }

    /**
     * The ref written here is not read back; loadDefaultPanel skips it.
     */
    private String defaultSerialized()
    {
        String serialized ="::ref::"+"1;0;"+"1" + "::ref::";
        serialized +="::haspie::"+"1"+"::haspie::";
        serialized +="::haspiegager::"+"1"+"::haspiegager::";
        serialized +="::alphapie::"+"1"+"::alphapie::";
        serialized +="::alphapiegager::"+"1"+"::alphapiegager::";
        serialized +="::nbicons::"+"8"+"::nbicons::";
        serialized +="::layout::"+""+"::layout::";
        serialized +="::panelicon::"+""+"::panelicon::";

        return serialized;
    }

    public void addIcons(Context context, int defaultIconCount)
    {
        // Lets AppUtils rebuild the list for the current layout with defaultIconCount entries; the
        // returned list replaces the field.
        this.icon_list = AppUtils.arrangeIcons(context, this.icon_list, this.ref, defaultIconCount, getLayoutName(context), true);
    }

    /**
     * The parameter hides the field. An empty argument keeps the current layout, or the round or
     * square default from getLayoutName. Layouts whose name starts with "free" keep their icons
     * where they are; any other layout has its icons rearranged at the current count.
     */
    public void setLayoutName(Context context, String layout_name)
    {
        if (layout_name.equals("")) {
            this.layout_name = getLayoutName(context);
        } else {
            this.layout_name = layout_name;
        }


        if (!this.layout_name.startsWith("free"))
        {
            this.icon_list = AppUtils.arrangeIcons(context, this.icon_list, this.ref, this.icon_list.size(), this.layout_name, true);

        }

    }

    public void appendIcons(Context context)
    {
        this.icon_list = AppUtils.arrangeIcons(context, this.icon_list, this.ref, this.icon_list.size(), getLayoutName(context), true);
    }

    /**
     * Chooses "round" or "square" from the screen the first time the layout is blank and stores
     * it, so later calls return the same name.
     */
    public String getLayoutName(Context context)
    {
        if(this.layout_name.equals(""))
        {
            if(AppUtils.isRoundScreen(context))
            {
                this.layout_name = "round";
            }else{this.layout_name = "square";}
        }

        return this.layout_name;
    }

    public void setLayout(String layout)
    {
        this.layout_name = layout;
    }

    /**
     * The check reads layout_name through isRoundLayout. When layout_free is true and the name
     * starts with "free", the first 4 characters ("free") are dropped and icons are rearranged, so
     * "freeround" becomes "round". When it is false and the name has no "free" prefix, the prefix
     * is added without rearranging.
     */
    public void setFreeLayout(Context context, Boolean layout_free)
    {
        if(layout_free)
        {
            if(!isRoundLayout( context))
            {
                this.layout_name = this.layout_name.substring(4);
                appendIcons(context);
            }
        }else{
            if(isRoundLayout( context))
            {
                this.layout_name = "free"+this.layout_name;
            }
        }
    }

    /**
     * Any layout whose name does not start with "free" counts as round here.
     */
    public Boolean isRoundLayout(Context context)
    {
        return !getLayoutName(context).startsWith("free");
    }

    /**
     * Removes only the last icon whose ref matches. When the layout is round and round_layout is
     * also true, the icons are rearranged at the new count. The views are then rebuilt. Nothing
     * happens when no ref matches.
     */
    public void removeIcon(Context context, String icon_ref, Boolean round_layout)
    {
        int i=0;
        int to_remove=-1;

        for (Iterator it =  this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element =  (ItemIcon) it.next();
            if(element.getRef().equals(icon_ref))
            {
                to_remove=i;
            }
            i++;
        }

        if(to_remove!=-1)
        {
            this.icon_list.remove(to_remove);
            if((this.isRoundLayout( context) & round_layout)) {addIcons( context, this.icon_list.size());}
            ensureRootView( context);
        }


    }

    /**
     * Same match as removeIcon, the last occurrence, but it touches neither the layout nor the
     * views.
     */
    public void removeIconByRef(String icon_ref)
    {
        int i=0;
        int to_remove=-1;

        for (Iterator it =  this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element =  (ItemIcon) it.next();
            if(element.getRef().equals(icon_ref))
            {
                to_remove=i;
            }
            i++;
        }

        if(to_remove!=-1)
        {
            this.icon_list.remove(to_remove);
        }


    }

    public void setPanelIconBitmap(Bitmap bitmap)
    {

        // The encoded string becomes the panel icon field that serialize writes.
        this.panel_icon = AppUtils.encodeBitmap(bitmap, 128);
    }

    public Bitmap getPanelIconBitmap()
    {
        return AppUtils.decodeBitmap(this.panel_icon);
    }

    public String getPanelIcon()
    {
        return this.panel_icon;
    }

    public List getIconList()
    {
        return this.icon_list;
    }

    public String loadIconsData(Context context)
    {
        return AppUtils.loadString(context, "IconsData"+this.ref, "");
    }

    /**
     * Uses the non-short-circuit & so every icon is asked; true when no icon is an action with a
     * flag, including an empty list.
     */
    public Boolean allIconsNotQuick()
    {
        Boolean not_quick = true;

        for (Iterator it =  this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element =  (ItemIcon) it.next();
            not_quick =not_quick & ( !element.isActionWithFlag());
        }

        return not_quick;
    }

    public String getRef()
    {
        return this.ref;
    }

    public View getRootView(Context context)
    {

        if(this.rootView ==null)
        {
            this.initView(context);
        }

        return this.rootView;
    }


    /**
     * nb_icons must parse as an int. Clearing selected_ref first makes the refresh rebuild every
     * existing view.
     */
    public void reloadIcons(Context context)
    {


        this.icon_list = AppUtils.loadIcons(context, this.ref, Integer.parseInt(this.nb_icons));
        this.selected_ref = "";
        this.refreshIconViews(context);

    }

    // Keeps the part of an icon ref up to its second ';' (the panel ref), or "" if there is none
    public String extractPanelRef(String iconRef)
    {
        // For example "1;2;5": the first ';' is at 1, the rest "2;5" has ';' at 1, so the cut at
        // 1+1+1 = 3 gives "1;2". A ref with fewer than two ';' gives "".
        String panelRef = "";
        int firstOccur = iconRef.indexOf(";");
        String s_Temp;
        if (firstOccur > -1)
        {
            s_Temp = iconRef.substring(firstOccur + 1);
            int secondOccur = s_Temp.indexOf(";");
            if (secondOccur > -1) {
                panelRef = iconRef.substring(0, firstOccur + secondOccur + 1);
            }
        }

        return panelRef;
    }
    /**
     * Returns the last character of the text before the first ';', so "-1;0" gives "1". The ref
     * must contain a ';', or substring(0, -1) throws.
     */
    public String getPieSide()
    {
        String ref_sub;
        int firstOccur = ref.indexOf(";");
        ref_sub = ref.substring(0, firstOccur);

        return ref_sub.substring(ref_sub.length() - 1);
    }

    /**
     * Widget panels refresh the icon whatever its panel prefix. Other panels refresh it only when
     * the icon ref's panel part equals this ref. No icons are reloaded, unlike updateIconView.
     */
    public void onItemUpdate(Context context, String item_ref)
    {
        if(isPanelWidget())
        {
            this.selected_ref=item_ref;
            this.refreshIconViews(context);
        }else{

            String panel_ref = extractPanelRef(item_ref);

            AppUtils.logString(context, this.log_tag, "panelref", panel_ref);

            if (panel_ref.equals(this.ref))
            {
                AppUtils.logString(context, this.log_tag, "iconref", item_ref);
                this.selected_ref=item_ref;
                this.refreshIconViews(context);
            }
        }

    }


    /**
     * Created by field initialisation before any constructor body runs, so it exists when
     * registerReceiver is called.
     */
    private BroadcastReceiver itemPanelReceiver=new ServiceMessageReceiver(this);

    private void registerReceiver()
    {
        // Registers on the application context for the "ItemPanel" action. The constructors, apart
        // from the no-argument one, each call this once.
        LocalBroadcastManager.getInstance(MyApp.appContext).registerReceiver(itemPanelReceiver, new IntentFilter("ItemPanel"));

    }

    /**
     * Does nothing while the icon list is null or empty. Unknown messages are ignored, and value
     * is passed on as a tag, package, widget panel ref or type depending on the message.
     */
    public void onBroadcast(Context context, String message, String value)
    {

        if((this.icon_list != null))
        {
            if((this.icon_list.size()>0))
            {
                if (message.equals("updateIconApp"))
                {
                    this.updateIconByTag(context,value);

                }
                else if (message.equals("updatequicksettings"))
                {
                    this.setPendingRefresh(context,value);
                }
                else if (message.equals("updateLastPhoneApp"))
                {
                    this.updateLastPhone(context);
                }
                else if (message.equals("itemactiontag"))
                {
                    this.updateItemActionByTag(context, value);
                }
                else if (message.equals("WidgetGroupView"))
                {
                    this.updateWidgetGroupView(context, value);
                }
                else if (message.equals("updateWidgetbyType"))
                {
                    this.updateWidgetByType(context,value);
                }
            }
        }

    }


    /**
     * Same routing as onItemUpdate, except that a matching non-widget panel first reloads its
     * whole icon list from storage, so the refreshed view shows the saved data.
     */
    public void updateIconView(Context context, String item_ref)
    {
        AppUtils.logBoolean(context, this.log_tag, "updateIcone", isPanelWidget());

        if(isPanelWidget())
        {
            this.selected_ref=item_ref;
            this.refreshIconViews(context);
        }else{

            String panel_ref = extractPanelRef(item_ref);

            AppUtils.logString(context, this.log_tag, "panelref", panel_ref);

            if (panel_ref.equals(this.ref))
            {
                AppUtils.logString(context, this.log_tag, "iconref", item_ref);
                this.icon_list = AppUtils.loadIcons( context, this.ref, Integer.parseInt(this.nb_icons));
                this.selected_ref=item_ref;
                this.refreshIconViews(context);
            }
        }
    }

    /**
     * Each matching icon starts its own refresh pass for that icon only, because refreshIconViews
     * clears selected_ref at the end; the same pattern runs through the update methods below.
     */
    public void updateSmartGroups(Context context) {
        AppUtils.logString(context, this.log_tag, "updateSmartGroups", "updateSmartGroups");

        for(Iterator it = this.icon_list.iterator();it.hasNext();)
        {
            ItemIcon element = (ItemIcon)it.next();

            if(element.isShortcut())
            {
                ShortcutItem shortItem = element.getShortcut();
                if (shortItem.isSmartGroup())
                {
                    this.selected_ref= element.getRef();
                    this.refreshIconViews(context);
                }
            }
        }

    }

    public void updateDigitalClock(Context context)
    {
        // The preference defaults to true when it has never been set.
        Boolean show_datehour = AppUtils.getBooleanPreference(context, "showdigitalclockenabled", true);
        if (show_datehour)
        {
        }

    }

    /**
     * Group icons are refreshed when their item type matches; icons that follow all types are
     * refreshed for every type.
     */
    public void updateWithType(Context context, String item_type)
    {


        for (Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if(element.isGroup()){
                if(element.getGroup().getItemType().equals(item_type))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }
            }else if(element.followsAllTypes())
            {
                this.selected_ref = element.getRef();
                this.refreshIconViews(context);
            }

        }

    }

    public void updateClock(Context context)
    {


        // Only clocks that report needsUpdate are redrawn, so the others keep their current view.
        for (Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();

            if (element.isClock())
            {
                if ((element.getClock()).needsUpdate())
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }
            }
        }

    }

    /**
     * Contact icons and clock icons both match by contact key, and the key must be exactly equal.
     */
    public void updateContact(Context context, String contact_key)
    {


        for (Iterator it =this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.isContact())
            {
                AppUtils.logString(context,this.log_tag, "updateContactView", element.getContact().getKey());
                if (element.getContact().getKey().equals(contact_key))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }
            }
            else if (element.isClock()) {
                if ((element.getClock()).getContactKey().equals(contact_key))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }

            }

        }

    }

    /**
     * Redraws the action icons whose tag name is "lastphoneapp".
     */
    public void updateLastPhone(Context context)
    {
        AppUtils.logString(context, this.log_tag, "updateLastPhoneApp", "updateLastPhoneApp");


        for(Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon)it.next();
            if (element.isAction())
            {
                if (element.getAction().getTagName().equals("lastphoneapp"))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }

            }

        }

    }

    public void updateSpecific(Context context, String action_type)
    {


        for (Iterator it= this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.isSpecific())
            {
                if ((element.getSpecific()).getActionType().equals(action_type))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }
            }
        }

    }

    /**
     * Group icons must match the action type. App-list icons that are action- or type-driven
     * refresh for every action type. The single | evaluates both checks.
     */
    public void updateActionType(Context context, String action_type)
    {

        for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.isGroup())
            {
                if ((element.getGroup()).getActionType().equals(action_type))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }

            }
            else if (element.isAppList() &&
                    (element.getAppList().isActionDriven() |
                            (element.getAppList().isTypeDriven())))
            {
                this.selected_ref = element.getRef();
                this.refreshIconViews(context);

            }
        }
    }

    public void updateEdit(Context context)
    {


        for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.isEditItem())
            {
                this.selected_ref = element.getRef();
                this.refreshIconViews(context);
            }
        }


    }

    public void updateFlagged(Context context)
    {


        for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.isNotifUnread())
            {
                this.selected_ref = element.getRef();
                this.refreshIconViews(context);
            }
        }


    }

    public void updateWeather(Context context, String location_string)
    {

        for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.isWeather())
            {
                AppUtils.logString(context, this.log_tag, "updateWeatherView location", location_string);
                AppUtils.logString(context, this.log_tag, "updateWeatherView getLoc()", element.getWeather().getLocation());
                if (element.getWeather().getLocation().equals(location_string))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
                }
            }
        }

    }

    public void updateItemActionByTag(Context context, String tag)
    {
        AppUtils.logString(context, this.log_tag, "updateItemActionbyTag tag", tag);
        for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.isAction())
            {
                AppUtils.logString(context, this.log_tag, "updateItemActionbyTag el.getitemAction().getTag()", element.getAction().getTagName());
                if (element.getAction().getTagName().equals(tag))
                {
                    this.selected_ref = element.getRef();
                    this.refreshIconViews(context);
            }

        }
    }
}

/**
 * App icons match when their package equals tag. Notification icons match when their app set
 * includes tag.
 */
public void updateIconByTag(Context context, String tag)
{
    for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
    {
        ItemIcon element = (ItemIcon) it.next();
        if (element.isApp())
        {
            if (element.getApp().getPkg().equals(tag))
            {
                this.selected_ref = element.getRef();
                this.refreshIconViews(context);
            }
        }
        else if (element.isNotif() &&
                ((element.getNotif()).isAppIncluded(tag)))
        {
            this.selected_ref = element.getRef();
            this.refreshIconViews(context);

        }
    }

}

/**
 * An empty widgetpanel_ref refreshes every shortcut-type icon. The non-short-circuit | still calls
 * getShortcut().getRef() on each shortcut first.
 */
public void updateWidgetGroupView(Context context, String widgetpanel_ref)
{

    for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
    {
        ItemIcon element = (ItemIcon) it.next();
        if (element.isShortcutType())
        {
            if (((element.getShortcut()).getRef().equals(widgetpanel_ref)) | widgetpanel_ref.equals(""))
            {

                this.selected_ref = element.getRef();

                this.refreshIconViews(context);
            }
        }
    }

}

/**
 * The type match is exact, so a type that no icon has refreshes nothing.
 */
public void updateWidgetByType(Context context, String type_refresh)
{

    for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
    {
        ItemIcon element = (ItemIcon) it.next();

            if (element.getType().equals(type_refresh))
            {


                this.selected_ref = element.getRef();
                this.refreshIconViews(context);
            }

    }

}

public void updateAppLists(Context context)
{

    for(Iterator itr = this.icon_list.iterator();itr.hasNext();)
    {
        ItemIcon element = (ItemIcon)itr.next();
        if(element.isAppList())
        {

            this.selected_ref= element.getRef();
            this.refreshIconViews(context);
        }
    }

}

public void updateAutoRefreshItems(Context context)
{

    for(Iterator itr = this.icon_list.iterator();itr.hasNext();)
    {
        ItemIcon element = (ItemIcon)itr.next();
        if(element.isAutoRefresh())
        {

            this.selected_ref= element.getRef();
            this.refreshIconViews(context);
        }
    }

}

    /**
     * Clearing selected_ref lets every view be considered. With force_refresh set, each view is
     * rebuilt only when its icon is enabled for tag.
     */
    public void setPendingRefresh(Context context, String tag)
    {

        this.selected_ref= "";
        this.force_refresh = true;
        this.pending_tag = tag;

        this.refreshIconViews(context);
    }

    /**
     * Refs starting with "-1" denote widget panels, which get the widget layout, no pie images and
     * no back button.
     */
    public Boolean isPanelWidget()
    {
        return ref.startsWith("-1");
    }

    /**
     * A "-2" prefix marks a secondary panel, which gets no back button.
     */
    public Boolean isSecondary()
    {
        return ref.startsWith("-2");
    }

    /**
     * Inflates the layout first; ensureRootView then adds the icon views into it.
     */
    public void initView(Context context)
    {
        this.createView(context);
        this.ensureRootView(context);

    }

    /**
     * Pie panels also look up the pie and pager image views, and loadPieBitmaps needs them. Widget
     * panels skip both, so pieView stays null for them.
     */
    private void createView(Context context)
    {
        AppUtils.logString(context, this.log_tag, "setRootView", "setRootView");
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isPanelWidget())
        {
            this.rootView = inflater.inflate(R.layout.widgetview_layout, null, false);
        }
        else
        {
            this.rootView = inflater.inflate(R.layout.wear_fragment, null, false);
            this.pieView = ((ImageView) rootView.findViewById(R.id.pie));
            this.pagerView = ((ImageView) rootView.findViewById(R.id.piepager));

            loadPieBitmaps(context);

            updateDigitalClock(context);
        }

        setWidth(context);


        if(AppUtils.isScreen360())
        {
            this.top_offset = AppUtils.dpToPx(context,20);
        }


        this.icone_container = ((RelativeLayout) this.rootView.findViewById(R.id.icones));

        // A fresh empty list, so addIconsViews has no old views to remove from the new container.
        this.icon_views = new ArrayList();

    }


    /**
     * Phones use a dimension resource, whose name depends on widget or pie. 360 screens use 320.
     * Other devices use the "widthdisplay" preference, defaulting to 320. A width set earlier is
     * kept.
     */
    public void setWidth( Context context)
    {
        AppUtils.logInt(context, this.log_tag, "setWidth width0", width);

        if(width==-1)
        {
            if(AppUtils.isPhone(context))
            {
                if(isPanelWidget())
                {
                    width = context.getResources().getDimensionPixelSize(R.dimen.widgetscreen_size);

                }else{


                    width = context.getResources().getDimensionPixelSize(R.dimen.phonepie_size);

                }
            }else if(AppUtils.isScreen360())
            {
                width = 320;
            }
            else
            {

                width = AppUtils.getIntPreference(context, "widthdisplay", 320);

            }
        }

        AppUtils.logInt(context, this.log_tag, "setWidth width", width);

    }

    public void setWidthFromFloat(float width_param)
    {

        // The cast drops the fraction, so 319.9 becomes 319. The value stays even if setWidth runs
        // later, because it is no longer -1.
        width = (int) width_param;

        AppUtils.logInt(MyApp.appContext, this.log_tag, "setWidth width 00", width);

    }


    /**
     * Creates a bare widget layout when no view exists yet, then always rebuilds every icon view
     * from icon_list.
     */
    public void ensureRootView(Context context)
    {



        if (this.rootView == null)
        {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.widgetview_layout, null, false);
            this.icone_container = ((RelativeLayout) this.rootView.findViewById(R.id.icones));
        }


        addIconsViews(context);

    }

/**
 * Each view's tag is looked up in icon_list. The matching icon is enabled or disabled, and its
 * view is shown or removed from layout (GONE). The panel is then saved, which has an effect only
 * for "-1;" refs.
 */
public void setIconVisible(Context context, String icon_ref , Boolean enabled)
{
    for(Iterator it = this.icon_views.iterator();it.hasNext();)
    {
        RelativeLayout icone = (RelativeLayout)it.next();
        String el_ref =  (String)icone.getTag();
        ItemIcon iconElement = findIconByRefLast(el_ref);


        if (iconElement.getRef().equals(icon_ref)) {


            iconElement.setEnabled(enabled);

            if (enabled)
            {
                icone.setVisibility(View.VISIBLE);
            }
            else
            {
                icone.setVisibility(View.GONE);
            }
        }

    }


    saveWidgetGroup(context);
}


    /**
     * Takes the last icon whose tag matches and copies the new data into it. It then saves the
     * widget group and, for panels that are not widgets, sends the icon with
     * AppUtils.sendItemIcon.
     */
    public void replaceIcon(Context context, ItemIcon tmpItemIcon)
    {
         ItemIcon icon =  findIconByType(tmpItemIcon.getTag());

        icon.setData(tmpItemIcon.getData());

        saveWidgetGroup(context);

        if (!this.ref.startsWith("-1;"))
        {
            AppUtils.sendItemIcon(context,icon);
        }

    }

    public void addIcon(ItemIcon icon)
    {
        this.icon_list.add(icon);
    }

        public void addIconFromString(String icon)
        {
            // Splits on every comma and passes the parts to the ItemIcon constructor, so no part
            // may itself contain a comma.
            String[] array = icon.split(",");

            addIcon(new ItemIcon(array));

        }

    /**
     * Builds a new list in the same order, putting icon in place of every entry with its ref. When
     * none matches it is appended, so updating "1;2;9" in [a, b] gives [a, b, icon]. A round
     * layout with include_append set is then rearranged, and all views are rebuilt.
     */
    public void updateIcon(Context context,ItemIcon icon, Boolean include_append)
    {
        List icon_list2 = new ArrayList();

        Boolean appended = true;
        for ( Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();

            if (element.getRef().equals(icon.getRef()))
            {
                icon_list2.add(icon);
                appended = false;
            }
            else {icon_list2.add(element);}

        }

        if (appended)
        {
            icon_list2.add(icon);
        }
        this.icon_list = icon_list2;

        if(this.isRoundLayout( context) & include_append) { addIcons( context, this.icon_list.size()); }

        ensureRootView( context);
    }


    public void setIconPosition(Context context, String ref, int offset_x, int offset_y)
    {

        AppUtils.logString(context, this.log_tag, "reftoedit setPosition", ref);

        // Takes the last icon with this ref and stores the new offsets on it. Only that icon's
        // view is redrawn.
        this.iconeToEdit = findIconByRefLast(ref);

        this.iconeToEdit.setLocation(offset_x, offset_y);



        this.selected_ref = ref;
        this.refreshIconViews(context);

        saveWidgetGroup(context);

        if (!this.ref.startsWith("-1;"))
        {
            AppUtils.sendItemIcon(context,this.iconeToEdit);
        }

    }

    public void setIconSize(Context context,String ref, float size, int locationSize)
    {
        AppUtils.logString(context, this.log_tag, "updateWidgetsViews", "setSize2");
        // Changes only this icon's size and redraws it; unlike setIconPosition it neither saves
        // nor sends.
        this.iconeToEdit = findIconByRefLast(ref);

        this.iconeToEdit.setLocationSize(locationSize);

        this.selected_ref = ref;
        this.refreshIconViews(context);

    }


    /**
     * An empty selected_ref after the loop makes the refresh rebuild every view.
     */
    public void setAllSizes(Context context, int size)
    {
        AppUtils.logString(context, this.log_tag, "updateWidgetsViews", "setSize2");

        for (Iterator it =this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon icon = (ItemIcon) it.next();
            icon.setLocationSize(size);
        }

        this.selected_ref = "";
        this.refreshIconViews(context);

    }

    /**
     * Keeps overwriting on each match, so it returns the last icon with the ref, or null when none
     * has it.
     */
    public ItemIcon findIconByRefLast(String icon_ref)
    {

        ItemIcon selectedIcon = null;
        for (Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon icon = (ItemIcon) it.next();
            if (icon.getRef().equals(icon_ref)) {selectedIcon = icon;}
        }
        return selectedIcon;
    }

    /**
     * Matches on getTag rather than getType and, like findIconByRefLast, returns the last match or
     * null.
     */
    public ItemIcon findIconByType(String tag)
    {

        ItemIcon selectedIcon = null;
        for (Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon icon = (ItemIcon) it.next();
            if (icon.getTag().equals(tag)) {selectedIcon = icon;}
        }
        return selectedIcon;
    }

    /**
     * The resource name is built from suffixes: a watch with a square 360 screen gives
     * "piesquare360". On phones the round flag comes from the "remoteisRound" setting. Bitmaps are
     * loaded once and reused. pieView must already exist, so this runs only after a pie layout has
     * been inflated.
     */
    public void loadPieBitmaps(Context context)
    {


        String pieIconName = "pie";
        Boolean enabled = false;

        if (AppUtils.isPhone(context))
        {

            enabled = AppUtils.getBooleanSetting(context, "remoteisRound", true);

            if (!enabled) {
                pieIconName = pieIconName + "square";
            }

        }
        else {

                enabled = AppUtils.isRound();

                if (!enabled) {
                    pieIconName = pieIconName + "square";
                }

            if (AppUtils.isScreen360()) {
                pieIconName = pieIconName + "360";
            }
        }

        if (this.pie_bm == null) {
            this.pie_bm = AppUtils.loadBitmap(context, pieIconName, (int) AppUtils.getDensity(context));
        }
        this.pieView.setImageBitmap(this.pie_bm);

        // Only the first pie gets a pager image, for example "piesquare360pager1" for side "1".
        if (isPieZero())
        {
            pieIconName = pieIconName + "pager" + getPieSide();
            if (this.pager_bm == null) {
                this.pager_bm = AppUtils.loadBitmap(context, pieIconName, (int) AppUtils.getDensity(context));
            }
            this.pagerView.setImageBitmap(this.pager_bm);
        }


    }

    public void addIconsViews(Context context)
    {


        // Looked up again for roots that were created without it being set.
        if (this.icone_container == null)
        {
            this.icone_container = ((RelativeLayout) this.rootView.findViewById(R.id.icones));
        }

        if (this.icon_views == null)
        {
            this.icon_views = new ArrayList();
        }

        for (Iterator it = this.icon_views.iterator(); it.hasNext();)
        {
            this.icone_container.removeView((View) it.next());
        }
        this.icon_views.clear();


        AppUtils.logInt(context, this.log_tag, "addIconsViews IconList.size()", this.icon_list.size());

                // Each call appends one new view per icon to both icone_container and icon_views.
                // Views added by an earlier call are removed above first.
                for(int i = 0 ;i<this.icon_list.size();i++)
                {

                        // Each icon builds its own view for the current width and this panel.
                        ItemIcon icon = (ItemIcon)this.icon_list.get(i);


                        AppUtils.logInt(context, this.log_tag, "addIconsViews width", width);

                        RelativeLayout icone = icon.createView(context, width, this);


                        AppUtils.logInt(context, this.log_tag, "addIconsViews width2", width);

                        RelativeLayout r2 = (RelativeLayout)icone.findViewById(R.id.r2);
                        icone.setTag(icon.getRef());
                        // The inner view's tag holds the list index here, while refreshIconViews
                        // puts the icon ref there.
                        r2.setTag(i);

                        this.icone_container.addView(icone);
                        // -1 is MATCH_PARENT, so each icon view fills the container and is placed
                        // only through its margins.
                        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(-1, -1);
                        int iconeWidth = fill.width;
                        int iconeHeight = fill.height;

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconeWidth, iconeHeight);

                        // Locations are percentages of the width, used on both axes: x 25 and
                        // width 320 give a left margin of 80 px, and top_offset is then added to
                        // y.
                        float x = (icon.getLocationX() / 100.0F * this.width);
                        float y = (icon.getLocationY() / 100.0F * this.width);

                        AppUtils.logFloat(context, this.log_tag, "addIconsViews x", x);
                        AppUtils.logFloat(context, this.log_tag, "addIconsViews y", y);


                        params.setMargins((int)x,(int) y+this.top_offset, 0, 0);

                        icone.setLayoutParams(params);

                        this.icon_views.add(icone);



        }

        Boolean is_panel=!isPanelWidget();
        // Only pie panels that are not secondary get a back button.
        Boolean display_back_button = is_panel & !isSecondary();
        if(display_back_button)
        {
            if(AppUtils.isScreen360())
            {
                this.back_button = ((ImageView)this.rootView.findViewById(R.id.p00));
            }else{
                this.back_button = ((ImageView)this.rootView.findViewById(R.id.p0));
            }


            // Pies other than the first show "back". The first pie shows "exit" only when exit is
            // enabled; otherwise its image is left unchanged.
            if (!isPieZero())
            {
                this.back_button.setImageBitmap(AppUtils.getNavigationIcon(context, "back"));
            }
            else if (AppUtils.isExitEnabled(context))
            {
                this.back_button.setImageBitmap(AppUtils.getNavigationIcon(context, "exit"));
            }

            String fact_size = AppUtils.getStringPreference(context, "iconsizefactor", "1");

            // For example a factor of "1" and width 320 give 320 * 0.18 = 57.6, which the casts
            // below cut to 57 px. The preference must parse as a float.
            this.icon_size = (Float.parseFloat(fact_size) * this.width * 0.18F);

            // Changes the button's existing layout params object directly.
            ViewGroup.LayoutParams params = this.back_button.getLayoutParams();
            params.height=(int)this.icon_size;
            params.width=(int)this.icon_size;
            this.back_button.setOnClickListener(new ButtonClickListener(this, context));

        }





    }

    /**
     * Stores the new size on every icon that has a size setting and redraws each of them one at a
     * time.
     */
    public void updateSizeByType(Context context, int locationSize)
    {

        AppUtils.logString(context, this.log_tag, "updateWidgetsViews", "setSize2");


        for (Iterator it = this.icon_list.iterator(); it.hasNext();)
        {
            ItemIcon element = (ItemIcon) it.next();
            if (element.hasSizeSetting())
            {

                element.setSizeSetting(String.valueOf(locationSize));

                this.selected_ref = element.getRef();

                this.refreshIconViews(context);
            }
        }
    }

    /**
     * Does nothing before icon_views exists. A view is rebuilt when it is selected (selected_ref
     * is "" or equals its ref) and either no forced refresh is pending or its icon is enabled for
     * pending_tag. For example, after setPendingRefresh("x") only icons enabled for "x" are
     * redrawn.
     */
    public  void refreshIconViews(Context context)
    {

        List icone_View_tmp;
        if (this.icon_views != null)
        {

            if (this.selected_ref == null)
            {
                this.selected_ref = "";
            }
            if (this.pending_tag == null) {
                this.pending_tag = "";
            }
            if (this.initialized == null)
            {
                this.initialized = false;
            }

            icone_View_tmp =new ArrayList();


            RelativeLayout icone=null;
            // Counts from 1, so the view being visited sits at index i-1.
            int i=1;
            String ref;
            for(Iterator it = this.icon_views.iterator();it.hasNext();)
            {
                icone = (RelativeLayout)it.next();
                ref =  (String)icone.getTag();
                AppUtils.logString(context,this.log_tag, "ref", ref);
                ItemIcon iconElement = findIconByRefLast(ref);
                // Views whose icon is no longer in the list are left as they are.
                if(iconElement!=null)
                {
                    Boolean append = this.force_refresh;
                    if (this.force_refresh)
                    {
                        append = iconElement.isEnabledFor(context, this.pending_tag);

                    }
                    Boolean selected = this.selected_ref.equals("");

                    selected |= this.selected_ref.equals(iconElement.getRef());

                    if ((append | !this.force_refresh) & selected)
                    {
                        AppUtils.logString(context, this.log_tag, "updateWidgetsViews", "updateWidgetsViews");

                        // The old view is taken out before its replacement is added, so the
                        // container never holds both.
                        this.icone_container.removeView(icone);

                        RelativeLayout icone_tmp  =iconElement.createView(context, this.width, this);

                        RelativeLayout r2 = (RelativeLayout) icone_tmp.findViewById(R.id.r2);

                        icone_tmp.setTag(iconElement.getRef());
                        r2.setTag(ref);

                        this.icone_container.addView(icone_tmp);

                        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(-1, -1);
                        int Width = fill.width;
                        int Height = fill.height;

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Width, Height);


                        float x = (iconElement.getLocationX() / 100.0F * this.width);
                        float y = (iconElement.getLocationY() / 100.0F * this.width);

                        params.setMargins((int) x, (int) y+this.top_offset, 0, 0);

                        icone_tmp.setLayoutParams(params);

                        // set is not a structural change, so the iterator going over icon_views
                        // keeps working.
                        this.icon_views.set(i-1, icone_tmp);

                    }
                }
                i++;


            }

            this.icone_container.requestLayout();
            // Resetting here means each request covers one pass only; the next refresh starts from
            // the defaults of not forced and all views.
            this.force_refresh =false;
            this.selected_ref = "";
            this.pending_tag = "";
        }

    }






}

package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.PageSet;

import java.util.List;

/**
 * The main watch panel editor, shown first by PhoneActivity under the name "SetPieFragment": the
 * panels of the main page set ("lastItemPagesetref", "1" by default) in a pager over the set's
 * background and face, with a sub panel opened in place of the pager. An icon tapped in edit mode
 * (PhoneActivity.setClickedIcon, message "clickicon") opens the icon editor for its slot. Other
 * screens reach it by local broadcasts with the action "SetPieFragment" (PieSettingsReceiver).
 */
public class PieSettingsFragment extends Fragment {

    /**
     * Static, like the other editor fragments: the latest instance's activity is used.
     */
    static Context activity;
    String logTag = "SetPieFragment";
    String lastIntentId = "";
    String pageSetRef;
    PageSet pageSet;
    List panels;
    List subPanels;
    SparseArray pageViews;
    String openPanelRef = "";
    ViewPager pager;
    PagerAdapter pagerAdapter;
    RelativeLayout subPanel;
    private View rootView;
    private ImageView backgroundImage;
    private ImageView faceImage;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy, for the action logTag.
     */
    private BroadcastReceiver refreshReceiver = new PieSettingsReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.showpageset_layout, container, false);
        activity = this.getActivity();
        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundimage);
        faceImage = (ImageView) rootView.findViewById(R.id.faceimage);
        subPanel = (RelativeLayout) rootView.findViewById(R.id.subpanel);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // the background opens its editor, the file icon the saved copies of the set
        PieSettingsClickListener clickListener = new PieSettingsClickListener(this);
        backgroundImage.setOnClickListener(clickListener);
        ImageView savesIcon = (ImageView) rootView.findViewById(R.id.lineicon);
        savesIcon.setImageBitmap(AppUtils.getGraphic(activity, "openfile"));
        savesIcon.setOnClickListener(clickListener);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(activity, logTag, "onActivityCreated", "onActivityCreated");
        // The panels must be built before the adapter is set, because it reads them.
        loadPageSet();
        pageViews = new SparseArray();
        pagerAdapter = new PiePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        refreshImages();
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                new IntentFilter(logTag));
    }

    /**
     * Reads the main page set, creating the default one (one panel of 8 icons) when none is
     * stored, and builds the views of its panels and sub panels.
     */
    final void loadPageSet() {
        pageSetRef = AppUtils.getStringPref(activity, "lastItemPagesetref", "1");
        AppUtils.createDefaultPageSet(activity);
        // the keyed form reads the sub panels too (loadPageSet's form leaves them out)
        pageSet = new PageSet(activity, pageSetRef, AppUtils.getStringPref(activity, "ItemPageSet" + pageSetRef, ""));
        panels = pageSet.getItems();
        for (ItemPanel item : (List<ItemPanel>) panels) {
            item.initView(activity);
        }
        subPanels = pageSet.getSubItems();
        for (ItemPanel item : (List<ItemPanel>) subPanels) {
            item.initView(activity);
        }
    }

    /**
     * Reads the page set again (after an edit made elsewhere) and redraws everything; an open sub
     * panel is opened again.
     */
    public void reload() {
        String panelRef = openPanelRef;
        loadPageSet();
        pageViews.clear();
        pagerAdapter.notifyDataSetChanged();
        refreshImages();
        if (!panelRef.equals("")) {
            openPanel(panelRef);
        }
    }

    final void refreshImages() {
        faceImage.setImageBitmap(pageSet.getPreviewBitmap(activity));
        backgroundImage.setImageBitmap(pageSet.getBackgroundBitmap(activity));
        // The alpha is stored as a percentage, so 50 gives 127.
        int alpha = (int) (pageSet.getAlpha() / 100f * 255f);
        backgroundImage.setImageAlpha(alpha);
    }

    /**
     * Opens the icon editor for a panel slot.
     */
    final void editIcon(String iconRef) {
        AppUtils.startActivity(activity, EditIconActivity.class, "iconref", iconRef, "action",
                "itempanel");
    }

    /**
     * A tapped sub panel icon opens its sub panel (a long press edits it, "editicon"); any other
     * icon opens the icon editor.
     */
    final void onIconClicked() {
        ItemIcon icon = PhoneActivity.clickedIcon;
        if (icon.isSubPanel()) {
            openPanel(icon.getRef());
        } else {
            editIcon(icon.getRef());
        }
    }

    /**
     * Puts the icon saved by an icon picker into its slot, in a panel or a sub panel of the set,
     * then saves the set, which sends it to the watch. A new sub panel icon also gets its sub
     * panel (of default slots, under the icon's ref). An icon of no slot here changes nothing.
     */
    final void takeIcon(ItemIcon icon) {
        List all = new java.util.ArrayList(panels);
        all.addAll(subPanels);
        for (ItemPanel item : (List<ItemPanel>) all) {
            if (item.findIconByRef(icon.getRef()) != null) {
                item.updateOneItemIcon(icon);
                boolean hasPanel = false;
                for (ItemPanel sub : (List<ItemPanel>) subPanels) {
                    hasPanel |= sub.getRef().equals(icon.getRef());
                }
                if (icon.isSubPanel() && !hasPanel) {
                    pageSet.addSubPanel(activity, new ItemPanel(activity, icon.getRef(), true));
                }
                savePageSet();
                reload();
                return;
            }
        }
    }

    /**
     * Names starting with "userbgd" are the user's own backgrounds; the others come from the
     * bundled assets under "backgrounds/". An empty name means the background was stored already,
     * under "panelbackground" + ref (the material background and colour pickers).
     */
    final void applyBackground(String background) {
        if (!background.equals("")) {
            Bitmap bmp = pageSet.getBackgroundBitmap(activity);
            String bgdPath = AppUtils.buildBackgroundPath(bmp, background);
            pageSet.setBackground(AppUtils.encodeBackgroundPath(bgdPath));
        } else {
            pageSet.setBackground(AppUtils.defaultBackground(activity, pageSetRef));
        }
        savePageSet();
        reload();
    }

    /**
     * Makes a saved page set (ShowSavePanelSet's file) the main one and sends it to the watch.
     */
    final void loadFile(String fileRef) {
        String savePath = getString(R.string.panelsetsavespath) + fileRef + "/";
        String data = AppUtils.readFile(activity, savePath, "pagesetdata.txt");
        pageSet = new PageSet(activity, pageSetRef, data);
        savePageSet();
        reload();
    }

    final void savePageSet() {
        AppUtils.saveSettings(activity, pageSet, true);
        saveCopy();
    }

    /**
     * Keeps the set as the day's saved copy, which SelectSaveActivity lists: a folder a day under
     * panelsetsavespath, with the data and pictures of the first three panels. A later save on the
     * same day replaces it and keeps its first save time and its star.
     */
    final void saveCopy() {
        String savePath = getString(R.string.panelsetsavespath)
                + AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + "/";
        PageSet saved = new PageSet(activity, pageSetRef, AppUtils.readFile(activity, savePath, "pagesetdata.txt"));
        PageSet copy = new PageSet(activity, pageSetRef, pageSet.serializeWithItems(activity));
        String now = String.valueOf(System.currentTimeMillis());
        copy.setFirstSave(saved.getFirstSave().equals("") ? now : saved.getFirstSave());
        copy.setLastSave(now);
        if (saved.isStarred() != copy.isStarred()) {
            copy.toggleStarred();
        }
        AppUtils.writeFile(activity, copy.serializeWithItems(activity), "pagesetdata.txt", savePath);
        for (int i = 0; i < 3; i++) {
            View page = (View) pageViews.get(i);
            if (page != null && page.getWidth() > 0) {
                Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.draw(new Canvas(shot));
                AppUtils.saveBitmap(shot, savePath + "screenshot_" + i + ".png");
            }
        }
    }

    /**
     * Shows the sub panel with this ref in place of the pager; an unknown ref leaves the pager.
     */
    public void openPanel(String panelRef) {
        String newPanelRef = AppUtils.toPanelRef(panelRef);
        AppUtils.log(activity, logTag, "newpanelref", newPanelRef);
        ItemPanel panel = null;
        for (ItemPanel item : (List<ItemPanel>) subPanels) {
            if (item.getRef().equals(newPanelRef)) {
                panel = item;
            }
        }
        if (panel != null) {
            subPanel.removeAllViews();
            subPanel.addView(panel.getRootView(activity));
            subPanel.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
        }
        openPanelRef = newPanelRef;
    }

    public void closePanel() {
        subPanel.removeAllViews();
        subPanel.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        openPanelRef = "";
    }

    /**
     * Back closes an open sub panel; otherwise it leaves the phone screen, which is what Back does
     * on the fragments that do not take it.
     */
    final void onBackKey() {
        if (!openPanelRef.equals("")) {
            closePanel();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(activity, logTag, "SetPieFragment", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log(activity, logTag, "SetPieFragment", "onDestroy");
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }
}

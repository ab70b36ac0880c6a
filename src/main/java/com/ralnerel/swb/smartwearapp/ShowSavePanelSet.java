/*
 * Loads a saved panel set from the save folder named by the intent's fileref extra and lets the
 * user swipe between its panels in a ViewPager fed by FacePagerAdapter. onCreate reads and parses
 * pagesetdata.txt, initialises views for the top-level panels and the sub-panels, fills in the
 * preview images and the action icons, and registers SavePanelReceiver for local broadcasts.
 * openPanel and closePanel switch between a single sub-panel view and the pager. savePageSet
 * writes the set back to the same file. While the activity exists the transient value
 * "ShowSavePanelSetOn" is true.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.PageSet;

import java.util.List;

/**
 * Shows a saved panel set, allowing to swipe between its screens.
 *
 */
public class ShowSavePanelSet extends Activity {

    Context appContext, activityContext;

    MaterialDialog dialog;
    ImageView backgroundImage, faceImage, starredIcon, lineIcon,
            openIcon, deleteIcon, clearIcon;
    TextView firstSaveText, lastSaveText;

    RelativeLayout subPanel;

    String fileRef;

    String savesPath;

    PageSet pageSet;
    ViewPager pager;

    PagerAdapter pagerAdapter;

    // List of all panels in panel set
    List panels;

    // List of sub items
    private List subPanels;

    int pageCount;

    SparseArray pageViews;
    String pendingRef = "";
    String openPanelRef = "";
    String savePath;
    String logTag = "ShowSavePanelSet";


    private BroadcastReceiver updateReceiver = new SavePanelReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.showpageset_layout);

        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
        faceImage = (ImageView) findViewById(R.id.faceimage);

        subPanel = (RelativeLayout) findViewById(R.id.subpanel);

        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getGraphic(appContext, "load"));

        // Get argument packaged with intent
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; getExtras returns null otherwise and this line throws.
        fileRef = extras.getString("fileref");

        savesPath = getString(R.string.panelsetsavespath);
        // The folder is the resource path plus fileRef and a slash; for example, a fileRef of
        // "set1" appends "set1/". savePageSet writes back to this same folder.
        savePath = savesPath + fileRef + "/";

        String data = AppUtils.readFile(this, savePath,
                "pagesetdata.txt");

        // PanelSets Data
        pageSet = new PageSet(appContext, "", data);

        // The size of this list becomes pageCount below.
        panels = pageSet.getItems();

        // Init items
        for (ItemPanel item : (List<ItemPanel>) panels) {
            // Each view is initialised before the adapter or openPanel can use it.
            item.initView(appContext);
        }

        // Init sub-items (for inclusion if needed)
        subPanels = pageSet.getSubItems();
        for (ItemPanel item : (List<ItemPanel>) subPanels) {
            item.initView(appContext);
        }

        // Display preview image
        bindImages();

        // Set up our buttons
        bindButtons();


        pageViews = new SparseArray();
        // One page per top-level panel. Sub-panels are not counted; they are shown only through
        // openPanel.
        pageCount = panels.size();

        pagerAdapter = new FacePagerAdapter(this);
        pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Starts on position 1, the second page, not the first.
        pager.setCurrentItem(1);

        // Set to false again in onDestroy.
        AppUtils.setTransientValue(appContext, "ShowSavePanelSetOn", true);

        // Only intents whose action equals logTag, "ShowSavePanelSet", reach the receiver.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
                updateReceiver, new IntentFilter(logTag));

    }

    /**
     * Displays preview and background images of the panel set.
     *
     */
    private void bindImages(){

        faceImage.setImageBitmap(pageSet.getPreviewBitmap(appContext));
        backgroundImage.setImageBitmap(pageSet.getBackgroundBitmap(appContext));

        // Set transparency
        float alpha = pageSet.getAlpha() / 100f * 255f;
        // Converts a 0–100 percentage to the 0–255 range that setImageAlpha takes. Dividing by
        // 100f forces float arithmetic. For example, 50 gives 127.5, which the cast truncates to
        // 127, and 100 gives 255.
        int iAlpha = (int) alpha;
        backgroundImage.setImageAlpha(iAlpha);

    }

    /**
     * Sets up the buttons
     *
     */
    private void bindButtons() {

        // First save date
        firstSaveText = (TextView) this.findViewById(R.id.firstsave);
        // With no first-save date the text is left as the layout defines it.
        if (!pageSet.getFirstSave().equals("")) {
            String text = getString(R.string.firstsave)
                    + " "
                    + AppUtils.formatDate(pageSet.getFirstSave(),
                    "MMM dd HH:mm");

            firstSaveText.setText(text);

        }

        // Last save date
        lastSaveText = (TextView) this.findViewById(R.id.lastsave);
        // The last-save line is hidden when the date is empty or equals the first-save date, so a
        // set saved only once shows a single date. The non-short-circuit | evaluates both
        // comparisons.
        if ((pageSet.getLastSave().equals(""))
                | (pageSet.getLastSave().equals(pageSet.getFirstSave()))) {
            lastSaveText.setVisibility(View.GONE);
        } else {
            String text = getString(R.string.lastsave)
                    + " "
                    + AppUtils.formatDate(pageSet.getLastSave(),
                    "MMM dd HH:mm");

            lastSaveText.setText(text);

        }

        // Replaces the "load" graphic set on this view in onCreate with "openfile".
        lineIcon = (ImageView) this.findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getGraphic(appContext,
                "openfile"));

        // Add onClickListener to the star icon
        starredIcon = (ImageView) this.findViewById(R.id.starred);

        // The initial icon reflects the stored state. updateStarIcon repeats this choice later.
        if (pageSet.isStarred()) {
            starredIcon.setImageBitmap(AppUtils.getGraphic(appContext,
                    "starred"));
        } else {
            starredIcon.setImageBitmap(AppUtils.getGraphic(appContext,
                    "unstarred"));
        }
        starredIcon.setOnClickListener(new ResetClickListener4(this));

        // Add onClickListener to the open icon
        openIcon = (ImageView) this.findViewById(R.id.open);
        openIcon.setImageBitmap(AppUtils.getGraphic(appContext,
                "check"));
        openIcon.setOnClickListener(new SavePanelFirstListener(this));

        // Add onClickListener to the delete icon
        deleteIcon = (ImageView) this.findViewById(R.id.delete);
        deleteIcon.setImageBitmap(AppUtils.getGraphic(appContext,
                "delete"));
        deleteIcon.setOnClickListener(new SavePanelSecondListener(this));

        // Add onClickListener to the clear icon
        clearIcon = (ImageView) this.findViewById(R.id.clear);
        clearIcon.setImageBitmap(AppUtils.getGraphic(appContext,
                "clear"));
        clearIcon.setOnClickListener(new FinishClickListener2(this));

    }

    /**
     * Changes the star icon to starred or unstarred.
     *
     */
    final void updateStarIcon() {

        // Reads the state at call time, so it must be called after the starred flag changes.
        String newIconName = pageSet.isStarred() ? "starred"
                : "unstarred";

        starredIcon
                .setImageBitmap(AppUtils.getGraphic(appContext, newIconName));

    }

    /**
     * Saves the serialised version of the file, with items and metadata.
     * 
     */
    public void savePageSet() {

        String dataFile = pageSet.serializeWithItems(appContext);

        // The argument order here is (data, file name, folder), unlike readFile's (folder, file
        // name). The call overwrites the file that onCreate parsed.
        AppUtils.writeFile(appContext, dataFile,
                "pagesetdata.txt", savePath);

    }

    /**
     * Dialog asking if user wants to load the data from the file.
     * 
     */
    final void showLoadDialog() {

        String areYouSure = getString(R.string.areyousure);
        // Stored in the dialog field, replacing any earlier dialog. Both buttons get listeners
        // built with this activity.
        dialog = new MaterialDialog(activityContext)
                .setTitle(R.string.loadconfiguration)
                .setMessage(areYouSure)
                .setPositiveButton(R.string.ok, new LoadFileListener(this))
                .setNegativeButton(R.string.cancel, new DismissPanelListener(this));
        dialog.show();

    }


    /**
     * Dialog asking if user wants to delete this save.
     * 
     */
    final void showDeleteDialog() {

        String confirmDelete = getString(R.string.deletesaveconfirm);

        // Reuses the same dialog field as showLoadDialog.
        dialog = new MaterialDialog(activityContext)
                .setTitle(R.string.deletesave)
                .setMessage(confirmDelete)
                .setPositiveButton(R.string.ok, new DeleteSaveListener(this))
                .setNegativeButton(R.string.cancel, new OpenSaveListListener(this));
        dialog.show();

    }

    /**
     * Opens the specified panel.
     * 
     * @param panelRef - the reference of the panel to open
     */
    public void openPanel(String panelRef) {

        // The incoming ref is normalised by AppUtils.toPanelRef before it is compared with
        // sub-panel refs.
        String newPanelRef = AppUtils.toPanelRef(panelRef);

        AppUtils.log(appContext, logTag, "newpanelref", newPanelRef);

        ItemPanel panel = null;

        // The loop does not stop at the first match, so if refs repeat, the last matching
        // sub-panel is used.
        for (ItemPanel item : (List<ItemPanel>) subPanels) {
            if (item.getRef().equals(newPanelRef)) {
                panel = item;
            }
        }

        // When no sub-panel matches, the views stay unchanged, but openPanelRef below is still
        // updated.
        if (!(panel == null)) {

            // Add the new view
            subPanel.removeAllViews();
            // Existing children are removed first, so the container holds only the newly opened
            // panel.
            subPanel.addView(panel.getRootView(appContext));

            subPanel.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);

        }

        openPanelRef = newPanelRef;

    }

    /**
     * Closes the currently-open subpanel.
     * 
     */
    public void closePanel() {

        // Reverses openPanel: the container is emptied and hidden, the pager is shown again, and
        // the empty openPanelRef marks that no panel is open.
        subPanel.removeAllViews();
        subPanel.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        openPanelRef = "";

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.setTransientValue(appContext, "ShowSavePanelSetOn",
                false);

        // Matches the registration made in onCreate with the same receiver object.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(updateReceiver);

    }

}

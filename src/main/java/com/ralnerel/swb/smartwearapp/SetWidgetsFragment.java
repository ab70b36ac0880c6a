/*
 * Hosts the phone-side editor for one widget group and drives the watch-face preview. onCreateView
 * binds every view and listener object, and each listener holds this fragment and calls back into
 * it. onActivityCreated then loads the group named by the stored "currentWidgetGroup" ref into
 * widgetGroup, its first panel into panelData, that panel's icons into widgets and the edited icon
 * into widget. Edits change these objects, copy the panel back into the group and save it, then
 * schedule a screenshot of the preview. That screenshot is written to disk as the group thumbnail
 * when the fragment is destroyed. Three settings panels share one area, and exactly one of them is
 * visible at a time.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.PageSet;

import java.util.List;

/**
 * Implements click, long-click and SeekBar callbacks itself, but only the SeekBar ones do work;
 * every button and switch bound below gets its own listener object instead.
 */
public class SetWidgetsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so each dialog-showing method overwrites it and it holds whichever dialog was built
     * last.
     */
    static MaterialDialog dialog;
    /**
     * Set in onCreateView to the host activity and used as the Context for AppUtils calls and
     * broadcasts; being static, a later instance replaces it for all instances.
     */
    static Context activity;
    /**
     * Taken from PhoneActivity's static field and used only to construct MaterialDialog instances.
     */
    static Context phoneContext;
    static Boolean enableFlag = false;
    static Boolean pendingFlag = false;
    static Boolean busyFlag = false;
    /**
     * The group being edited. It is replaced by loadCurrentGroup, createEmptyGroup,
     * loadGroupPreset and createWidgetGroup, so methods reading it must run after one of them.
     */
    PageSet widgetGroup;
    FloatingActionButton fab;
    /**
     * Serialized items of widgetGroup captured by loadGroupData; createWidgetGroup rebuilds the
     * group from this snapshot when undoing.
     */
    String groupData;
    /**
     * Action listener for the undo button of every snackbar built in showSnackbar.
     */
    View.OnClickListener undoListener;
    /**
     * Last scaled preview capture; saveScreenshotToDisk writes it only while it is non-null, so a
     * failed capture leaves the previous bitmap in place.
     */
    Bitmap screenshot;
    /**
     * First item of widgetGroup. Widget edits go through it and reach the group only when
     * saveWidgetChanges copies it back.
     */
    ItemPanel panelData;
    /**
     * Icon list of panelData, re-read after icons are added or removed. refreshPreview adds a
     * panel view only when it is non-empty, and addNewWidget stops at 25 entries.
     */
    List widgets;
    int widgetSize;
    /**
     * Ref stored under "currentWidgetGroup"; it also forms the PNG file name in
     * saveScreenshotToDisk.
     */
    String currentGroupRef;
    Boolean hasPanel;
    RelativeLayout blockLayout;
    SwitchButton enableBackgroundSwitch;
    SwitchButton enableLayoutSwitch;
    SwitchButton autoOnAmbientSwitch;
    SwitchButton stayOnSwitch;
    SwitchButton cycleSwitch;
    SwitchButton timeoutSwitch;
    SwitchButton timeoutOnSwitch;
    SwitchButton autoOnSwitch;
    LinearLayout layoutsPanel;
    RelativeLayout movePanel;
    RelativeLayout backgroundSetPanel;
    RelativeLayout backgroundSettingsPanel;
    RelativeLayout behaviourPanel;
    ImageView roundLayoutIcon;
    ImageView squareLayoutIcon;
    ImageView groupSizeUpIcon;
    ImageView groupSizeDownIcon;
    ImageView stayOnIcon;
    LinearLayout widgetSettingPanel;
    RelativeLayout widgetSettingLayout;
    RelativeLayout photoLayout;
    RelativeLayout backgroundLayout;
    /**
     * Icon currently being edited. Moving, resizing, deleting and the settings panel all
     * dereference it, so it must be set first, by addWidget, openPanel, loadGroupPreset or
     * onWidgetPicked.
     */
    ItemIcon widget;
    ImageView faceImage;
    SeekBar alphaSeekBar;
    /**
     * Latest SeekBar progress; it is stored on the group as a percentage, not as the 0..255 alpha.
     */
    int alphaProgress;
    /**
     * Which panel is showing: "background", "behaviour" or "widgetsettinglayout", written by the
     * matching show method.
     */
    String currentPanel = "background";
    /**
     * Makes the first refreshPreview call skip scheduling a screenshot.
     */
    Boolean firstRun = true;
    Boolean visibleFlag = true;
    /**
     * True from saveScreenshot until captureScreenshot runs, so saveScreenshotToDisk can capture
     * at once if the delayed capture is still outstanding.
     */
    Boolean screenshotPending = false;
    /**
     * Raised at the end of onActivityCreated. refreshBackgroundImage sets the SeekBar progress
     * during loading, and this flag keeps those programmatic changes from altering the image or
     * saving.
     */
    Boolean ready = false;
    int columns = 4;
    Boolean loadingFlag = false;
    int pageIndex = 0;
    /**
     * Reason given to the last showSnackbar; undoLastAction branches on it.
     */
    String lastAction = "";
    String logTag = "SetWidgetsFragment";
    Boolean needsRefresh = false;
    Boolean navigating = false;
    String lastIntentId = "";
    Boolean settingVisible = false;
    /**
     * Prefix that buildNewIconRef joins to a fresh id for each new icon.
     */
    String defaultRefPrefix = "-1;3584151";
    String defaultLayoutRef = "-1;0;1";
    private View rootView;
    private ImageView backgroundImage;
    private TextView sizeText;
    private TextView xText;
    private TextView yText;
    private ListView widgetListView;
    private TextView delayOnText;
    private TextView delayOffText;
    private TextView cycleOnText;
    private TextView cycleOffText;
    /**
     * Registered in onActivityCreated for broadcasts whose action equals logTag, and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new SetWidgetsReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only views are bound here, and no group data is read. activity must be set before the
        // bind methods, because they load their bitmaps through it.
        rootView = inflater.inflate(R.layout.setwidgetsfragment, container, false);
        activity = this.getActivity();
        phoneContext = PhoneActivity.activityContext;
        bindViews(rootView);
        bindBackgroundViews();
        bindWidgetSettingViews();
        bindMoveControls();
        bindButtons();
        bindBackgroundSettingViews();
        bindBehaviourSettingViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(activity, logTag, "onActivityCreated", "onActivityCreated");
        // The group is loaded first because the background, preview, switch and panel refreshes
        // below all read widgetGroup or panelData.
        loadCurrentGroup();
        refreshBackgroundImage();
        refreshPanels();
        showMainPanel();
        AppUtils.log(activity, logTag, "onActivityCreated", "onActivityCreated2");
        ready = true;
        // The receiver is registered last, so a refresh broadcast cannot reach the fragment before
        // its group and views exist.
        LocalBroadcastManager.getInstance(activity).registerReceiver((refreshReceiver), new IntentFilter(logTag)
        );
    }

    public void refreshPanels() {
        refreshPreview();
    }

    // the group was changed by a switch (needsRefresh is not read anywhere else)
    public void setModified(Boolean modified) {
        needsRefresh = modified;
    }

    /**
     * Re-reads the group from the stored ref rather than reusing the in-memory object. After
     * createEmptyGroup has saved a "-1;" ref, this takes the saved-group branch of
     * loadCurrentGroup.
     */
    public void reloadGroup() {
        loadCurrentGroup();
        refreshPreview();
    }

    /**
     * Uses the icon last clicked in PhoneActivity. An icon that already has a ref and a type opens
     * its settings here; any other icon is handed to EditIconActivity with action "addwidget" to
     * be filled in.
     */
    final void addWidget(){
        widget = PhoneActivity.clickedIcon;
        if (widget.hasRefAndType()) {
            openWidgetSettings();
        } else {
            AppUtils.startActivity(activity, EditIconActivity.class, "iconref", widget.getRef(), "action",
                    "addwidget");
        }
    }

    private void applyBackground(String background) {
        String pathString;
        // Names starting with "userbgd" resolve under the user backgrounds path resource; any
        // other name is looked up in the bundled backgrounds asset folder, for example "x.png"
        // becomes "backgrounds/x.png".
        if (background.startsWith("userbgd")) {
            pathString = AppUtils.getResourcePath(activity, R.string.userbackgroundspath, background);
        } else {
            pathString = AppUtils.getAssetPath(activity, "backgrounds/" + background);
        }
        String path = AppUtils.resolvePath(pathString);
        // The resolved path is stored on the group and saved before the redraw, so the redraw
        // reads the new background back from the group.
        widgetGroup.setBackground(path);
        saveGroup();
        refreshBackgroundImage();
    }

    /**
     * Builds a path from the group's current background bitmap plus the given name, encodes it,
     * and stores it as the background. It then saves and redraws in the same order as
     * applyBackground.
     */
    final void applyUserBackground(String background) {
        Bitmap bmp = widgetGroup.getBackgroundBitmap(activity);
        String bgdPath = AppUtils.buildBackgroundPath(bmp, background);
        String path = AppUtils.encodeBackgroundPath(bgdPath);
        widgetGroup.setBackground(path);
        saveGroup();
        refreshBackgroundImage();
    }

    /**
     * Relative nudge. Each axis is clamped to -100..100 and then snapped to a multiple of 10: X at
     * 95 plus 10 gives 105, which is clamped to 100; X at 4 plus 10 gives 14, which snaps to 10.
     */
    public void moveWidget(int x, int y) {
        int xx = widget.getLocationX() + x;
        if (xx > 100) {
            xx = 100;
        }
        if (xx < -100) {
            xx = -100;
        }

        int yy = widget.getLocationY() + y;
        if (yy > 100) {
            yy = 100;
        }
        if (yy < -100) {
            yy = -100;
        }
        // Math.round rounds halves upward, so 15 becomes 20 but -15 becomes -10.
        xx = (Math.round(xx / 10.0f) * 10);
        yy = (Math.round(yy / 10.0f) * 10);
        // The icon, the labels and panelData are all updated before saving, so the stored panel
        // matches what is displayed.
        widget.setLocation(xx, yy);
        updateSizeInfo();
        panelData.setIconPosition(activity, widget.getRef(), xx, yy);
        saveWidgetChanges();
        saveScreenshot();
    }

    //modify model
    public void setWidgetPosition(int x, int y) {
        AppUtils.logValue(activity, logTag, "x", x);
        int xx = (x);
        int yy = (y);
        xx = (Math.round(xx / 10.0f) * 10);
        yy = (Math.round(yy / 10.0f) * 10);
        AppUtils.logValue(activity, logTag, "xx", xx);
        widget.setLocation(xx, yy);
        updateSizeInfo();
        panelData.setIconPosition(activity, widget.getRef(), xx, yy);
        saveWidgetChanges();
        saveScreenshot();
    }

//modify model
    public void removeWidgetAt(int i) {
        panelData.setAllSizes(activity, i);
        saveWidgetChanges();
        saveScreenshot();
    }

//modify model
    public void resizeWidget(int i) {
        int u = (int) widget.getLocationSize() + i;
        if (u < 10) {
            u = 10;
        }
        int x = (Math.round(u / 10.0f) * 10);
        widget.setLocationSize(x);
        updateSizeInfo();
        widgetSize = x;
        // widgetSize was just set to x, so both size arguments carry the same snapped value.
        panelData.setIconSize(activity, widget.getRef(), widgetSize, x);
        saveWidgetChanges();
        saveScreenshot();
    }

    /**
     * The canvas gets a pre-draw listener and a touch listener, each holding this fragment. The
     * round mask overlay is shown only on round screens, with its own bitmap for the 360 variant,
     * and is removed from layout on other screens.
     */
    public void bindBackgroundViews() {
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.background);
        backgroundLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightListener(this));
        backgroundLayout.setOnTouchListener(new CanvasTouchListener(this));
        undoListener = new LogClickListener(this);
        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundimage);
        photoLayout = (RelativeLayout) rootView.findViewById(R.id.photo);
        blockLayout = (RelativeLayout) rootView.findViewById(R.id.block);
        faceImage = (ImageView) rootView.findViewById(R.id.faceimage);
        ImageView masquerond = (ImageView) rootView.findViewById(R.id.masquerond);

        if (AppUtils.isRoundScreen(activity)) {
            masquerond.setVisibility(View.VISIBLE);
            if (AppUtils.isRound360Screen(activity)) {
                masquerond.setImageBitmap(AppUtils.loadBitmap(activity, "masquerond360"));
            } else {
                masquerond.setImageBitmap(AppUtils.loadBitmap(activity, "masquerond"));
            }
        } else {
            masquerond.setVisibility(View.GONE);
        }
    }

    /**
     * The four arrow buttons and the two size buttons each get a listener holding this fragment.
     * The size and X/Y labels bound here are filled later by updateSizeInfo.
     */
    public void bindMoveControls() {
        movePanel = (RelativeLayout) rootView.findViewById(R.id.iconemove);
        sizeText = (TextView) rootView.findViewById(R.id.tsize);
        xText = (TextView) rootView.findViewById(R.id.tx);
        yText = (TextView) rootView.findViewById(R.id.ty);

        ImageView moveup = (ImageView) rootView.findViewById(R.id.moveup);
        moveup.setImageBitmap(AppUtils.loadBitmap(activity, "moveup"));
        moveup.setOnClickListener(new NudgeUpListener(this));

        ImageView movedown = (ImageView) rootView.findViewById(R.id.movedown);
        movedown.setImageBitmap(AppUtils.loadBitmap(activity, "movedown"));
        movedown.setOnClickListener(new NudgeDownListener(this));

        ImageView moveright = (ImageView) rootView.findViewById(R.id.moveright);
        moveright.setImageBitmap(AppUtils.loadBitmap(activity, "moveright"));
        moveright.setOnClickListener(new NudgeRightListener(this));

        ImageView moveleft = (ImageView) rootView.findViewById(R.id.moveleft);
        moveleft.setImageBitmap(AppUtils.loadBitmap(activity, "moveleft"));
        moveleft.setOnClickListener(new NudgeLeftListener(this));

        ImageView sizedown = (ImageView) rootView.findViewById(R.id.sizedown);
        sizedown.setImageBitmap(AppUtils.loadBitmap(activity, "sizedown"));
        sizedown.setOnClickListener(new ShiftBackListener(this));

        ImageView sizeup = (ImageView) rootView.findViewById(R.id.sizeup);
        sizeup.setImageBitmap(AppUtils.loadBitmap(activity, "sizeup"));
        sizeup.setOnClickListener(new StepForwardClickListener(this));
    }

    private void bindWidgetSettingViews() {
        widgetSettingPanel = (LinearLayout) rootView.findViewById(R.id.widgetsetting);
        widgetSettingLayout = (RelativeLayout) rootView.findViewById(R.id.widgetsettinglayout);
    }

    /**
     * Old settings views are removed before adding the new one, so exactly one icon's settings
     * view is shown. logTag is the same string the refresh receiver filters on.
     */
    public void loadWidgetSettingView() {
        widgetSettingLayout.removeAllViews();
        widgetSettingLayout.addView(widget.inflateSettings(activity, logTag));
    }

    /**
     * button1 carries the delete bitmap, and button2, kept as stayOnIcon, carries the stay-on
     * bitmap.
     */
    private void bindButtons() {
        ImageView button1 = (ImageView) rootView.findViewById(R.id.button1);
        button1.setImageBitmap(AppUtils.loadBitmap(activity, "delete"));
        button1.setOnClickListener(new RefreshClickListener2(this));

        stayOnIcon = (ImageView) rootView.findViewById(R.id.button2);
        stayOnIcon.setImageBitmap(AppUtils.loadBitmap(activity, "stayononsetting"));
        stayOnIcon.setOnClickListener(new NextClickListener2(this));
    }

    private void bindBackgroundSettingViews() {
        backgroundSetPanel = (RelativeLayout) rootView.findViewById(R.id.backgroundset);
        backgroundSettingsPanel = (RelativeLayout) rootView.findViewById(R.id.backgroundsettings);
        AppUtils.logValue(logTag, "setBackgroundSetting panelsetting == null", (backgroundSettingsPanel == null));
        enableBackgroundSwitch = (SwitchButton) rootView.findViewById(R.id.enablebackground);
        enableBackgroundSwitch.setOnClickListener(new ToggleAllClickListener(this));
        enableLayoutSwitch = (SwitchButton) rootView.findViewById(R.id.enablelayout);
        enableLayoutSwitch.setOnClickListener(new ToggleVisibilityClickListener(this));

        layoutsPanel = (LinearLayout) rootView.findViewById(R.id.setlayouts);

        alphaSeekBar = (SeekBar) rootView.findViewById(R.id.alphavalue);
        alphaSeekBar.setOnSeekBarChangeListener(this);

        ImageView swappng = (ImageView) rootView.findViewById(R.id.swapppng);
        swappng.setImageBitmap(AppUtils.loadBitmap(activity, "swapppng"));
        swappng.setOnClickListener(new ResetClickListener3(this));
        ImageView colorpng = (ImageView) rootView.findViewById(R.id.colorpng);
        colorpng.setImageBitmap(AppUtils.loadBitmap(activity, "colorpng"));
        colorpng.setOnClickListener(new OpenSettingsClickListener(this));

        ImageView clockface = (ImageView) rootView.findViewById(R.id.clockface);
        // The non-short-circuit | runs both install checks. The clock-face button is shown if
        // either app is present, which matches the cases startFacePicker handles.
        if (AppUtils.isInstalled(activity, "BeautifulWatches/preview") | AppUtils.isInstalled(activity, "Facer")) {
            clockface.setVisibility(View.VISIBLE);
            clockface.setImageBitmap(AppUtils.loadBitmap(activity, "clockface"));
            clockface.setOnClickListener(new ShowDetailsClickListener(this));
        } else {
            clockface.setVisibility(View.GONE);
        }

        // The layout and group-size icons are all bound here, and updateSwitches later shows
        // either the round/square pair or the size pair.
        roundLayoutIcon = (ImageView) rootView.findViewById(R.id.roundlayout);
        roundLayoutIcon.setImageBitmap(AppUtils.loadBitmap(activity, "roundlayout"));
        roundLayoutIcon.setOnClickListener(new RoundShapeClickListener(this));

        squareLayoutIcon = (ImageView) rootView.findViewById(R.id.squarelayout);
        squareLayoutIcon.setImageBitmap(AppUtils.loadBitmap(activity, "squarelayout"));
        squareLayoutIcon.setOnClickListener(new SquareShapeClickListener(this));

        groupSizeUpIcon = (ImageView) rootView.findViewById(R.id.groupsizeup);
        groupSizeUpIcon.setImageBitmap(AppUtils.loadBitmap(activity, "sizeup"));
        groupSizeUpIcon.setOnClickListener(new StepUpClickListener(this));

        groupSizeDownIcon = (ImageView) rootView.findViewById(R.id.groupsizedown);
        groupSizeDownIcon.setImageBitmap(AppUtils.loadBitmap(activity, "sizedown"));
        groupSizeDownIcon.setOnClickListener(new StepDownClickListener(this));
    }

    /**
     * Only listeners are attached here. The switches' checked states and the value labels are
     * filled by updateBehaviourSettings from the loaded group.
     */
    private void bindBehaviourSettingViews() {
        AppUtils.log(logTag, "setBehaviourSetting", "setBehaviourSetting");
        behaviourPanel = (RelativeLayout) rootView.findViewById(R.id.behavioursettings);
        ImageView helpbehaviour = (ImageView) rootView.findViewById(R.id.helpbehaviour);
        helpbehaviour.setImageBitmap(AppUtils.loadBitmap(activity, "help"));
        helpbehaviour.setOnClickListener(new RefreshViewClickListener(this));

        delayOnText = (TextView) rootView.findViewById(R.id.delayonvalue);
        delayOnText.setOnClickListener(new PickStartTimeClickListener(this));

        delayOffText = (TextView) rootView.findViewById(R.id.delayoffvalue);
        delayOffText.setOnClickListener(new PickEndTimeClickListener(this));

        stayOnSwitch = (SwitchButton) rootView.findViewById(R.id.stayon);
        stayOnSwitch.setOnClickListener(new ToggleFirstCheckClickListener(this));

        autoOnSwitch = (SwitchButton) rootView.findViewById(R.id.autoon);
        autoOnSwitch.setOnClickListener(new ToggleSecondCheckClickListener(this));

        timeoutOnSwitch = (SwitchButton) rootView.findViewById(R.id.timeoutenabledon);
        timeoutOnSwitch.setOnClickListener(new ToggleThirdCheckClickListener(this));

        autoOnAmbientSwitch = (SwitchButton) rootView.findViewById(R.id.autoonambient);
        autoOnAmbientSwitch.setOnClickListener(new ToggleOptionAListener(this));

        timeoutSwitch = (SwitchButton) rootView.findViewById(R.id.timeoutenabled);
        timeoutSwitch.setOnClickListener(new ToggleOptionBListener(this));

        cycleSwitch = (SwitchButton) rootView.findViewById(R.id.cycleonoffenabled);
        cycleSwitch.setOnClickListener(new ToggleOptionCListener(this));

        cycleOnText = (TextView) rootView.findViewById(R.id.cycleon);
        cycleOnText.setOnClickListener(new TimePickerOpenListener(this));

        cycleOffText = (TextView) rootView.findViewById(R.id.cycleoff);
        cycleOffText.setOnClickListener(new SecondTimePickerOpenListener(this));
    }

    /**
     * Copies the group's behaviour values into the controls, so it needs widgetGroup loaded. Delay
     * labels read as the number, a space, and the "second" string; cycle labels add the on or off
     * string and a colon in front, so a cycle-on value of 5 shows the on string, ": 5 " and the
     * second string.
     */
    final void updateBehaviourSettings() {
        String timeoutOnValue = String.valueOf(widgetGroup.getTimeoutOn()) + " " + getString(R.string.second);
        delayOnText.setText(timeoutOnValue);
        String timeoutValue = String.valueOf(widgetGroup.getTimeout()) + " " + getString(R.string.second);
        delayOffText.setText(timeoutValue);
        Boolean autoOnAmbient = widgetGroup.isAutoOnActive();
        autoOnAmbientSwitch.setChecked(autoOnAmbient);
        Boolean timeoutOnEnabled = widgetGroup.isTimeoutEnabledOn();
        timeoutOnSwitch.setChecked(timeoutOnEnabled);
        Boolean isStayon = widgetGroup.isStayOn();
        stayOnSwitch.setChecked(isStayon);
        Boolean isAutoon = widgetGroup.isAutoOn();
        autoOnSwitch.setChecked(isAutoon);
        Boolean isTimerEnabled = widgetGroup.isTimeoutEnabled();
        timeoutSwitch.setChecked(isTimerEnabled);
        Boolean isCycleEnabled = widgetGroup.isCycleEnabled();
        cycleSwitch.setChecked(isCycleEnabled);

        int cycleOn = widgetGroup.getCycleOn();
        String cycleOnValueDisplay = getString(R.string.onon) + ": " + String.valueOf(cycleOn) + " " + getString(R
                .string.second);
        cycleOnText.setText(cycleOnValueDisplay);
        int cycleOff = widgetGroup.getCycleOff();
        String cycleOffValueDisplay = getString(R.string.offoff) + ": " + String.valueOf(cycleOff) + " " + getString(R
                .string.second);
        cycleOffText.setText(cycleOffValueDisplay);
    }

    public void showWidgetGroups() {
        // Selects the group, deletes it, and sends a message that its data is out of date, before
        // the view switch below.
        AppUtils.selectWidgetGroup(activity, widgetGroup.getRef());
        AppUtils.deleteSmartGroup(activity, widgetGroup.getRef());
        AppUtils.sendMessage(activity, "WidgetGroupDataIsOld/" + widgetGroup.getRef());
        // Marks the move to the group list after the delete dialog's OK. onDestroy then skips
        // writing the screenshot to disk, which would store the group again.
        navigating = true;
        AppUtils.sendMessage(activity, "PhoneActivity", "Message", "showsetwidgetgroups");
    }

    /**
     * The positive and negative buttons each get a listener holding this fragment; the dialog is
     * built on phoneContext.
     */
    public void confirmDeleteGroup() {
        dialog = new MaterialDialog(phoneContext).setTitle(R.string.deletewidgetgroup).setMessage(R.string
                .deletewidgetgrouptip).setPositiveButton(R.string.ok, new SaveAndClosePanelListener(this))
                .setNegativeButton(R.string.cancel, new ClosePanelListener(this));
        dialog.show();
    }

    /**
     * Takes a snapshot of the group and shows the undo snackbar before changing the layout. The
     * layout is renamed only when allIconsNotQuick returns false, and widget then becomes the
     * first icon, so widgets must be non-empty there or get(0) throws. The group is saved and then
     * reloaded from storage.
     */
    final void openPanel(String panelRef) {
        loadGroupData(true);
        loadGroupData(true);
        if (!panelData.allIconsNotQuick()) {
            panelData.setLayoutName(activity, panelRef);
            widgets = panelData.getIconList();
            widget = (ItemIcon) widgets.get(0);
        }
        saveGroup();
        reloadGroup();
    }

    /**
     * The snapshot left in groupData is what undo restores. With true it also shows the undo
     * snackbar.
     */
    private void loadGroupData(Boolean showSnackbar) {
        groupData = widgetGroup.serializeItems(activity);
        if (showSnackbar) {
            showItemPage();
        }
    }

    /**
     * "itempageset" is the reason undoLastAction answers by rebuilding the group from groupData.
     */
    final void showItemPage() {
        showSnackbar("itempageset", rootView);
    }

    /**
     * Rebuilds the group from the groupData snapshot with an empty ref, saves it, reloads from the
     * stored ref, and then refreshes the switches, the behaviour values and the background.
     */
    private void createWidgetGroup() {
        widgetGroup = new PageSet(activity, "", groupData, true);
        saveGroup();
        reloadGroup();
        updateSwitches();
        updateBehaviourSettings();
        refreshBackgroundImage();
    }

    //listeners for background SeekBar
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ready) {
            alphaProgress = progress;
            // Live preview only, with nothing saved here. Progress 0..100 maps to 0..255 and the
            // cast truncates: 50 gives 127.5, which becomes 127.
            int a = (int) (alphaProgress / 100.0f * 255.0f);
            backgroundImage.setImageAlpha(a);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (ready) {
            int g;
            g = (int) (alphaProgress / 100.0f * 255.0f);
            // Saving waits until the drag ends, so one drag leads to one save and one scheduled
            // screenshot rather than one per step.
            widgetGroup.setAlpha(alphaProgress);
            widgetGroup.saveIfNeeded(activity);
            backgroundImage.setImageAlpha(g);
            saveScreenshot();
        }
    }

    /**
     * Removes the icon by its ref, copies the panel back, re-reads the icon list, reloads, and
     * returns to the main panel. The undo snackbar restores groupData, which was last filled by
     * loadGroupData, for example when the settings panel was opened.
     */
    public void deleteWidget() {
        AppUtils.log(PhoneActivity.appContext, logTag, "deleteWidget ref", widget.getRef());
        panelData.removeIcon(activity, widget.getRef(), true);
        saveWidgetChanges();
        widgets = panelData.getIconList();
        reloadGroup();
        showMainPanel();
        showItemPage();
    }

    public void showWidgetColorPicker() {
        // The picker starts from the widget's own colour; showBackgroundColorPicker instead always
        // starts from white.
        int initialColor = widget.getColorIconInt();
        String message = getString(R.string.widgetcolor);
        com.e.a.a.b.a(activity).a(message).a(initialColor).a(com.e.a.f.FLOWER).b(12)
                .a(new NoOpIntCallback(this))
                .a("ok", new ListChoiceDialogListener(this))
                .a("cancel", new NoOpDialogListener(this))
                .a().show();
    }

    public void showBackgroundColorPicker() {
        int initialColor = Color.WHITE;
        String message = getString(R.string.backgroundcolor);
        com.e.a.a.b.a(activity).a(message).a(initialColor).a(com.e.a.f.FLOWER).b(12)
                .a(new NoOpIntCallback2(this))
                .a("ok", new ChoiceDialogListener(this))
                .a("cancel", new NoOpDialogCancelListener(this))
                .a().show();
    }

    final void addNewWidget() {
        // Blocks adding at 25 widgets. Otherwise the parent group ref is stored under
        // "parentgroupref" before EditIconActivity opens with a newly built ref.
        if (widgets.size() == 25) {
            AppUtils.showToast(activity, R.string.toomanywidgets);
        } else {
            String parentGroupRef = widgetGroup.getRef();
            AppUtils.saveString(activity, "parentgroupref", parentGroupRef);
            String refString = buildNewIconRef();
            AppUtils.startActivity(activity, EditIconActivity.class, "iconref", refString, "action", "addwidget");
        }
    }

    public void bindViews(View view) {
        // The fab is bound first in onCreateView because showMainPanel, showSnackbar and the other
        // panel switches show or hide it.
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new RefreshClickListener3(this));
        widgetListView = (ListView) view.findViewById(R.id.widgetlist);
        ImageView lineicon = (ImageView) view.findViewById(R.id.lineicon);
        Bitmap bmp = AppUtils.loadBitmap(activity, "icone");
        lineicon.setImageBitmap(bmp);
    }

    final void showBehaviourHelp() {
        dialog = new MaterialDialog(phoneContext).setTitle(R.string.behaviour).setMessage(R.string
                .behaviourtip).setPositiveButton(R.string.ok, new DismissClickListener(this));
        dialog.show();
    }

    public void undoLastAction() {
        // Only the "itempageset" reason leads to a rebuild, from the groupData snapshot.
        if (lastAction.equals("itempageset")) {
            createWidgetGroup();
        } else if (lastAction.equals("deleteSwipe")) {
        }
    }

    public void showSnackbar(String reason, View view) {
        // The reason is stored before the message is chosen. "itempageset" shows an empty message
        // and "deleteSwipe" shows the swiped-deleted text.
        lastAction = reason;
        String message = "";
        if (lastAction.equals("itempageset")) {
            message = "";
        } else if (lastAction.equals("deleteSwipe")) {
            message = activity.getString(R.string.swipedeleted);
        }
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, undoListener);
        View snackbarView = snackbar.getView();
        snackbar.show();

        // The fab is hidden while the snackbar is up, and a runnable holding this fragment is
        // posted 3000 ms later.
        fab.hide(); //hide the button
        new Handler().postDelayed(new DelayedShowRunnable(this), 3000);
    }

    public void openWidgetSettings() {
        showWidgetSettingPanel();
        // hasPanel is read from the widget after its settings panel has been opened.
        hasPanel = widget.isShown();
    }

    public void setWidgetVisibility(ItemIcon icon, Boolean visible) {
        AppUtils.log(activity, logTag, "setWidgetVisibility", icon.getRef());
        // Changes visibility in panelData and redraws. The redraw also schedules a screenshot
        // after the first run.
        panelData.setIconVisible(activity, icon.getRef(), visible);
        refreshPreview();
    }

    /**
     * Shows the background settings and hides the other two panels, re-syncs the switches from the
     * group, and brings the fab back.
     */
    public void showMainPanel() {
        backgroundSettingsPanel.setVisibility(View.VISIBLE);
        behaviourPanel.setVisibility(View.GONE);
        widgetSettingPanel.setVisibility(View.GONE);
        settingVisible = false;
        updateSwitches();
        fab.show();
        currentPanel = "background";
    }

    /**
     * Hides the fab and the other panels and fills the behaviour controls from the group before
     * they show.
     */
    public void showBehaviourPanel() {
        fab.hide(); //hide the button
        backgroundSettingsPanel.setVisibility(View.GONE);
        behaviourPanel.setVisibility(View.VISIBLE);
        widgetSettingPanel.setVisibility(View.GONE);
        settingVisible = false;
        updateBehaviourSettings();
        currentPanel = "behaviour";
    }

    /**
     * Snapshots the group without a snackbar, so a later undo returns to the state before this
     * editing session. widget must be set, because the settings view and the size labels read it.
     */
    public void showWidgetSettingPanel() {
        AppUtils.log(logTag, "showwidgetsetting", "showwidgetsetting");
        fab.hide(); //hide the button
        loadGroupData(false);
        loadWidgetSettingView();
        widgetSettingPanel.setVisibility(View.VISIBLE);
        backgroundSettingsPanel.setVisibility(View.GONE);
        behaviourPanel.setVisibility(View.GONE);
        settingVisible = true;
        // The move controls appear only when checkFirstItem is false, which is the same condition
        // under which updateSwitches shows the group size icons.
        if (!widgetGroup.checkFirstItem(activity)) {
            movePanel.setVisibility(View.VISIBLE);
        } else {
            movePanel.setVisibility(View.GONE);
        }
        updateSizeInfo();
        currentPanel = "widgetsettinglayout";
    }

    /**
     * The background chooser is shown only while the group is visible. checkFirstItem picks the
     * round/square layout icons when true and the group size icons when false.
     */
    final void updateSwitches() {
        enableBackgroundSwitch.setChecked(widgetGroup.isVisible());

        if (widgetGroup.isVisible()) {
            backgroundSetPanel.setVisibility(View.VISIBLE);
        } else {
            backgroundSetPanel.setVisibility(View.GONE);
        }

        enableLayoutSwitch.setChecked(widgetGroup.checkFirstItem(activity));

        if (widgetGroup.checkFirstItem(activity)) {
            roundLayoutIcon.setVisibility(View.VISIBLE);
            squareLayoutIcon.setVisibility(View.VISIBLE);
            groupSizeUpIcon.setVisibility(View.GONE);
            groupSizeDownIcon.setVisibility(View.GONE);
        } else {
            roundLayoutIcon.setVisibility(View.GONE);
            squareLayoutIcon.setVisibility(View.GONE);
            groupSizeUpIcon.setVisibility(View.VISIBLE);
            groupSizeDownIcon.setVisibility(View.VISIBLE);
        }
    }

    private void updateSizeInfo() {
        AppUtils.logValue(activity, logTag, "updateLocationInfo", widget.getLocationX());
        String sizeTag = getString(R.string.size);
        // The size is cast to int for display, so 30.0 shows as 30.
        String size = sizeTag + " : " + String.valueOf((int) widget.getLocationSize());
        sizeText.setText(size);
        String x = "X : " + String.valueOf(widget.getLocationX());
        xText.setText(x);
        String y = "Y : " + String.valueOf(widget.getLocationY());
        yText.setText(y);
    }

    /**
     * Rebuilds the preview from panelData. The drawing cache on photoLayout is enabled here so
     * that captureScreenshot can read it later.
     */
    public void refreshPreview() {
        backgroundLayout.removeAllViews();
        photoLayout.setDrawingCacheEnabled(true);
        if (!widgets.isEmpty()) {
            View itemView = panelData.getRootView(activity);
            backgroundLayout.addView(itemView);
        }

        // The first call, made from onActivityCreated, skips the screenshot that
        // refreshBackgroundImage has just scheduled.
        if (firstRun) {
            firstRun = false;
        } else {
            saveScreenshot();
        }
    }

    private void saveScreenshot() {
        AppUtils.log(activity, logTag, "saveScreenShot", "saveScreenShot");
        // Every call stores a new id under "lastSaveScreenshot" and gives the same id to the
        // delayed runnable, so several quick edits leave several posted checks, each with its own
        // id.
        String imageHash = AppUtils.generateId();
        AppUtils.saveString(activity, "lastSaveScreenshot", imageHash);
        screenshotPending = true;
        // the capture runs later, after the preview has been redrawn
        new Handler().postDelayed(new ScreenshotCheckRunnable(this, imageHash), 1500);
    }

    /**
     * Reads the cache enabled by refreshPreview, scales it to 256x256, and disables caching. Any
     * exception is only printed, and the pending flag is cleared either way.
     */
    final void captureScreenshot() {
        try {
            screenshot = photoLayout.getDrawingCache();
            screenshot = AppUtils.scaleBitmap(activity, screenshot, 256, 256);
            photoLayout.setDrawingCacheEnabled(false);
            AppUtils.log(activity, logTag, "saveScreenShot4", "saveScreenShot");
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenshotPending = false;
    }

    private void saveScreenshotToDisk() {
        AppUtils.log(activity, logTag, "SavescreenshottoDisk", "SavescreenshottoDisk");
        // If the delayed capture has not run yet, it is taken now so the file shows the latest
        // preview.
        if (screenshotPending) {
            captureScreenshot();
        }

        if (screenshot != null) {
            // The file path is the widget groups path resource, then the widget group string, then
            // currentGroupRef, then ".png". The same bitmap is stored on the group as its
            // first-item bitmap before saving.
            String imagePath = getString(R.string.widgetgroupspath) + activity.getString(R.string.widgetgroup) +
                    currentGroupRef + ".png";
            AppUtils.saveBitmap(screenshot, imagePath);
            widgetGroup.setFirstItemBitmap(screenshot);
            saveGroup();
        }


        AppUtils.log(activity, logTag, "SavescreenshottoDisk2", "SavescreenshottoDisk");
    }

    public void saveGroup() {
        widgetGroup.saveIfNeeded(activity);
    }

    /**
     * Panel edits exist only in panelData until they are copied back as the group's single item
     * here and saved.
     */
    public void saveWidgetChanges() {
        widgetGroup.setSingleItem(panelData);
        saveGroup();
    }

    /**
     * When the loaded icon has the same ref as the current widget, it takes over that widget's
     * location string, so editing keeps its place. An icon with a different ref keeps whatever
     * location it was loaded with.
     */
    public void onWidgetPicked() {
        ItemIcon icon = AppUtils.loadCurrentItem(activity);
        Boolean preserveLocation = true;
        if (widget != null) {
            if (icon.getRef().equals(widget.getRef())) {
                preserveLocation = false;
                icon.setLocationString(widget.getLocation());
            }  //change existing widget
        }
        widget = icon;
        saveWidget(true);
        loadWidgetSettingView();
    }

    /**
     * Updates the icon in panelData with the reload flag, copies the panel into the group,
     * re-reads the icon list, and reloads from storage.
     */
    public void saveWidget(Boolean reload) {
        panelData.updateIcon(activity, widget, reload);
        saveWidgetChanges();
        widgets = panelData.getIconList();
        reloadGroup();
    }

    public void loadCurrentGroup() {
        currentGroupRef = AppUtils.loadString(activity, "currentWidgetGroup", "");
        AppUtils.log(logTag, "getIconList currentWidgetGroup", currentGroupRef);
        // A ref starting with "-1;" is a saved group and is loaded directly. Its panel view is
        // initialised only when it has icons.
        if (currentGroupRef.startsWith("-1;")) {
            widgetGroup = AppUtils.loadGroup(activity, currentGroupRef, true);
            panelData = widgetGroup.getFirstItem();
            widgets = panelData.getIconList();
            if (!widgets.isEmpty()) {
                panelData.initView(activity);
            }
        } else {
            // Otherwise only the first comma-separated field is kept, so "emptygroup,x" becomes
            // "emptygroup". Any other value, including the default "", is treated as a preset ref.
            currentGroupRef = currentGroupRef.split(",")[0];
            if (currentGroupRef.equals("emptygroup")) {
                createEmptyGroup();
                panelData = widgetGroup.getFirstItem();
                widgets = panelData.getIconList();
                if (!widgets.isEmpty()) {
                    panelData.initView(activity);
                }
            } else {
                loadGroupPreset(currentGroupRef);
            }
        }
    }

    /**
     * Joins the prefix and a newly generated id with ";".
     */
    public String buildNewIconRef() {
        String refString = defaultRefPrefix + ";" + AppUtils.generateId();
        AppUtils.log(activity, logTag, "getNewIconRef", refString);
        return refString;
    }

    final void refreshBackgroundImage() {
        faceImage.setImageBitmap(widgetGroup.getPreviewBitmap(activity));
        final Bitmap bitmap = widgetGroup.getBackgroundBitmap(activity);
        backgroundImage.setImageBitmap(bitmap);
        float a;
        // The stored alpha is a percentage. A positive value is applied and shown on the SeekBar.
        // A zero or negative value hides the image and shows the value negated, so a stored -40
        // gives a transparent image and a SeekBar at 40.
        a = widgetGroup.getAlpha() / 100.0f * 255.0f;
        if (a > 0.0f) {
            backgroundImage.setImageAlpha((int) a);
            alphaSeekBar.setProgress(widgetGroup.getAlpha());
        } else {
            backgroundImage.setImageAlpha(0);
            alphaSeekBar.setProgress(-widgetGroup.getAlpha());
        }

        AppUtils.logValue(activity, logTag, "firstBgdSet", visibleFlag);
        saveScreenshot();
    }

    public void showDeleteWidgetDialog() {
        dialog = new MaterialDialog(phoneContext).setTitle(R.string.deletewidget).setMessage(R.string
                .deletewidgettip).setPositiveButton(R.string.ok, new ApplyAndCloseListener(this))
                .setNegativeButton(R.string.cancel, new CloseButtonListener(this));
        dialog.show();
    }

    /**
     * Saves a "-1;" ref as current, so the next loadCurrentGroup takes the saved-group branch. The
     * model string uses ::key::value::key:: fields, with alpha 100 and panelsRefList set to the
     * group's own ref, and one empty panel with that ref is added. After saving, a screenshot is
     * scheduled and also written straight away.
     */
    public void createEmptyGroup() {
        currentGroupRef = "-1;" + AppUtils.generateId();
        AppUtils.saveString(activity, "currentWidgetGroup", currentGroupRef);
        AppUtils.log(activity, logTag, "newItemPanelSet newPanelref", currentGroupRef);
        String modelString = "::ref::1::ref::" +
                "::alphabackground::100::alphabackground::" +
                "\n::face::::face::\n::starred::::starred::" +
                "\n::firstsave::::firstsave::" +
                "\n::lastsave::::lastsave::" +
                "\n::currentfilterslist::::currentfilterslist::" +
                "\n::background::::background::" +
                "::panelsRefList::" + currentGroupRef + "::panelsRefList::" +
                "\n::panellistdata::::panellistdata::" +
                "\n::subpanellistdata::::subpanellistdata::";
        widgetGroup = new PageSet(activity, currentGroupRef, modelString, true);
        ItemPanel panel = new ItemPanel(true, currentGroupRef);
        widgetGroup.setSingleItem(panel);
        widgetGroup.saveIfNeeded(activity);
        AppUtils.log(activity, logTag, "newItemPanelSet getWigetGroupData", widgetGroup.serializeItems(activity));
        AppUtils.saveSettings(activity, widgetGroup, true);
        saveScreenshot();
        saveScreenshotToDisk();
    }

    /**
     * The preset sets the current ref, which is saved. The layout name is cleared and the first
     * icon becomes widget, so the preset needs at least one icon. The group and settings are saved
     * and a thumbnail is written.
     */
    public void loadGroupPreset(String ref) {
        widgetGroup = AppUtils.loadPresetGroup(ref);
        currentGroupRef = widgetGroup.getRef();
        AppUtils.saveString(activity, "currentWidgetGroup", currentGroupRef);
        AppUtils.log(activity, logTag, "newItemPanelSetfromPreset currentWidgetGroup", currentGroupRef);

        panelData = widgetGroup.getFirstItem();
        widgets = panelData.getIconList();
        panelData.setLayoutName(activity, "");
        widgets = panelData.getIconList();
        widget = (ItemIcon) widgets.get(0);
        AppUtils.logValue(logTag, "newItemPanelSetfromPreset WidgetsList.size()", widgets.size());
        widgetGroup.saveIfNeeded(activity);
        AppUtils.saveSettings(activity, widgetGroup, true);
        saveScreenshot();
        saveScreenshotToDisk();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(activity, logTag, "SetPieFragment", "onResume");
        // Clears the "ShowSavePanelSetOn" flag on every resume.
        AppUtils.putBoolean(activity, "ShowSavePanelSetOn", false);
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!navigating) {
            saveScreenshotToDisk();
        }
        AppUtils.log(activity, logTag, "SetWidgetsFragment", "onDestroy");
        // Pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver((refreshReceiver));
    }

    final void startFacePicker(){
        AppUtils.logValue(activity,logTag,"BeautifulWatches",AppUtils.isInstalled(activity, "BeautifulWatches"));
        AppUtils.logValue(activity,logTag,"BeautifulWatches/preview",AppUtils.isInstalled(activity,"BeautifulWatches/preview"));
        AppUtils.logValue(activity,logTag,"Facer",AppUtils.isInstalled(activity,"Facer"));
        // The non-short-circuit & runs both install checks. When both apps are present, a dialog
        // lets the user choose between them as the source.
        if (AppUtils.isInstalled(activity, "BeautifulWatches/preview") & AppUtils.isInstalled(activity, "Facer")) {
            AppUtils.log(activity,logTag,"startFacePicker1","startFacePicker");
            dialog = new MaterialDialog(phoneContext).setTitle(R.string.selectsource).setMessage(R.string
                    .selectsourcetip).setPositiveButton(R.string.watchmaker, new FaceSourceWatchmakerListener(this))
                    .setNegativeButton(R.string.facer, new FaceSourceFacerListener(this));
            dialog.show();
        } else if (AppUtils.isInstalled(activity, "BeautifulWatches/preview")) {
            AppUtils.log(activity,logTag,"startFacePicker2","startFacePicker");
            // With only one app present, the first visit shows an info dialog while
            // "onfacesourcedialogshown" is false; later visits open SelectFaceBackgroundActivity
            // with that app as the source. With neither app present nothing happens, and the
            // clock-face button is hidden in that case.
            if (!AppUtils.getBooleanFlag(activity, "onfacesourcedialogshown", false)) {
                dialog = new MaterialDialog(phoneContext).setTitle(R.string.facepreview).setMessage(R.string
                        .facepreviewwatchmaker).setPositiveButton(R.string.ok,new FaceSourceWatchmakerDialogListener(this));
                dialog.show();
            }
            else {
                AppUtils.startActivity(activity, SelectFaceBackgroundActivity.class, "ref", widgetGroup.getRef(), "source", "watchmaker");
            }
        } else if (AppUtils.isInstalled(activity, "Facer")) {
            AppUtils.log(activity,logTag,"startFacePicker3","startFacePicker");
            if (!AppUtils.getBooleanFlag(activity, "onfacesourcedialogshown", false)) {
                dialog = new MaterialDialog(phoneContext).setTitle(R.string.facepreview).setMessage(R.string
                        .facepreviewfacer).setPositiveButton(R.string.ok,new FaceSourceFacerDialogListener(this));
                dialog.show();
            }
            else {
                AppUtils.startActivity(activity, SelectFaceBackgroundActivity.class, "ref", widgetGroup.getRef(), "source", "facer");
            }
        }
    }

    final void startSwapBackground(){
        // The saved-backgrounds log runs right after the activity is started, before any selection
        // can have been made.
        AppUtils.startActivity(activity, SelectBackgroundActivity.class, "ref", widgetGroup.getRef());
        AppUtils.logValue(activity,logTag,"startSwappBackground",AppUtils.getStoredString(activity, "savedBackgrounds", true));
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(activity, logTag, "SetWidgetsFragment", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(activity, logTag, "SetWidgetsFragment", "onStop");
    }
}

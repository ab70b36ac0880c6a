/*
 * Builds and drives a square brightness overlay dialog with two adjustable levels, one for the
 * screen on and one for ambient mode, plus an auto mode and a grid of saved favorites. show
 * inflates the layout once, loads the saved levels, binds the buttons to the small listener
 * classes of this package and applies the current target. Those listeners, a local broadcast
 * receiver and the touch handlers all call back into this object and share its fields. Vertical
 * drags change the level of the current target, previewed while moving and stored on release.
 * Levels are kept in fields until the check button saves them.
 */
package com.ralnerel.swb.link.brightness;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.BrightnessFavsRecyclerViewAdapter;
import com.ralnerel.swb.link.Overlay.AppGridService;
import com.ralnerel.swb.link.Overlay.OverlayActivityView;
import com.ralnerel.swb.link.control.FadeHelper;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import java.util.ArrayList;
import java.util.List;

public class BrightnessDialogView {
    /**
     * Set by show, then used by the listeners and the utility calls.
     */
    Context context;
    CircleLayout circleLayout;
    TextView typeText;
    TextView levelText;
    private ImageView autoButton;
    int gridPadding;
    int gridRowLayoutId;
    GridLayoutManager gridLayoutManager;
    Boolean autoEnabled = false;
    View view;
    RelativeLayout root;
    BrightnessFavsRecyclerViewAdapter adapter;

    private ImageView screenOnButton;
    private ImageView screenOffButton;
    private ImageView checkButton;
    private ImageView cancelButton;
    /**
     * Whether the circle of buttons is shown; a tap on the grid toggles it and a committed drag
     * hides it.
     */
    Boolean barVisible = true;
    OverlayActivityView overlayController;
    RelativeLayout favMenu;
    /**
     * Doubles as the broadcast action the receiver listens for and as the overlay marker written
     * by setDialogActive.
     */
    String tag = "SetBrightnessDialogView";
    RecyclerView recyclerView;
    Boolean inflated = false;
    List items = new ArrayList();
    /**
     * touchDownY is written both by onTouchDown, in view coordinates, and by onTouch, in raw
     * screen coordinates.
     */
    float touchDownX;//next three for touch/drag adaptation
    float touchDownY;
    /**
     * Level of the current target captured at touch down; drags are added to it rather than to the
     * live level.
     */
    float dragBaseLevel;
    FadeHelper levelController = new FadeHelper();
    /**
     * Levels are fractions from 0 to 1; the on level may go down to -1, where negative values dim
     * through the overlay instead.
     */
    float levelOn;
    float levelOff;

    /**
     * A target selects which level drags adjust and which button is highlighted;
     * CheckClickListener matches on these literal values.
     */
    final int TARGET_ON = 0;
    final int TARGET_OFF = 1;
    final int TARGET_AUTO = 2;

    int target = TARGET_ON;
    static Context appContext;
    /**
     * Set from device support in updateAutoButton, then overwritten by applyTarget; while it is
     * true, setLevelText hides the percentage.
     */
    Boolean autoAvailable;

    private Activity activity;
    float dialogSize;
    String selectedFace;
    int columnCount;
    float gridItemWidth;
    private ImageView favButton;
    private BroadcastReceiver receiver = new BrightnessReceiver2(this);
    /**
     * Static, so every instance and the adapter share one list: saved favorites, then the add
     * button, then any null placeholders.
     */
    static List gridItems;

    /**
     * Only stores collaborators here; the views are created later by show.
     */
    public BrightnessDialogView(OverlayActivityView overlayController) {
        this.overlayController = overlayController;
        appContext =  MyApp.getAppContext();
        this.activity = AppGridService.activity;
        MyApp.keepScreenOnDefault();
    }
       /**
        * Does its work only on the first call for this object, so the receiver is registered once
        * and later calls just replace the context.
        */
       public void show(Context context) {
        this.context = context;
        if (view == null) {
            // Levels and the starting target are loaded before binding, because applyTarget runs
            // right after and reads them.
            loadLevels();
            LayoutInflater inflater = LayoutInflater.from(context);
            inflated = true;
            if (AppUtils.isWearDevice())
                view = inflater.inflate(R.layout.dialog_luminositycontrol_wear, null);
            else
                view = inflater.inflate(R.layout.dialog_luminositycontrol, null);
            autoEnabled = AppUtils.isAutoBrightnessSupported();
            // bindViews must come before applyTarget, which writes to the views that bindViews
            // finds.
            bindViews();
            applyTarget();
            AppUtils.showHint("SetBrightnessDialogViewSwipeupdown");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter(tag));
        }
    }
    /**
     * Builds the view lazily on the first request.
     */
    public View getView(Context context) {
        if (view == null)
            show(context);
        return view;
    }
       /**
        * Builds the favorites grid first, since setupFavorites needs recyclerView and favMenu. It
        * then sizes the root, the button circle and the grid to one square of dialogSize pixels
        * and attaches a listener object to each button.
        */
       public void bindViews() {

        AppUtils.onDialogShown(context);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        favMenu = (RelativeLayout) view.findViewById(R.id.favmenu);
        setupFavorites();

        circleLayout = (CircleLayout) view.findViewById(R.id.buttons);
        root = (RelativeLayout) view.findViewById(R.id.root);

        dialogSize = AppUtils.getDialogSize(context);
        root.getLayoutParams().width = (int) dialogSize;
        root.getLayoutParams().height = (int) dialogSize;
        circleLayout.getLayoutParams().width = (int) dialogSize;
        circleLayout.getLayoutParams().height = (int) dialogSize;
        recyclerView.getLayoutParams().width = (int) dialogSize;
        recyclerView.getLayoutParams().height = (int) dialogSize;

        levelText = (TextView) view.findViewById(R.id.tlevel);
        typeText = (TextView) view.findViewById(R.id.ttype);

        screenOnButton = (ImageView) view.findViewById(R.id.scron);
        screenOnButton.setImageBitmap(AppUtils.getIconBitmap("screenon", -1));
        screenOnButton.setOnClickListener(new ScreenOnClickListener2(this));

        screenOffButton = (ImageView) view.findViewById(R.id.scroff);
        screenOffButton.setImageBitmap(AppUtils.getIconBitmap("screenoff", -1));
        screenOffButton.setOnClickListener(new ScreenOffClickListener2(this));

        favButton = (ImageView) view.findViewById(R.id.fav);
        favButton.setImageBitmap(AppUtils.getIconBitmap("favorit", -1));
        favButton.setOnClickListener(new FavClickListener(this));

        autoButton = (ImageView) view.findViewById(R.id.auto);
        autoButton.setImageBitmap(AppUtils.getIconBitmap("autobrightness", -1));
        autoButton.setOnClickListener(new AutoClickListener(this));
        // Hides the auto button on devices without auto-brightness.
        updateAutoButton();

        checkButton = (ImageView) view.findViewById(R.id.check);
        checkButton.setImageBitmap(AppUtils.getIconBitmap("check", -1));
        checkButton.setOnClickListener(new CheckClickListener(this));

        cancelButton = (ImageView) view.findViewById(R.id.cancel);
        cancelButton.setImageBitmap(AppUtils.getIconBitmap("clear", -1));
        cancelButton.setOnClickListener(new BrightnessCancelListener(this));
    }
       /**
        * Reloads the list and rebuilds the grid; it runs again whenever a favorite is added or
        * removed.
        */
       public void setupFavorites() {
        loadFavorites();
        setupGridLayout();
    }
       public void saveLevels() {
        AppUtils.saveBrightnessLevel(true, levelOn);
        AppUtils.saveBrightnessLevel(false, levelOff);
    }
       /**
        * Saved levels are percentages, so a saved 40 becomes 0.4. If system auto-brightness is
        * already on, the dialog opens on its auto target.
        */
       public void loadLevels() {
        levelOn = AppUtils.getSavedBrightnessLevel(true) / 100.0F;
        levelOff = AppUtils.getSavedBrightnessLevel(false) / 100.0F;
        if (AppUtils.isAutoBrightnessEnabled())
            target = TARGET_AUTO;
        AppUtils.log(tag, "getinitValues onlevel", levelOn);
        AppUtils.log(tag, "getinitValues offlevel", levelOff);
    }
    public void updateAutoButton() {
        autoAvailable =  AppUtils.isAutoBrightnessSupported();
        if (autoAvailable) {
            autoButton.setVisibility(View.VISIBLE);
        } else {
            autoButton.setVisibility(View.GONE);
        }
    }

    public void setTarget(int target) {
        this.target = target;
        applyTarget();
    }
    /**
     * Marks the dialog in MyApp.currentOverlayText while the ambient level is previewed, and
     * clears the marker otherwise.
     */
    void setDialogActive(Boolean active) {
        if (active) {
            MyApp.currentOverlayText = tag;
        } else
            MyApp.currentOverlayText = "";
    }
    /**
     * Switches the texts and button highlights to the current target: alpha 255 marks the chosen
     * button and 110 the others. On and ambient apply their stored level; auto clears the overlay
     * and hides the level text.
     */
    public void applyTarget() {
        AppUtils.log(context, tag, "setTarget target", target);
        selectedFace = AppUtils.getPreference("selectedwatchmakerface");
        if (!selectedFace.equals("")) {
        }
        switch (target) {
            case TARGET_ON:
                setDialogActive(false);
                typeText.setText(R.string.screenon2);
                autoAvailable = false;
                autoButton.setImageAlpha(110);
                screenOnButton.setImageAlpha(255);
                screenOffButton.setImageAlpha(110);
                setBrightnessLevel(levelOn);
                setLevelText(levelOn);
                break;
            case TARGET_OFF:
                AppUtils.showHint("SetBrightnessDialogViewOffToPreview");
                setDialogActive(true);
                autoAvailable = false;
                typeText.setText(R.string.ambientmode);
                autoButton.setImageAlpha(110);
                screenOnButton.setImageAlpha(110);
                screenOffButton.setImageAlpha(255);
                AppUtils.log(tag, "setTarget offlevel", levelOff);
                setBrightnessLevel(levelOff);
                setLevelText(levelOff);
                break;
            case TARGET_AUTO:
                setDialogActive(false);
                autoAvailable = true;
                autoButton.setImageAlpha(255);
                screenOnButton.setImageAlpha(110);
                screenOffButton.setImageAlpha(110);
                // Auto leaves brightness to the system, so the dim overlay is removed.
                root.setAlpha(0);
                setLevelText(levelOn);
                typeText.setText(R.string.auto);
                break;
        }
    }


    public void notifyUpdate() {
        AppUtils.logText(tag, "update", "update");
    }
    /**
     * Shows the level as a truncated percentage; 0.456 becomes "45%" and -0.3 becomes "-30%".
     */
    public void setLevelText(float level) {
        AppUtils.log(tag, "setLevelText level", level);
        if (autoAvailable)
            levelText.setVisibility(View.GONE);
        else {
            this.levelText.setText(String.valueOf((int) (level * 100)) + "%");
            levelText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the favorites menu and hides the target and level texts; false does the reverse.
     */
    public void setControlsVisible(Boolean visible) {
        if (visible) {
            favMenu.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);
        } else {
            favMenu.setVisibility(View.GONE);
            typeText.setVisibility(View.VISIBLE);
            levelText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the on target, 0 to 1 maps to system brightness 0 to 255, so 0.5 gives 127. Below zero
     * the system is held at its minimum and the overlay alpha grows, so -0.3 gives alpha 0.3. The
     * ambient target only clears the overlay, and auto changes just the text.
     */
    public void setBrightnessLevel(float level) {
        AppUtils.log(tag, "setAlpha", level);
        setLevelText(level);
        switch (target) {
            case TARGET_ON:
                if (level >= 0) {
                    root.setAlpha(0);
                    AppUtils.setScreenBrightness(context, (int) (255 * level));
                } else {
                    // below zero the screen is dimmed further through the overlay's alpha
                    AppUtils.setMinimumScreenBrightness(context);
                    root.setAlpha(-level);
                }
                break;
            case TARGET_OFF:
                root.setAlpha(0);
                break;
        }
        this.levelText.setText(String.valueOf((int) (level * 100)) + "%");
    }
    /**
     * Returns the stored level for the current target. Auto has none, so it returns 1, though the
     * touch handlers skip auto before calling.
     */
    private float getLevel() {
        float level;
        AppUtils.log(tag, "getLevel target", target);
        switch (target) {
            case TARGET_ON:
                level = levelOn;
                break;
            case TARGET_OFF:
                level = levelOff;
                break;
            default:
                level = 1;
                break;
        }
        return level;
    }
    /**
     * Stores a level for the on or ambient target; on auto nothing is kept.
     */
    private void updateLevel(float newLevel) {
        AppUtils.log(tag, "updateLevel target", target);
        switch (target) {
            case TARGET_ON:
                levelOn = newLevel;
                break;
            case TARGET_OFF:
                AppUtils.log(tag, "updateLevel offlevel ******************************", newLevel);
                levelOff = newLevel;
                break;
        }
    }
    /**
     * Adds the drag fraction to the level captured at touch down, clamps it to -1..1 for on or
     * 0..1 for ambient, and previews it. For example, levelOn 0.5 and a drag of +0.25 give 0.75.
     * The result is stored only when duringDrag is false, which happens on release.
     */
    private void adjustLevel(float baseLevel, Boolean duringDrag) {
        float level = baseLevel + dragBaseLevel;
        if (target == TARGET_ON) {
            if (level < -1)
                level = -1;
        } else {
            if (level < 0)
                level = 0;
        }
        if (level > 1)
            level = 1;
        if (target == TARGET_ON)
            setBrightnessLevel(level);
        else if (target == TARGET_OFF) {
            setLevelText(level);
        }
        if (!duringDrag)
            updateLevel(level);
    }
    /**
     * Fades the button circle; on fade out it becomes INVISIBLE, so it keeps its space in the
     * layout.
     */
    void setBarVisible(Boolean visible) {
        if (visible) {
            levelController.fadeIn(circleLayout);
            barVisible = true;
        } else {
            levelController.fadeOut(circleLayout, View.INVISIBLE);
            barVisible = false;
        }
    }

    /**
     * Movements over 10 pixels count as drags: the vertical distance divided by dialogSize gives
     * the change, so a 100 pixel upward drag on a 400 pixel dialog adds 0.25. Smaller movements
     * count as taps and toggle the button circle. On auto, touches only animate the type text.
     */
    protected void onTouchUp(MotionEvent event) {
        if (target != TARGET_AUTO) {
            float baseLevel;
            float direction = touchDownY - event.getY();
            if (Math.abs(direction) > 10) {
                baseLevel = direction / dialogSize;
                adjustLevel(baseLevel, false);
                // A committed drag leaves the circle hidden.
                if (barVisible)
                    setBarVisible(false);
            } else
                setBarVisible(!barVisible);
        } else
            AppUtils.animateClick(typeText, 1, true);

    }
    /**
     * Uses the same measure as onTouchUp, but only previews the level.
     */
    protected void onTouchMove(MotionEvent event) {
        if (target != TARGET_AUTO) {
            float direction = touchDownY - event.getY();
            float baseLevel;
            if (Math.abs(direction) > 10) {
                baseLevel = direction / dialogSize;
                adjustLevel(baseLevel, true);
            }
        } else
            AppUtils.animateClick(typeText, 1, true);
    }
    /**
     * Records the start point and the current level; every later move is measured from these.
     */
    protected void onTouchDown(MotionEvent event) {
        if (target != TARGET_AUTO) {
            touchDownY = event.getY();
            dragBaseLevel = getLevel();
            if (dragBaseLevel > 100)
                dragBaseLevel = dragBaseLevel - 200;
        } else
            AppUtils.animateClick(typeText, 1, true);
    }
       /**
        * Saves the current on and off levels as a favorite, then rebuilds the grid so it appears.
        */
       final void addFavorite(){
        AppUtils.addBrightnessFavorite(levelOn, levelOff);
        setupFavorites();
    }
       /**
        * Replaces the shared list with the saved favorites and appends an add button after them.
        */
       private void loadFavorites() {
        gridItems = AppUtils.getBrightnessFavorites();
        ItemIcon button = AppUtils.createItemIcon(new ShortcutItem(AppUtils.getShortcutSource(), "addbrightfav"));
        button.setColorLabel("#ffffff");
        AppUtils.logText(tag, "getGridArray gridArray.size()", button.behaviorString());

        gridItems.add(button);
        AppUtils.log(tag, "getGridArray gridArray.size()", gridItems.size());

        AppUtils.logText(tag, "getGridArray", "end");
    }
       /**
        * The column count is the square root of the item count plus two, truncated and capped at
        * 3. Three items give sqrt(5), so 2 columns, and ten give 3. Round screens get extra top
        * padding, for example 30 + 15 = 45 pixels with 2 columns. Elsewhere gridPadding stays 0,
        * so the top padding is 0.
        */
       private void setupGridLayout() {
        if (AppUtils.isRoundScreen())
            gridPadding = 30;

        int padding1 = 0;
        if (gridPadding != 0)
            padding1 = 1;
        int nbcol = (int) Math.sqrt(gridItems.size() + 2);
        if (nbcol > 3)
            nbcol = 3;
        AppUtils.log(tag, "setGridLayout nbcol", nbcol);

        gridRowLayoutId = R.layout.row_grid_brightfav;
        gridLayoutManager = new GridLayoutManager(context, nbcol);
        columnCount = nbcol;
        if (nbcol == 2)
            recyclerView.setPadding(30, padding1 * (gridPadding + 15), 30, 0);
        else if (nbcol == 3)
            recyclerView.setPadding(10, padding1 * (gridPadding + 35), 10, 0);
        else
            recyclerView.setPadding(0, padding1 * (gridPadding + 35), 0, 0);

        // Each cell is 70% of a column; a 300 pixel dialog with 2 columns gives 105.
        gridItemWidth = AppUtils.getDialogSize(context) / nbcol * 0.7f;

        // Placeholders depend on columnCount, so they are added after it is set and before the
        // adapter receives the list.
        addPlaceholders();

        adapter = new BrightnessFavsRecyclerViewAdapter(context, gridRowLayoutId, gridItems, appContext, false, gridItemWidth, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setOnTouchListener(new BrightnessTouchListener(this));

    }

    /**
     * Tapping a favorite loads its stored percentages ("40" becomes 0.4), applies them and returns
     * to the level view. Any other shortcut, such as the add button, saves the current levels as a
     * new favorite. An auto target is moved to on so that the loaded level is shown.
     */
    public void onFavClick(int position) {
        ItemIcon icon = (ItemIcon) gridItems.get(position);
        if (icon.isShortcut()) {
            if (icon.getShortcut().isBrightFav()) {
                StringListBox sbox = icon.getShortcut().getSbox();
                String onStr = sbox.lookup("levelon");
                levelOn = Float.parseFloat(onStr) / 100;
                String offStr = sbox.lookup("leveloff");
                levelOff = Float.parseFloat(offStr) / 100;
                AppUtils.applyBrightnessFavorite(icon);
                if (target == TARGET_AUTO)
                    target = TARGET_ON;
                applyTarget();
                setControlsVisible(false);
            } else
                addFavorite();
        }

        AppUtils.vibrate(context, 100);

    }

    /**
     * Long pressing a favorite deletes it; the grid is rebuilt either way.
     */
    public void onFavLongClick(int position) {
        AppUtils.log(tag, "longclickFav postion", position);
        ItemIcon icon = (ItemIcon) gridItems.get(position);
        if (icon.isShortcut()) {
            if (icon.getShortcut().isBrightFav()) {
                AppUtils.removeBrightnessFavorite(icon.getRef());
                icon.getShortcut().toggleBrightPreferred();
            }
        }
        setupFavorites();
        AppUtils.vibrate(context, 100);

    }
    /**
     * Detects a horizontal swipe on the grid in raw screen coordinates: more than 20 pixels across
     * and under 40 vertically closes the favorites menu. A touchDownX of 0 stands for no gesture,
     * so the first DOWN or MOVE sets the start and UP resets it. It always returns false, leaving
     * the event to the grid.
     */
    final Boolean onTouch(MotionEvent event) {
        AppUtils.log(context, tag, "getTouch getTouch", event.getAction());
        Boolean consumed = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE & touchDownX == 0) {
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN & touchDownX == 0) {
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float directionX = Math.abs(event.getRawX() - touchDownX);
            float directionY = Math.abs(event.getRawY() - touchDownY);
            touchDownX = 0;
            touchDownY = 0;
            if (directionX > 20 & directionY < 40) {
                AppUtils.vibrate(context, 100);
                setControlsVisible(false);
            }

        }
        return consumed;
    }
    /**
     * On round screens, pads a non-empty list with the number of null entries counted by
     * AppUtils.getMissingGridCells.
     */
    private void addPlaceholders() {
        int missing = 0;
        if (gridItems.size() > 0 & AppUtils.isRoundScreen()) {
            missing = AppUtils.getMissingGridCells(gridItems.size(), columnCount, 1);
            AppUtils.log(tag, "addLinesItemIcon missing", missing);
            for (int i = 0; i < missing; i++) {
                gridItems.add(null);
            }
        }


    }
    /**
     * Routes DOWN, MOVE and UP to the level drag handlers; other actions are ignored.
     */
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchUp(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onTouchMove(event);
        }
    }
 }

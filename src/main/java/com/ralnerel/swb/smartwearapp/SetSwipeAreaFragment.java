/*
 * Builds the settings screen for the swipe-area app grid. It lays out the views, loads the
 * background page set and the DisplayStyle, and fills a GridView with the sorted app list. The
 * column, icon-size and label listeners each change the shared settings, call refreshGrid and
 * save, and most also call updateIcons so the button tints follow. The alpha seek bar recolors the
 * background live but saves only when the touch ends. onCreateView sets context and the views
 * before onActivityCreated uses them.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.Adapters.AppGridAdapter;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.DisplayStyle;
import com.ralnerel.swb.link.items.PageSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetSwipeAreaFragment extends Fragment implements View.OnClickListener,
    View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Replaced with a new adapter on every refreshGrid call.
     */
    private static AppGridAdapter gridAdapter;
    /**
     * The name-sorted app list; on round screens it ends with three "space" placeholder items.
     */
    List gridItems;
    private View rootView;
    RelativeLayout photoLayout;
    RelativeLayout backgroundLayout;
    SwitchButton enabledSwitch;
    ImageView faceImage;
    private ImageView masqueradeImage;
    SeekBar alphaSeekBar;
    /**
     * Last seek bar position, 0 to 100, written to settings when the touch ends.
     */
    int progress;

    String filterValue = "";
    Boolean modified = false, saved = false;
    Boolean created = false;
    static Context phoneContext;
    String logTag = "SetSwipeAreaFragment";
    static Boolean sFlag = false;
    /**
     * Id of the last broadcast SwipeAreaMessageReceiver handled, used to skip a repeated intent.
     */
    String lastIntentId = "";
    PageSet backgroundInfo;
    /**
     * Filled in by BackgroundPreDrawListener after the first layout pass and 0 until then.
     */
    int screenHeight = 0;
    /**
     * Static so that the listener classes can reach it as SetSwipeAreaFragment.context when they
     * save settings.
     */
    static Context context;
    private GridView gridView;
    private ImageView column2Button;
    private ImageView column3Button;
    private ImageView column4Button;
    /**
     * Top padding for the grid: 55 on round screens and 0 otherwise. refreshGrid also uses it to
     * choose whether any top padding is applied.
     */
    int padding;
    DisplayStyle settings;
    private CardView sizeCard;
    private ImageView sizeIcon0;
    private ImageView sizeIcon1;
    private ImageView sizeIcon2;

    Boolean touched = false, moved = false;
    /**
     * Cleared in onPause.
     */
    private Boolean active = true;
    String selectionValues = "-1;0;1";

    /**
     * Registered in onActivityCreated for the "SetSwipeAreaFragment" action and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver messageReceiver = new SwipeAreaMessageReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setappgridfragment, container, false);
        // context must be set before initViews, which uses it for logging, screen-shape checks and
        // bitmaps.
        context = getActivity();
        phoneContext = PhoneActivity.activityContext;
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the background page set with ref "1"; its preview is what updateIcons shows in
        // faceImage.
        backgroundInfo = AppUtils.getBackgroundPageSet(context, "1");
        settings = AppUtils.getDisplayStyle(context);
        // The switch shows the stored label setting before the grid is built from the same
        // setting.
        enabledSwitch.setChecked(settings.isShowLabel());
        // updateIcons calls alphaSeekBar.setProgress, which fires onProgressChanged; created is
        // still false here, so that callback changes nothing.
        updateIcons();
        // From here on the seek bar callbacks act, because both settings and the views exist.
        created = true;
        // gridItems must exist before refreshGrid, which hands it to the new adapter.
        gridItems = createGridList();
        refreshGrid();
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver,
            new IntentFilter("SetSwipeAreaFragment"));
    }

    public void initViews(View rootView) {
        AppUtils.log(context, logTag, "setLayouts", "setLayouts");
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.background);
        // Layout has not happened yet, so the height is read later, in the pre-draw callback.
        backgroundLayout.getViewTreeObserver().addOnPreDrawListener(
            new BackgroundPreDrawListener(this)
        );
        enabledSwitch = (SwitchButton) rootView.findViewById(R.id.labelenabled);
        alphaSeekBar = (SeekBar) rootView.findViewById(R.id.alphavalue);
        alphaSeekBar.setOnSeekBarChangeListener(this);

        enabledSwitch = (SwitchButton) rootView.findViewById(R.id.labelenabled);
        enabledSwitch.setOnClickListener(new SwitchClickListener(this));

        gridView = (GridView) rootView.findViewById(R.id.gridView);
        photoLayout = (RelativeLayout) rootView.findViewById(R.id.photo);
        faceImage = (ImageView) rootView.findViewById(R.id.faceimage);
        masqueradeImage = (ImageView) rootView.findViewById(R.id.masquerond);

        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        // Round screens get extra padding and a circular mask
        if (AppUtils.isRoundScreen(context)) {
            // On a round screen, 55 sets the grid's top padding in refreshGrid, and the mask image
            // covers the corners.
            padding = 55;
            backgroundLayout.setPadding(5, 4, 5, 4);
            masqueradeImage.setVisibility(ImageView.VISIBLE);
            // The 360 mask is used on screens that AppUtils reports as round 360 screens, and the
            // plain round mask on other round screens.
            if (AppUtils.isRound360Screen(context)) {
                masqueradeImage.setImageBitmap(AppUtils.getBitmap(context, "masquerond360"));
            } else {
                masqueradeImage.setImageBitmap(AppUtils.getBitmap(context, "masquerond"));
            }
        } else {
            backgroundLayout.setPadding(0, 0, 0, 0);
            padding = 0;
            masqueradeImage.setVisibility(ImageView.GONE);
        }

        ImageView lineIcon = (ImageView) rootView.findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getBitmap(context, "icone"));

        sizeCard = (CardView) rootView.findViewById(R.id.csize0);
        sizeIcon0 = (ImageView) rootView.findViewById(R.id.size0);
        sizeIcon0.setOnClickListener(new IconSize0ClickListener(this));
        sizeIcon1 = (ImageView) rootView.findViewById(R.id.size1);
        sizeIcon1.setOnClickListener(new IconSize1ClickListener(this));
        sizeIcon2 = (ImageView) rootView.findViewById(R.id.size2);
        sizeIcon2.setOnClickListener(new IconSize2ClickListener(this));

        column2Button = (ImageView) rootView.findViewById(R.id.column2);
        column2Button.setOnClickListener(new Column2ClickListener(this));
        column3Button = (ImageView) rootView.findViewById(R.id.column3);
        column3Button.setOnClickListener(new Column3ClickListener(this));
        column4Button = (ImageView) rootView.findViewById(R.id.column4);
        column4Button.setOnClickListener(new Column4ClickListener(this));
    }

    /**
     * Sorts the app list in place by name and returns that same list. Placeholders are added after
     * the sort, so they stay at the end.
     */
    private List createGridList() {
        AppUtils.log(context, logTag, "getGridArray", "getGridArray");
        List filteredList = new ArrayList();
        List list = AppUtils.getAppList(context);
        Collections.sort(list, new IconNameComparator(this));
        AppUtils.logValue(context, logTag, "getGridArray", list.size());
        if (AppUtils.isRoundScreen(context)) {
            // Three identical "space" items are appended on round screens only.
            list.add(new AppItem("space", "space", "space"));
            list.add(new AppItem("space", "space", "space"));
            list.add(new AppItem("space", "space", "space"));
        }
        return list;
    }

    /**
     * Rebuilds the adapter from the label flag and icon size, then sets the padding by column
     * count. On a round screen (padding 55, factor 1) the top padding is 55 for 2 columns, 70 for
     * 3 and 80 otherwise; on a square screen factor is 0, so the top padding is always 0.
     */
    public void refreshGrid() {
        Boolean label = settings.isShowLabel();
        // The label flag picks the row layout with text or the one without, and is also passed to
        // the adapter.
        int layout = label ? R.layout.row_grid_apps_wear_withtext : R.layout.row_grid_apps_wear;
        gridAdapter = new AppGridAdapter(context, layout, gridItems,
            SetSwipeAreaFragment.context, label, settings.getSize());
        int factor = 0;
        if (padding != 0) {
            factor = 1;
        }
        if (settings.getColumnCount() == 2) {
            gridView.setPadding(25, padding, 25, 0);
        } else if (settings.getColumnCount() == 3) {
            gridView.setPadding(10, (padding + 15) * factor, 10, 0);
        } else {
            gridView.setPadding(0, (padding + 25) * factor, 0, 0);
        }
        gridView.setNumColumns(settings.getColumnCount());
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Shows the background preview and applies the stored alpha, then tints every option button
     * light gray except the selected one. For example, with 3 columns and size "1", only gridapps3
     * and iconsize1 keep their own colors.
     */
    final void updateIcons() {
        try {
            faceImage.setImageBitmap(backgroundInfo.getPreviewBitmap(context));
        } catch (NullPointerException e) {
            Log.e("setBackground", "error info", e);
        }

        float alpha = settings.getAlpha();
        backgroundLayout.setBackgroundColor(AppUtils.applyAlpha(Color.BLACK, alpha));
        // The alpha fraction becomes a seek bar position: 0.4 gives 40. This fires
        // onProgressChanged, which recolors the background once created is true.
        alphaSeekBar.setProgress((int) (alpha * 100));

        Bitmap image = AppUtils.getBitmap(context, "gridapps2");
        if (settings.getColumnCount() != 2) {
            image = AppUtils.tintBitmap(context, image, Color.LTGRAY);
        }
        column2Button.setImageBitmap(image);
        image = AppUtils.getBitmap(context, "gridapps3");
        if (settings.getColumnCount() != 3) {
            image = AppUtils.tintBitmap(context, image, Color.LTGRAY);
        }
        column3Button.setImageBitmap(image);
        image = AppUtils.getBitmap(context, "gridapps4");
        if (settings.getColumnCount() != 4) {
            image = AppUtils.tintBitmap(context, image, Color.LTGRAY);
        }
        column4Button.setImageBitmap(image);

        image = AppUtils.getBitmap(context, "iconsize0");
        if (!settings.getSize().equals("0")) {
            image = AppUtils.tintBitmap(context, image, Color.LTGRAY);
        }
        sizeIcon0.setImageBitmap(image);
        image = AppUtils.getBitmap(context, "iconsize1");
        if (!settings.getSize().equals("1")) {
            image = AppUtils.tintBitmap(context, image, Color.LTGRAY);
        }
        sizeIcon1.setImageBitmap(image);
        image = AppUtils.getBitmap(context, "iconsize2");
        if (!settings.getSize().equals("2")) {
            image = AppUtils.tintBitmap(context, image, Color.LTGRAY);
        }
        sizeIcon2.setImageBitmap(image);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(context, logTag, "SetPieFragment", "onResume");
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser) {
        // Ignored until onActivityCreated finishes, so an early setProgress neither records
        // progress nor touches an unset background.
        if (created) {
            progress = pos;
            // Live preview only: position 40 gives alpha 0.40 on black, with nothing saved yet.
            backgroundLayout.setBackgroundColor(AppUtils.applyAlpha(Color.BLACK, (float) pos / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (created) {
            // Saves once when the drag ends, instead of on every position change.
            settings.setAlpha(progress);
            settings.save(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(context, logTag, "onPause", "onPause");
        active = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(context, logTag, "onStop", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log(context, logTag, "onDestroy", "onDestroy");
        // Matches the registration in onActivityCreated, so the receiver no longer references this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
    }
}

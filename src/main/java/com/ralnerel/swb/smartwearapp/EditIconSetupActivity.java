/*
 * Edits how one icon looks: its label, label visibility, haptic flag and colours. onCreate loads
 * the icon from AppUtils.getIconToSet into the static itemToSet. bindViews then wires every view
 * and listener from it, and refreshViews redraws the preview. That order matters, because
 * refreshViews uses views that bindViews looks up and both read itemToSet. Each listener object
 * receives this activity, and a local receiver registered on three actions stays active until
 * onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.ItemIcon;

import java.util.ArrayList;
import java.util.List;

public class EditIconSetupActivity extends Activity {

    /**
     * Static, so the icon being edited is held at class level; each onCreate replaces it.
     */
    static ItemIcon itemToSet;
    String logTag = "EditIconSetupActivity";
    private ImageView primaryIcon, secondaryIcon, colorIcon, leftColorIcon, rightColorIcon, resetButton, deleteButton, checkButton;
    private RelativeLayout iconRow, labelRow, labelRow2;
    private TextView iconLabel;
    EditText labelEdit;
    SwitchButton labelSwitch, hapticSwitch;
    private CardView colorCard;
    List pendingList = new ArrayList();
    /**
     * These static contexts are overwritten by each new instance of the activity.
     */
    static Context appContext;
    static Context activityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityInstance = this;

        setContentView(R.layout.editicon_summary);

        itemToSet = AppUtils.getIconToSet(appContext);

        bindViews();
        refreshViews();

        // The colour pickers reply to the panel editors, under their names.
        IntentFilter filter = new IntentFilter("EditIconSetupActivity");
        filter.addAction("SetPieFragment");
        filter.addAction("SetWidgetsFragment");
        // LocalBroadcastManager resolves to one instance per application, so unregistering with
        // the application context in onDestroy reaches this registration.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, filter);
    }

    /**
     * Reads everything from itemToSet, so calling it again after itemToSet changes redraws the
     * preview. When the item has no bitmap, a black "add" icon stands in, and both preview images
     * show the same bitmap.
     */
    final void refreshViews() {
        Bitmap icon = itemToSet.getIconBitmap(appContext);
        if (icon == null) {
            icon = AppUtils.getColoredIcon(appContext, "add", "#000000");
        }
        primaryIcon.setImageBitmap(icon);
        secondaryIcon.setImageBitmap(icon);

        AppUtils.log(appContext, logTag, "itemIcontoSet.getcolorlabelString()", itemToSet.getColorLabel());
        iconLabel.setText(itemToSet.getLabel());
        iconLabel.setTextColor(itemToSet.getColorLabelInt());
        // The icon row with its label is shown only while the item shows text.
        if (itemToSet.isShowText()) {
            iconRow.setVisibility(View.VISIBLE);
        } else {
            iconRow.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        iconLabel = (TextView) findViewById(R.id.iconlabel);
        labelEdit = (EditText) findViewById(R.id.label);
        // The text is set before the watcher is added, so filling in the current label does not
        // reach TextChangeWatcher.
        labelEdit.setText(itemToSet.getLabel());
        labelEdit.addTextChangedListener(new TextChangeWatcher(this));

        colorCard = (CardView) findViewById(R.id.colorbutton);
        colorIcon = (ImageView) findViewById(R.id.color);

        labelSwitch = (SwitchButton) findViewById(R.id.switchlabel);
        // The switches are likewise set before their click listeners are attached; setChecked does
        // not fire a click listener in any case.
        labelSwitch.setChecked(itemToSet.isShowText());
        labelSwitch.setOnClickListener(new ToggleListener(this));

        hapticSwitch = (SwitchButton) findViewById(R.id.switchhapticfeedback);
        hapticSwitch.setChecked(itemToSet.isHaptic());
        hapticSwitch.setOnClickListener(new SecondToggleListener(this));

        iconRow = (RelativeLayout) findViewById(R.id.ricon1);
        labelRow = (RelativeLayout) findViewById(R.id.rlabel);
        labelRow2 = (RelativeLayout) findViewById(R.id.rlabel2);
        // Auto-run items show the second label row in place of the first, so exactly one of the
        // two rows is visible.
        if (itemToSet.isAutoRun()) {
            labelRow.setVisibility(View.GONE);
            labelRow2.setVisibility(View.VISIBLE);
        } else {
            labelRow.setVisibility(View.VISIBLE);
            labelRow2.setVisibility(View.GONE);
        }

        primaryIcon = (ImageView) findViewById(R.id.icon1);
        secondaryIcon = (ImageView) findViewById(R.id.icon2);
        resetButton = (ImageView) findViewById(R.id.reset);
        resetButton.setOnClickListener(new ResetClickListener2(this));

        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new FinishClickListener(this));

        checkButton = (ImageView) findViewById(R.id.check);
        checkButton.setOnClickListener(new UpdateClickListener(this));

        colorIcon = (ImageView) findViewById(R.id.color);
        colorIcon.setOnClickListener(new IconColorClickListener(this));
        leftColorIcon = (ImageView) findViewById(R.id.lcolor);
        leftColorIcon.setOnClickListener(new LabelColorButtonListener(this));
        rightColorIcon = (ImageView) findViewById(R.id.lcolor2);
        rightColorIcon.setOnClickListener(new LabelColorPickListener(this));

        resetButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "reset"));
        deleteButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "delete"));
        checkButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "check"));
        colorIcon.setImageBitmap(AppUtils.getIconBitmap(appContext, "colorpng"));
        leftColorIcon.setImageBitmap(AppUtils.getIconBitmap(appContext, "colorpng"));
    }

    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, logTag, "EditIconSetupActivity", "onResume");
    }

    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Field initializer, so the receiver exists before onCreate registers it.
     */
    private BroadcastReceiver refreshReceiver = new EditIconSetupReceiver(this);
}

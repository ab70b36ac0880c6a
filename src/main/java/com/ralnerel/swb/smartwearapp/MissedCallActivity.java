/*
 * Shows one missed-call record taken from the stored remote missed-call list by
 * AppUtils.extractMissedCalls. It fills in the name, type, time and a contact picture. The picture
 * is the cached bitmap keyed by the record's kind; when none is cached, a default picture is shown
 * and the watch is asked for the photo. initViews must run after setContentView, because it looks
 * up views from that layout and gives the call and exit buttons their icons and listeners.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.items.DelimitedRecord;

public class MissedCallActivity extends Activity {
    /**
     * Static and reassigned on each onCreate. initViews reads it for the button icons, so it is
     * set before initViews is called.
     */
    public static Context appContext;
    RelativeLayout backgroundLayout;
    ImageView backgroundImage;
    ImageView callButton;
    ImageView exitButton;
    TextView nameText;
    TextView dateText;
    TextView typeText;
    String[] missedCalls;
    private String logTag = "CallLastMissed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        String miseruserdata;
        Bitmap background;

        setContentView(R.layout.calllastmissed);
        initViews();

        miseruserdata = AppUtils.getString(appContext, "remotemissedcalllist", "");
        miseruserdata = AppUtils.extractMissedCalls(miseruserdata);
        DelimitedRecord record = new DelimitedRecord(miseruserdata);
        // Keeps each ";"-separated field of the extracted record.
        missedCalls = miseruserdata.split(";");
        // The record's extra field is shown as a time and day in the pattern "HH:mm dd/MM".
        dateText.setText(AppUtils.formatDate(record.getExtra(), "HH:mm dd/MM"));

        background = AppUtils.getBitmap(appContext, record.getKind());
        if (background == null) {
            // Without a cached photo, the watch is asked for one and a default picture is shown.
            AppUtils.sendToWatch(appContext,"RequestContactPhoto/" + record.getKind() + ";" + record.getValue());
            background = AppUtils.getDefaultContactBitmap(appContext);
        }
        // A non-empty kind is shown as the name, with its label as the type. Otherwise the value
        // is shown if it is non-empty, and when both are empty the texts keep their layout
        // defaults.
        if (!record.getKind().equals("")) {
            nameText.setText(record.getKind());
            typeText.setText(record.getLabel(appContext));
        } else {
            if (!record.getValue().equals("")) {
                nameText.setText(record.getValue());
            }
        }
        backgroundImage.setImageBitmap(background);
    }

    private void initViews() {

        backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundrel);
        // Alpha 00 makes the layout background fully transparent.
        backgroundLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));

        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
        callButton = (ImageView) findViewById(R.id.call);
        exitButton = (ImageView) findViewById(R.id.exit);
        nameText = (TextView) findViewById(R.id.name);
        dateText = (TextView) findViewById(R.id.date);
        typeText = (TextView) findViewById(R.id.type);

        callButton.setImageBitmap(AppUtils.loadIconBitmap(appContext, "call"));
        exitButton.setImageBitmap(AppUtils.loadIconBitmap(appContext, "clear"));

        // Both listeners receive this activity.
        callButton.setOnClickListener(new RemoteCallClickListener(this));
        exitButton.setOnClickListener(new CloseClickListener(this));
    }

}

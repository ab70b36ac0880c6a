/*
 * Shows one missed-call entry. onCreate reads the remotemissedcalllist setting, takes one entry
 * from it through AppUtils.parseEntry, and wraps that entry in a NotificationBundle whose values
 * fill the name, date and type texts. The photo lookup is keyed by the bundle's toJsonString
 * value, and a default photo is used when the lookup returns null. initViews wires the call and
 * exit icons to click listeners that receive this activity.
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

import com.ralnerel.swb.link.items.NotificationBundle;

public class CallLastMissed extends Activity
{
    RelativeLayout backgroundLayout;
    ImageView backgroundImage;
    ImageView callButton;
    ImageView exitButton;
    TextView nameText;
    TextView dateText;
    TextView typeText;
    String[] missedCallEntries;
    public static Context appContext;
    private String logTag = "CallLastMissed";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // appContext must be set before initViews runs, because initViews passes it to
        // AppUtils.getIcon for both buttons.
        appContext = this.getBaseContext();
        setContentView(R.layout.calllastmissed);
        initViews();
        String text = AppUtils.readSetting(appContext, "remotemissedcalllist", "");
        String entry = AppUtils.parseEntry(text);
        NotificationBundle bundle = new NotificationBundle(entry);
        // Splitting on ';' turns an entry such as x;y;z into three strings, while the bundle above
        // was built from the same unsplit entry.
        missedCallEntries = entry.split(";");
        dateText.setText(AppUtils.formatTime(
                bundle.getNotif(), "HH:mm dd/MM"));
        Bitmap recentPhoto = AppUtils.getContactPhoto(appContext,
                bundle.toJsonString());
        // A request is sent only when no photo is cached.
        if (recentPhoto == null) {
            // ask the phone for the contact photo and show a placeholder meanwhile
            AppUtils.sendRequest(
                    appContext,
                    "RequestContactPhoto/" + bundle
                            .toJsonString() + ";" + bundle.getContact());
            recentPhoto = AppUtils.getDefaultPhoto(appContext);
        }
        // A non-empty toJsonString value becomes the name and also sets typeText. Otherwise the
        // contact string is used and typeText keeps its layout value. When both are empty,
        // nameText is left as the layout set it.
        if (! bundle.toJsonString().equals("")) {
            nameText.setText(bundle.toJsonString());
            typeText.setText(bundle.launch(appContext));
        } else if (! bundle.getContact().equals("")) {
            nameText.setText(bundle.getContact());
        }
        backgroundImage.setImageBitmap(recentPhoto);
    }

    private void initViews(){
        backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundrel);
        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
        callButton = (ImageView) findViewById(R.id.call);
        exitButton = (ImageView) findViewById(R.id.exit);
        nameText = (TextView) findViewById(R.id.name);
        dateText = (TextView) findViewById(R.id.date);
        typeText = (TextView) findViewById(R.id.type);
        // In #AARRGGBB form the 00 alpha makes the layout background fully transparent.
        backgroundLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        callButton.setImageBitmap(AppUtils.getIcon(appContext, "call"));
        exitButton.setImageBitmap(AppUtils.getIcon(appContext, "clear"));
        callButton.setOnClickListener(new MissedCallActivity(this));
        exitButton.setOnClickListener(new RemoteCallClickListener(this));
    }
}

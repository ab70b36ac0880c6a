/*
 * Shows the behaviour options from the ItemIcon loaded through AppUtils in a list backed by
 * OptionsListAdapter, with a check image wired to BehaviourDoneClickListener. onCreate publishes
 * this activity and its base context in static fields, builds the list, then registers
 * SelectSaveReceiver for local broadcasts. onDestroy unregisters the receiver and drops the static
 * activity reference.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user set the behaviour of widgets.
 */
public class SetWidgetBehaviourActivity extends Activity {

    static Context baseContext, activityContext;
    static String defaultText = "";

    ThemeSettings config = null;

    String confPrefix = "Conf";

    Boolean enabled = false;

    String ref = "";

    ItemIcon behaviourManager;
    ArrayList behaviourOptions = new ArrayList();

    ImageView checkImage;

    List cachedOptions = new ArrayList();

    private ListView listView;
    private OptionsListAdapter adapter;
    String logTag = "SetWidgetBehaviourActivity";


    /**
     * Built with this activity when the instance is constructed. It is registered in onCreate and
     * unregistered in onDestroy, so each instance owns exactly one registration.
     */
    private BroadcastReceiver updateReceiver = new SelectSaveReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseContext = getBaseContext();
        activityContext = this;


        this.config = AppUtils.getThemeSettings(SetWidgetBehaviourActivity.baseContext);
        behaviourManager = AppUtils.getItemIcon(baseContext);

        // The layout must be set before initCheckButton and the findViewById call below, which
        // would otherwise return null.
        setContentView(R.layout.behaviour);

        initCheckButton();

        listView = (ListView) findViewById(R.id.listview);


        // Needs behaviourManager from the AppUtils call above; the returned descriptions become
        // the adapter's rows.
        behaviourOptions = behaviourManager.getDescriptions(SetWidgetBehaviourActivity.baseContext);

        adapter = new OptionsListAdapter(this, R.layout.behaviour_option_layout,
                behaviourOptions, behaviourManager);

        listView.setAdapter(adapter);

        // Only intents whose action equals logTag, "SetWidgetBehaviourActivity", reach the
        // receiver.
        LocalBroadcastManager.getInstance(SetWidgetBehaviourActivity.baseContext)
                .registerReceiver(updateReceiver, new IntentFilter(logTag));


    }


    /**
     * Sets up the listener for the done checkmark.
     *
     */
    private void initCheckButton(){
        checkImage = (ImageView) findViewById(R.id.check);
        checkImage.setImageBitmap(AppUtils.getGraphic(SetWidgetBehaviourActivity.baseContext, "check"));
        checkImage.setOnClickListener(new BehaviourDoneClickListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(SetWidgetBehaviourActivity.baseContext)
                .unregisterReceiver(updateReceiver);
        // A newer instance's onCreate may already have replaced the static reference, so it is
        // cleared only while it still points here. baseContext falls back to the application
        // context, which outlives this activity.
        if (activityContext == this) {
            activityContext = null;
            baseContext = getApplicationContext();
        }

    }
}

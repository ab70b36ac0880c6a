package com.ralnerel.swb.smartwearapp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.AppsListAdapter2;
import com.ralnerel.swb.link.items.ItemFilter;
import com.ralnerel.swb.link.items.ItemFilterSet;

import java.util.ArrayList;

/**
 * Builds one custom filter set: a name, then app, contact and text filters added through
 * SelectFilterActivity. Action "add" starts with the name dialog; action "edit" opens the set
 * serialized in "data".
 */
public class SelectNotifFilteredActivity extends ListActivity {

    static Context appContext;
    String action;
    String logTag = "SelectNotifFilteredActivity";
    ItemFilterSet filter;
    ArrayList<ItemFilter> filterList = new ArrayList<ItemFilter>();
    private BroadcastReceiver receiver = new SelectNotifFilteredReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();

        setContentView(R.layout.listview_notiffiltered);
        ((ImageView) findViewById(R.id.lineicon)).setImageBitmap(AppUtils.getIconBitmap(appContext, "notificationsfiltered"));
        ImageView addButton = (ImageView) findViewById(R.id.add);
        addButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "add2"));
        addButton.setOnClickListener(new SelectNotifFilteredAddClickListener(this));
        ImageView saveButton = (ImageView) findViewById(R.id.done);
        saveButton.setImageBitmap(AppUtils.getIconBitmap(appContext, "check128"));
        saveButton.setOnClickListener(new SelectNotifFilteredSaveClickListener(this));

        Bundle extras = getIntent().getExtras();
        action = extras.getString("action");
        if (action.equals("edit")) {
            filter = new ItemFilterSet(extras.getString("data"));
            filterList = filter.getFilters();
            setupList();
        } else {
            // A new set gets its name first; the name dialog then opens the filter picker.
            showNameDialog();
        }

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectNotifFilteredActivity"));
    }

    /**
     * Shows filterList; each row's delete button sends "delete" with its position to this screen.
     */
    final void setupList() {
        setListAdapter(new AppsListAdapter2(this, R.layout.row_list_filteritems, filterList));
        getListView().setOnItemClickListener(new SelectNotifFilteredItemClickListener(this));
        getListView().setOnItemLongClickListener(new SelectNotifFilteredLongClickListener(this));
    }

    final void showNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label);
        EditText input = new EditText(this);
        builder.setView(input);
        builder.setPositiveButton("Ok", new SelectNotifFilteredNameDialogListener(this, input));
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}

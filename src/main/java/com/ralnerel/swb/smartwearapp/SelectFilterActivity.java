/*
 * Lists three notification filter types (App, Contact and Text) and routes to the next step when
 * one is picked. buildFilterList fills the adapter, and item clicks go to
 * SelectFilterItemClickListener. onFilterSelected reads the picked item's label. "Text" opens a
 * dialog with a text field whose OK button is handled by FilterAddDialogListener. "Contact" and
 * "App" start SelectNotifContactActivity or SelectNotifAppActivity with action "filterapp" and
 * then finish. A local receiver on "EditIconActivity" is active from onCreate until onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.EditIconAdapter;
import com.ralnerel.swb.link.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public class SelectFilterActivity extends Activity {
    public static Context baseContext;
    static Context activity;
    /**
     * Static, so it is shared by all instances and replaced by each onCreate.
     */
    private static com.ralnerel.swb.link.Adapters.EditIconAdapter filterAdapter;
    private TextView titleView;
    private ListView listView;
    /**
     * Holds the ListItem rows in display order. onFilterSelected indexes it by list position.
     */
    ArrayList filters = new ArrayList();
    List filterItems = new ArrayList();
    String selectedAction = "";
    String selectedType = "";
    String className = "SelectFilterActivity";
    String logTag = "SelectFilterActivity";
    String filterText = "";
    private BroadcastReceiver filterReceiver = new SelectFilterReceiver(this);
    static String sourceAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getBaseContext();
        activity = this;
        setContentView(R.layout.editiconlist);
        listView = (ListView) findViewById(R.id.listview);
        //title
        filters = buildFilterList();
        titleView = (TextView) findViewById(R.id.titre);
        titleView.setText(R.string.selecttype);
        // The adapter gets the same list object that onFilterSelected reads, so positions line up.
        filterAdapter = new EditIconAdapter(this, R.layout.row_editicon, filters);
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(new SelectFilterItemClickListener(this));
        //add a message receiver
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(filterReceiver, new IntentFilter("EditIconActivity"));
    }

    private ArrayList buildFilterList(){
        ArrayList items = new ArrayList();
        // The first argument of each ListItem is the literal that onFilterSelected compares
        // against. The second is the localized text.
        items.add(new ListItem("App", getString(R.string.apps), "apps"));
        items.add(new ListItem("Contact", getString(R.string.contact), "avatar"));
        items.add(new ListItem("Text", getString(R.string.textfilter), "text"));
        return items;
    }

    final void onFilterSelected(int position) {
        // Any label other than "Text", "Contact" or "App" leaves this screen open and does
        // nothing.
        selectedType = ((ListItem) filters.get(position)).getLabel();
        if (selectedType.equals("Text")) {
            showTextFilterDialog();
        } else if (selectedType.equals("Contact")){
            // finish() after starting the next screen removes this one from the back stack.
            AppUtils.startActivityWithExtras(baseContext, SelectNotifContactActivity.class, "action", "filterapp");
            finish();
        }
        else if (selectedType.equals("App")){
            AppUtils.startActivityWithExtras(baseContext, SelectNotifAppActivity.class, "action", "filterapp");
            finish();
        }
    }

// --------------------------------------------------------------
// dialogues
// --------------------------------------------------------------

    public void showTextFilterDialog() {
        //le Alert dialog builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // The dialog is built on the stored activity context because it needs a window.
        alertDialogBuilder.setTitle(R.string.textfilter);
        alertDialogBuilder.setMessage(R.string.enterfiltertext);
        //On cree un champ de texte dans notre dialog
        EditText input = new EditText(activity);
        alertDialogBuilder.setView(input);
        //on lui associe un listener "Ok"
        alertDialogBuilder.setPositiveButton("Ok", new FilterAddDialogListener(this, input));
        //et on affiche... chou
        alertDialogBuilder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logDebug(baseContext, logTag, "MainActvity", "onResume");
    }

    @Override
    public void onDestroy() {
        // Uses the same baseContext as the register call in onCreate.
        super.onDestroy();
        //unregister local receiver
        LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(filterReceiver);
    }
}

/*
 * Shows a grid of background names and lets the user pick one. The names come from files in the
 * user backgrounds path, followed by the entries of the "backgrounds" asset folder, and are handed
 * to an IconGridAdapter with the "backgrounds/" prefix. onCreate needs a "ref" extra and loads the
 * names before it builds the adapter. The floating button and grid clicks go to listener objects
 * that receive this activity. A local broadcast receiver is registered for the
 * "SelectBackgroundActivity" action in onCreate and removed in onDestroy. The progress dialog is
 * built on first use and reused afterwards.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.IconGridAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.io.IOException;
import java.util.ArrayList;

public class SelectBackgroundActivity extends Activity {

    Context appContext;
    Context activityContext;
    FloatingActionButton fab;
    MaterialDialog dialogBuilder;
    String reference;
    private ProgressDialog progressDialog;
    GridView gridView;
    ThemeSettings settings = null;
    String confName = "Conf";
    ArrayList<String> backgroundNames = new ArrayList();
    /**
     * Static, so each onCreate replaces the one adapter shared by every instance of this class.
     */
    static com.ralnerel.swb.link.Adapters.IconGridAdapter backgroundAdapter;
    String logTag = "SelectSwappBackgroundActivity";
    Boolean loaded = false;

    private BroadcastReceiver receiver = new SelectBackgroundMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this.getBaseContext();
        activityContext = this;
        settings = AppUtils.getThemeSettings(appContext);
        setContentView(R.layout.grid_backgrounds);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, so the activity must
        // be started with extras or this line throws.
        reference = extras.getString("ref");
        TextView titre = (TextView) findViewById(R.id.titre);
        titre.setText(R.string.selectbackground);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new SelectBackgroundClickListener(this));
        gridView = (GridView) findViewById(R.id.gridView);
        // Read with a default of true and only logged here; loadBackgrounds lists the user files
        // without consulting it.
        Boolean selectUserBackgrounds = AppUtils.readBooleanSetting(appContext, "savedBackgrounds", true);
        AppUtils.logValue(appContext, logTag, "savedBackgrounds0", selectUserBackgrounds);
        // Must run before the adapter is built, because the adapter is given whatever list the
        // backgroundNames field holds at that moment.
        loadBackgrounds();
        backgroundAdapter = new IconGridAdapter(this, R.layout.row_grid_backgrounds, backgroundNames, "backgrounds/");
        gridView.setAdapter(backgroundAdapter);

        gridView.setOnItemClickListener(new SelectBackgroundItemClickListener(this));

        // register local broadcast receiver
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter
                ("SelectBackgroundActivity"));
    }

    /**
     * Extras are passed as key/value pairs: parent=SelectBackgroundActivity and type=background.
     */
    final void launchPickImage() {
        AppUtils.launchActivity(appContext, PickImageActivity.class, "parent", "SelectBackgroundActivity", "type", "background");
    }

    final void loadBackgrounds() {
        backgroundNames = new ArrayList();
        AppUtils.logEvent(appContext, logTag, "getGridArray", "startgetGridArray");
        // User files come first and asset names are appended after them, e.g. user [a.png] plus
        // assets [b.jpg, c.jpg] gives [a.png, b.jpg, c.jpg].
        backgroundNames = AppUtils.listFilesInPath(appContext, R.string.userbackgroundspath);
        try {
            // If listing the assets throws IOException, the exception is swallowed and only the
            // user files remain in the list.
            String[] names = getAssets().list("backgrounds");
            if (names.length > 0) {
                for (String name : names) {
                    backgroundNames.add(name);
                }
            }
        } catch (IOException ioe) {
        }
        AppUtils.logEvent(appContext, logTag, "getGridArray", "donegetGridArray");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister local broadcast receiver
        LocalBroadcastManager.getInstance(appContext)
                .unregisterReceiver(receiver);
    }

    /**
     * The dialog is built once and reused on later calls, so the title and message set here apply
     * to every show.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(SelectBackgroundActivity.this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not currently showing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

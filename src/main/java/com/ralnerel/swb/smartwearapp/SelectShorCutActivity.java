/*
 * Lets the user pick an app to attach as a shortcut, from a list whose source depends on the
 * "target" extra. buildAppList loads home items, this device's apps or watch apps, and gives each
 * item with an empty target a device name. It sorts the result with ShortcutComparator, and
 * onCreate hands it to an AppsListAdapter. Pull-to-refresh goes to ShortcutRefreshListener, while
 * requestAppList asks the watch or the phone for a fresh list. Replies come in as local broadcasts
 * named "SelectShorCutActivity", handled by ShortcutReceiver.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.ralnerel.swb.link.Adapters.AppsListAdapter;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* Activity to select an app to be attached as shortcut */
public class SelectShorCutActivity extends ListActivity {

    MaterialRefreshLayout refreshLayout;
    /**
     * Static, together with appList, so the receiver and listeners can reach and rebuild the list.
     */
    static AppsListAdapter appAdapter;

    String configName = "Conf";
    static Context appContext, activityContext;
    ThemeSettings config = null;
    /**
     * target selects both the list source and what the back key does; the values tested are
     * "selectHome", "Selectapp", "watch" and "phone".
     */
    static String target, iconRef;
    List appItems = new ArrayList();
    static List appList = new ArrayList();
    String logTag = "SelectShorCutActivity";

    private ProgressDialog progressDialog;
    private BroadcastReceiver receiver = new ShortcutReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.listview_app_pulltor);
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectapp);
        config = AppUtils.loadThemeSettings(appContext);
        // The intent must carry extras; the "target" extra must also be non-null, since later
        // string comparisons and the switch call methods on it.
        Bundle b = getIntent().getExtras();
        iconRef = b.getString("iconref");
        target = b.getString("target");
        AppUtils.logDebug(appContext, logTag, "iconref", iconRef);
        AppUtils.logDebug(appContext, logTag, "target", target);
        appList = buildAppList();
        appAdapter = new AppsListAdapter(this, R.layout.row_list_apps, appList);
        setListAdapter(appAdapter);
        getListView().setOnItemLongClickListener(new ShortcutLongClickListener (this));
        getListView().setOnItemClickListener(new ShortcutItemClickListener (this));
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setMaterialRefreshListener(new ShortcutRefreshListener (this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectShorCutActivity"));

    }

    final void requestAppList() {
        // Any target other than "watch" or "phone" sends no request.
        switch(target) {
            case "watch":
                String[] commands = new String[]{"requestnewapplist"}; // request watch app list
                AppUtils.sendCommand(commands);
                // The flag is reset on each request, and ShortcutCheckRunnable is posted on a
                // Handler of the current thread to run 4000 ms later.
                AppUtils.saveBoolean("requestnewapplistok", false);
                // check if received after 4 sec
                new Handler().postDelayed(new ShortcutCheckRunnable (this), 4000);
                break;
            case "phone":
                // For the phone, "sendappsdata" is set to true before sendAppsData is called.
                AppUtils.saveBoolean("sendappsdata", true);
                AppUtils.sendAppsData(appContext);
                break;
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logEvent(appContext, logTag, "KEYCODE", keyCode);
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For "selectHome" the activity finishes and the default back handling also runs.
                if (target.equals("selectHome")) {
                    finish();
                    result = super.onKeyDown(keyCode, event);
                } else {
                    if (target.equals("Selectapp")) {
                        // For "Selectapp" the key is reported unhandled and this method neither
                        // finishes nor calls super.
                        result = false;
                    } else {
                        // Every other target reopens the icon editor with the same iconRef.
                        AppUtils.startActivityWithExtras(appContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel"); // return to icon editor
                        finish();
                        result = true;
                    }
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    // Build app list
    final List buildAppList() {
        String myTarget, itemTarget;
        // myTarget names the device this runs on and itemTarget names the other one.
        if (AppUtils.isPhone(appContext)) {
            myTarget = "phone";
            itemTarget = "watch";
        } else {
            myTarget = "watch";
            itemTarget = "phone";
        }
        List modifiedAppItems = new ArrayList();
        // Home items are taken as loaded, with no change to their targets.
        if (target.equals("selectHome")) { // the apps installed in home directory
            appItems = AppUtils.loadHomeItems(appContext);
        } else if(target.equals("selectHome")) {
            appItems = AppUtils.loadSpecialApps();
        } else { if (target.equals(myTarget) | target.equals("Selectapp")) {
                appItems = AppUtils.loadPhoneApps(appContext);
                for (AppItem ai : (List<AppItem>)appItems) {
                    if (ai.getTarget().equals("")) ai.setTarget(myTarget);
                    modifiedAppItems.add(ai);
                }
                appItems = modifiedAppItems;
            } else {
                // Any other target loads watch apps, and empty targets become the other device,
                // e.g. "watch" when running on a phone.
                appItems = AppUtils.loadWatchApps(appContext);
                for (AppItem ai : (List<AppItem>)appItems) {
                    if (ai.getTarget().equals("")) ai.setTarget(itemTarget);
                    modifiedAppItems.add(ai);
                }
                appItems = modifiedAppItems;
            }
        }

        // Sorts in place with ShortcutComparator before the list goes to the adapter.
        Collections.sort(appItems, new ShortcutComparator (this));
        return appItems;
    }

    // UI related methods

    @Override
    public void onResume() {
        super.onResume();
    }

    // EXIT mode of activity

    @Override
    public void onDestroy(){
        super.onDestroy();
        // LocalBroadcastManager.getInstance returns one manager per application, so this reaches
        // the same manager that onCreate registered with.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
    }

    public void showProgress() {
        // The dialog is created once and reused; hideProgress is harmless when nothing is showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}

/*
 * Edits the SOS settings held in a SosItem: the contact list, the alert message, the position
 * message and the periodic update delay and switch. onCreate ensures the SOS setup exists and
 * reads the "action" extra. It builds locationText from two preferences and loads the SosItem,
 * showing the contact list only when contacts exist and action is not "new". It then wires each
 * icon to a helper listener and starts a chain of up to three first-run tips. The dialog methods
 * prefill editors from contactStore and pass their inputs to listener classes. onDestroy calls
 * persistSos before unregistering the receiver.
 */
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

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.Adapters.ContactListAdapter;
import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.SosItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

// Activity to add sos contacts
public class SelectSosContactsActivity extends ListActivity {


    static Context appContext, activityContext;
    /**
     * Static for the helper classes; when it is "new", iconRef is also read from the extras.
     */
    static String action;
    String configName = "Conf";
    ThemeSettings config = null;

    /**
     * locationText joins two preferences with a space, e.g. "A" and "B" give "A B"; when both are
     * missing, it is a single space.
     */
    String locationText = "", placeholder = "", iconRef;
    ArrayList contacts = new ArrayList();
    private static ContactListAdapter contactAdapter;
    /**
     * Loaded once in onCreate; the contact list, the delay field, the switch and both message
     * dialogs are all seeded from it.
     */
    SosItem contactStore;
    ImageView doneIcon, addIcon,headerIcon;
    EditText delayEdit;
    String logTag = "SelectSosContactsActivity";
    /**
     * Holds the most recent MaterialDialog; each dialog method overwrites it.
     */
    MaterialDialog dialog;

    private BroadcastReceiver receiver = new SosContactsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;
        // Runs before loadSosItem, so the SOS setup exists before its data is loaded.
        AppUtils.ensureSosSetup(appContext);

        setContentView(R.layout.setsos);
        config = AppUtils.loadThemeSettings(appContext);
        Bundle b = getIntent().getExtras();
        action = b.getString("action");
        // The "action" extra is required: a null value makes equals throw.
        if (action.equals("new")) {
            iconRef = b.getString("iconref");
        }
        // Load helper variables
        locationText = AppUtils.readStringPref(appContext, "locationTextwithAdress", "") + " " + AppUtils.readStringPref(appContext, "locationText", "");
        contactStore = AppUtils.loadSosItem(appContext);

        contacts = contactStore.getContacts();
        // The list is built only when there are contacts and action is not "new". Two contacts
        // with any other action are shown, while action "new" leaves the list without an adapter.
        if (!((contacts.size() == 0 | action.equals("new")))) {
            initList();
        }
        initViews();
        showFirstInfo();
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectSosContactsActivity"));
    }

    final void initList() {
        contactAdapter = new ContactListAdapter(this, R.layout.row_list_contacts, contacts);
        setListAdapter(contactAdapter);
        // Clicks and long clicks go to helper classes that receive this activity.
        getListView().setOnItemLongClickListener(new SosContactLongClickListener (this));
        getListView().setOnItemClickListener(new SosContactItemClickListener (this));
    }

    private void initViews() {
        headerIcon = (ImageView) findViewById(R.id.lineicon);
        headerIcon.setImageBitmap(AppUtils.loadIconBitmap(appContext, "sosnb"));

        doneIcon = (ImageView) findViewById(R.id.done);
        doneIcon.setImageBitmap(AppUtils.loadIconBitmap(appContext, "check128"));
        doneIcon.setOnClickListener(new SosContactsDoneClickListener (this));

        addIcon = (ImageView) findViewById(R.id.add);
        addIcon.setImageBitmap(AppUtils.loadIconBitmap(appContext, "add2"));
        // The add, edit, help and show icons each get their own listener class, given this
        // activity.
        addIcon.setOnClickListener(new SosNotifContactClickListener (this));

        ImageView addIcon1 = (ImageView) findViewById(R.id.edit1);
        addIcon1.setImageBitmap(AppUtils.loadIconBitmap(appContext, "edit"));
        addIcon1.setOnClickListener(new SosContactsAddClickListener (this));

        ImageView helpIcon1 = (ImageView) findViewById(R.id.help1);
        helpIcon1.setImageBitmap(AppUtils.loadIconBitmap(appContext, "help"));
        helpIcon1.setOnClickListener(new SosMessageSetClickListener (this));

        ImageView showIcon1 = (ImageView) findViewById(R.id.show1);
        showIcon1.setImageBitmap(AppUtils.loadIconBitmap(appContext, "showmess"));
        showIcon1.setOnClickListener(new SosMessageShowClickListener (this));

        delayEdit = (EditText) findViewById(R.id.updatedelai);
        delayEdit.onWindowFocusChanged(false);
        delayEdit.setText(contactStore.getUpdateDelay());
        // Every change to the delay text is passed to SosSearchTextWatcher.
        delayEdit.addTextChangedListener(new SosSearchTextWatcher(this));

        SwitchButton sb = (SwitchButton) findViewById(R.id.updateenabled);
        // The switch starts from the stored update state, and its listener receives the switch
        // itself so it can read the new state.
        sb.setChecked(contactStore.isUpdate());
        sb.setOnClickListener(new SosSwitchClickListener(this,sb));

        ImageView addIcon2 = (ImageView) findViewById(R.id.edit2);
        addIcon2.setImageBitmap(AppUtils.loadIconBitmap(appContext, "edit"));
        addIcon2.setOnClickListener(new SosContactClickListener (this));

        ImageView helpIcon2 = (ImageView) findViewById(R.id.help2);
        helpIcon2.setImageBitmap(AppUtils.loadIconBitmap(appContext, "help"));
        helpIcon2.setOnClickListener(new SosMessageClickListener (this));

        ImageView showIcon2 = (ImageView) findViewById(R.id.show2);
        showIcon2.setImageBitmap(AppUtils.loadIconBitmap(appContext, "showmess"));
        showIcon2.setOnClickListener(new SosInfoClickListener (this));

    }

    final void showSosMessageDialog() {
        // Uses the activity context, since an AlertDialog needs an activity window to attach to.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContext);
        alertDialog.setTitle(R.string.setmessagesos);
        alertDialog.setMessage(R.string.setmessagesos1);
        EditText input = new EditText(activityContext);
        // The input is prefilled with the current SOS message, and SosTextConfirmListener receives
        // the EditText so it can read the text on Ok.
        input.setText(contactStore.getMessage());
        alertDialog.setView(input);
        alertDialog.setPositiveButton("Ok",
                new SosTextConfirmListener (this, input));
        alertDialog.setNegativeButton("Cancel",
                new SosCancelListener (this));
        alertDialog.show();
    }

    final void showInfoMessageDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContext);
        alertDialog.setTitle(R.string.setmessageinfo);
        alertDialog.setMessage(R.string.setmessageinfo1);
        EditText input = new EditText(activityContext);
        // Same pattern as the SOS message dialog, but for the position message; the save listener
        // receives the EditText.
        input.setText(contactStore.getMessagePos());
        alertDialog.setView(input);
        alertDialog.setPositiveButton("Ok",
                new SosTextSaveListener (this, input));
        alertDialog.setNegativeButton("Cancel",
                new SosDismissListener (this));
        alertDialog.show();
    }

    void confirmRemove(final int i) {
        // i must be a valid index into contacts, or get throws.
        ContactItem ci = (ContactItem) contacts.get(i);
        // The prompt is built as the first string, the contact name, then the second string,
        // separated by spaces.
        String text = getString(R.string.removecontact1) + " " + ci.getName() + " " + getString(R.string.removecontact2);
        dialog = new MaterialDialog(activityContext)
                .setTitle(R.string.removecontact)
                .setMessage(text)
                .setPositiveButton(R.string.yes, new SosContactRemoveListener (this, i))
                .setNegativeButton(R.string.no, new SosCancelClickListener (this));
        dialog.show();
    }

    void confirmSendInfo(final ContactItem ci) {
        String text = getString(R.string.sendinfotoyourcontact);
        // The chosen contact is passed to the yes listener; no only reaches
        // SosInfoCancelClickListener.
        dialog = new MaterialDialog(activityContext)
                .setTitle(R.string.informyourcontact)
                .setMessage(text)
                .setPositiveButton(R.string.yes, new SosContactSaveClickListener (this, ci))
                .setNegativeButton(R.string.no, new SosInfoCancelClickListener (this));
        dialog.show();
    }


    // Leaving activity

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // persistSos runs on every destroy, before the receiver is removed.
        AppUtils.persistSos(appContext);
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }

    private void showFirstInfo() {
        // Each tip is shown only while its preference is false; a tip already seen moves straight
        // on to the next.
        if (!AppUtils.getBooleanPref(appContext, "firstinfomessageSOS", false)) {
            dialog = new MaterialDialog(activityContext)
                    .setTitle(R.string.newsosfeature)
                    .setMessage(R.string.newsosfeaturetip)
                    .setPositiveButton(R.string.ok, new SosFirstInfoClickListener (this));
            // After showing a tip this method stops, so any move to the next tip depends on the OK
            // listener.
            dialog.show();
        } else {
            showSecondInfo();
        }
    }

    final void showSecondInfo() {
        if (!AppUtils.getBooleanPref(appContext, "firstinfomessageSOS1", false)) {
            dialog = new MaterialDialog(activityContext)
                    .setTitle(R.string.newsosfeature)
                    .setMessage(R.string.newsosfeaturetip1)
                    .setPositiveButton(R.string.ok, new SosFirstInfoClickListener1 (this));
            dialog.show();
        } else {
            showThirdInfo();
        }

    }

    final void showThirdInfo() {
        // Last tip in the chain: if it was already seen, nothing more is shown.
        if (!AppUtils.getBooleanPref(appContext, "firstinfomessageSOS2", false)) {
            dialog = new MaterialDialog(activityContext)
                    .setTitle(R.string.newsosfeature)
                    .setMessage(R.string.newsosfeaturetip2)
                    .setPositiveButton(R.string.ok, new SosFirstInfoClickListener2 (this));
            dialog.show();
        }
    }

}

/*
 * Manages a list of either IFTTT recipes or URL items, chosen by the "type" extra ("ifttt" or
 * "url"). onCreate reads "iconref" and "type", sets the header icon, title and buttons, and loads
 * the items from AppUtils. It asks for the IFTTT key when the type is ifttt and no key is stored,
 * binds the list with click and long-click listeners, and registers a local receiver.
 * showRecipeDialog edits the item at a position, or starts a new one when the position is -1, and
 * hands the fields to IftttSaveDialogListener. saveItems writes items back through the store that
 * matches the type. Back always reopens EditIconActivity with the same icon ref and action
 * "itempanel".
 */
package com.ralnerel.swb.smartwearapp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.IftttListAdapter;
import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectIftttActivity extends ListActivity {
    static Context baseContext;
    static Context activity;
    private static com.ralnerel.swb.link.Adapters.IftttListAdapter iftttAdapter;
    ImageView keyButton;
    ImageView addButton;
    String apiKey;
    /**
     * items, type and iconRef are static. Each onCreate overwrites them, and other classes can
     * read them through the class.
     */
    static List items = new ArrayList();
    static String type;
    static String iconRef;
    ThemeSettings config = null;
    String configKey = "Conf";
    String logTag = "SelectIftttActivity";
    private ProgressDialog progressDialog;
    EditText eventNameInput;
    EditText value1Input;
    EditText value2Input;
    LinearLayout dialogLayout;
    private BroadcastReceiver receiver = new IftttMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getBaseContext();
        activity = this;
        config = AppUtils.getThemeSettings(baseContext);
        setContentView(R.layout.listview_ifttt);
        Bundle extras = getIntent().getExtras();
        iconRef = extras.getString("iconref");
        type = extras.getString("type");
        setupHeaderViews();
        loadItems();
        apiKey = AppUtils.getIftttKey(baseContext);
        // The key prompt only appears for the ifttt type with an empty stored key. URL lists never
        // ask for a key.
        if (apiKey.equals("") & type.equals("ifttt")) {
            showKeyDialog();
        }
        // Runs after loadItems so the adapter is built from the loaded list.
        setupList();
        //add a message receiver
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver, new IntentFilter("SelectIftttActivity"));
    }

    // --------------------------------------------------------------
    // associer le listAdaptercd aux boutons
    // --------------------------------------------------------------

    final void setupList(){
        //le listAdapter
        iftttAdapter = new IftttListAdapter(this, R.layout.row_list_ifttt, items);
        //on l'associe à la listview
        setListAdapter(iftttAdapter);
        // Long presses and plain clicks on rows are handled by separate listener objects, each
        // given this activity.
        getListView().setOnItemLongClickListener(new IftttItemLongClickListener(this));
        getListView().setOnItemClickListener(new IftttItemClickListener(this));
    }

    private void loadItems(){
        // A type other than "ifttt" or "url" leaves items as whatever the static field already
        // held.
        if (type.equals("ifttt")) {
            items = AppUtils.getIftttItems(baseContext);
        } else if (type.equals("url")) {
            items = AppUtils.getUrlItems(baseContext);
        }
    }

    // --------------------------------------------------------------
    // initialiser les views
    // --------------------------------------------------------------

    private void setupHeaderViews() {
        ImageView iconImage = (ImageView) findViewById(R.id.lineicon);
        if (type.equals("ifttt")) {
            iconImage.setImageBitmap(AppUtils.loadBitmap(baseContext, "ifttt"));
        } else if (type.equals("url")) {
            iconImage.setImageBitmap(AppUtils.loadBitmap(baseContext, "url"));
        }
        TextView titleView = (TextView) findViewById(R.id.titre);
        //dialog button
        keyButton = (ImageView) findViewById(R.id.key);
        keyButton.setImageBitmap(AppUtils.loadBitmap(baseContext, "key"));
        // The key image and the add image each get their own listener, given this activity.
        keyButton.setOnClickListener(new IftttAddClickListener(this));
        addButton = (ImageView) findViewById(R.id.add);
        addButton.setImageBitmap(AppUtils.loadBitmap(baseContext, "add2"));
        addButton.setOnClickListener(new IftttNewClickListener(this));
        if (type.equals("ifttt")) {
            titleView.setText(R.string.iftttrecipes);
        } else if (type.equals("url")) {
            titleView.setText(R.string.urllist);
            // The key button is hidden for URL lists, which do not use the IFTTT key.
            keyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logValue(baseContext, logTag, "KEYCODE", keyCode);
        boolean eventProcessed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always returns to EditIconActivity for the same icon with action
                // "itempanel", and then finishes.
                AppUtils.startActivityWithExtras(baseContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
                finish();
                eventProcessed = true;
                break;
            default:
                eventProcessed = super.onKeyDown(keyCode, event);
        }
        return eventProcessed;
    }

    final void saveItems(){
        // Persists items to the store that matches type. Any other type saves nothing.
        if (type.equals("ifttt")) {
            AppUtils.saveIftttItems(baseContext, items);
        } else if (type.equals("url")) {
            AppUtils.saveUrlItems(baseContext, items);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same baseContext used to register in onCreate.
        LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(receiver);
    }

    // --------------------------------------------------------------
    // progress bar
    // --------------------------------------------------------------

    public void hideProgress() {
        // Only dismisses a dialog that exists and is on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // --------------------------------------------------------------
    // dialogues
    // --------------------------------------------------------------

    //Key dialog
    public void showKeyDialog() {
        //le Alert dialog builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // The prompt shows the current stored key so it can be edited rather than retyped.
        alertDialogBuilder.setTitle(R.string.iftttkey);
        alertDialogBuilder.setMessage(R.string.iftttgetkey);
        //On cree un champ de texte dans notre dialog
        EditText input = new EditText(activity);
        //On met la clé actuelle
        input.setText(AppUtils.getIftttKey(baseContext));
        alertDialogBuilder.setView(input);
        //on lui associe un listener "Ok"
        alertDialogBuilder.setPositiveButton("Ok", new IftttNameDialogListener(this, input));
        //et on affiche... chou
        alertDialogBuilder.show();
    }

    //Recipe dialog
    public void showRecipeDialog(int position) {
        //le Alert dialog builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(baseContext);
        if (type.equals("ifttt")) {
            alertDialogBuilder.setTitle(R.string.ifttttrigger);
            alertDialogBuilder.setMessage(R.string.ifttttriggertip);
            // IFTTT and URL items use different dialog layouts. Both must contain editText and
            // editText1, which are looked up for every type.
            dialogLayout = (LinearLayout) inflater.inflate(R.layout.getiftttinfo, null, false);
        } else {
            alertDialogBuilder.setTitle(R.string.httpurl);
            alertDialogBuilder.setMessage(R.string.httpurltip);
            dialogLayout = (LinearLayout) inflater.inflate(R.layout.geturlinfo, null, false);
        }
        //On cree un champ de texte dans notre dialog
        EditText titleInput = (EditText) dialogLayout.findViewById(R.id.editText);
        EditText urlInput = (EditText) dialogLayout.findViewById(R.id.editText1);
        if (type.equals("ifttt")) {
            // These three fields exist only in the IFTTT layout. For URL items the fields keep
            // whatever they held before.
            eventNameInput = (EditText) dialogLayout.findViewById(R.id.editText2);
            value1Input = (EditText) dialogLayout.findViewById(R.id.editText3);
            value2Input = (EditText) dialogLayout.findViewById(R.id.editText4);
        }
        // A position of -1 opens an empty dialog for a new item. Any other value must be a valid
        // index into items.
        if (position > -1) {
            //On met le nom actuel
            IftttItem item = (IftttItem) items.get(position);
            titleInput.setText(item.getName());
            // The second field shows getEventName(), and the three IFTTT fields show getValue1()
            // to getValue3() in order.
            urlInput.setText(item.getEventName());
            if (type.equals("ifttt")) {
                eventNameInput.setText(item.getValue1());
                value1Input.setText(item.getValue2());
                value2Input.setText(item.getValue3());
            }
        }
        alertDialogBuilder.setView(dialogLayout);
        //on lui associe un listener "Ok"
        alertDialogBuilder.setPositiveButton(R.string.ok, new IftttSaveDialogListener(this, titleInput, urlInput, position));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new IftttCancelDialogListener(this));
        //et on affiche... chou
        alertDialogBuilder.show();
    }

}

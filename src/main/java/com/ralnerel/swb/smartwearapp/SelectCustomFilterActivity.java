package com.ralnerel.swb.smartwearapp;

import android.app.FragmentManager;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.CustomFiltersAdapter;
import com.ralnerel.swb.link.brightness.SoundSelectDialog;
import com.ralnerel.swb.link.brightness.SpeechToTextDialog;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

/**
 * Lists the saved custom notification filters, and reacts to local broadcasts with the action
 * "SelectCustomFilterActivity".
 */
public class SelectCustomFilterActivity extends ListActivity {

    static Context baseContext;
    static Context activityContext;
    ThemeSettings settings = null;
    String confName = "Conf";
    ArrayList filters = new ArrayList();
    NotifItem filter;
    ImageView lineIcon;
    ImageView addButton;
    private static com.ralnerel.swb.link.Adapters.CustomFiltersAdapter filterAdapter;
    String logTag = "SelectCustomFilterActivity";
    String action;
    String iconRef;
    String iconData;

    private BroadcastReceiver receiver = new FilterListReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseContext = getBaseContext();
        activityContext = this;
        setContentView(R.layout.listview_customfilters);
        settings = AppUtils.getThemeSettings(baseContext);
        Bundle extras = getIntent().getExtras();
        action = extras.getString("action");
        // Only the "notif" action reads "iconref" and "icondata". For any other action, filter
        // stays null.
        if (action.equals("notif")) {
            iconRef = extras.getString("iconref");
            iconData = extras.getString("icondata");
            filter = new NotifItem(iconData);
        }
        setupViews();
        filters = AppUtils.getCustomFilters(baseContext);
        // With no saved filters, this opens SelectNotifFilteredActivity in "add" mode instead of
        // building the list. This activity stays open underneath and still registers its receiver.
        if (filters.size() == 0) {
            AppUtils.launchActivity(baseContext, SelectNotifFilteredActivity.class, "action", "add");
        } else {
            setupList();
        }

        // register local broadcast receiver
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver, new IntentFilter("SelectCustomFilterActivity"));
    }

    final void setupList() {
        filterAdapter = new CustomFiltersAdapter(this, R.layout.row_list_customfilters, filters);
        setListAdapter(filterAdapter);
        getListView().setOnItemClickListener(new FilterItemClickListener(this));
    }

    /**
     * NotifSoundCallback receives the item and the notification text once a sound is picked.
     */
    final void showFilterDialog(ItemIcon item, String notifString) {
        FragmentManager fm = getFragmentManager();
        SoundSelectDialog soundFragment = SoundSelectDialog.newInstance(new NotifSoundCallback(this, item, notifString));
        soundFragment.show(fm, "");
    }

    public void applyFilter(ItemIcon item, String notifString) {
        // The default name is the text up to the first space, e.g. "Missed call" gives "Missed".
        // Text with no space is used whole.
        int blank = notifString.indexOf(" ");
        String defName = notifString;
        if (blank > -1) {
            defName = notifString.substring(0, blank);
        }
        SpeechToTextDialog fragment = SpeechToTextDialog.newInstance(new NameDialogCallback(this, item), defName, "", 1);
        fragment.show(SelectCustomFilterActivity.this.getFragmentManager(), "");
    }

    /**
     * Stores the new spoken text on the item's notification, saves the item, then closes the
     * screen.
     */
    final void updateFilter(ItemIcon item, String newSpeech) {
        NotifItem notif = item.getNotif();
        notif.setTextToSpeech(newSpeech);
        item.setNotif(notif);
        AppUtils.updateItemIcon(baseContext, item);
        finish();
    }

    private void setupViews() {
        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getIconBitmap(baseContext, "notificationsfiltered"));
        addButton = (ImageView) findViewById(R.id.add);
        addButton.setImageBitmap(AppUtils.getIconBitmap(baseContext, "add2"));
        addButton.setOnClickListener(new NewFilterClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister local broadcast receiver
        LocalBroadcastManager.getInstance(baseContext)
                .unregisterReceiver(receiver);
    }

}

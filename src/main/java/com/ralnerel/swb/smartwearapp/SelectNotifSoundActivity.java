package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralnerel.swb.link.Adapters.SoundsRecyclerAdapter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

import java.util.ArrayList;

/**
 * Lists the notification sounds of the assets folder "notifsounds". The caller stores the icon
 * as pending before opening this screen; the chosen sound goes onto that icon's notification and
 * the screen named in "parent" is told the icon changed.
 */
public class SelectNotifSoundActivity extends Activity {

    static Context appContext;
    String parent;
    String logTag = "SelectNotifSoundActivity";
    ArrayList<String> sounds = new ArrayList<String>();
    private BroadcastReceiver receiver = new SelectNotifSoundReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();

        setContentView(R.layout.recyclerview_sounds);

        Bundle extras = getIntent().getExtras();
        parent = extras.getString("parent");

        sounds = AppUtils.listAssets(appContext, "notifsounds");
        RecyclerView soundList = (RecyclerView) findViewById(R.id.recyclerView);
        soundList.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row sends "select" with its position to this screen.
        soundList.setAdapter(new SoundsRecyclerAdapter(this, sounds, R.layout.row_list_sounds));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectNotifSoundActivity"));
    }

    /**
     * The sound is stored as its asset path, e.g. "notifsounds/bell.mp3", the form the play
     * buttons use.
     */
    final void applySound(int position) {
        AppUtils.logValue(appContext, logTag, "applySound", sounds.get(position));
        ItemIcon item = AppUtils.getPendingIcon(appContext);
        NotifItem notif = item.getNotif();
        notif.setNotifSound("notifsounds/" + sounds.get(position));
        item.setNotif(notif);
        AppUtils.saveItem(appContext, item);
        AppUtils.sendMessage(appContext, parent, "itemiconupdated");
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}

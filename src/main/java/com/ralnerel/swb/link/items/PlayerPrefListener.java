package com.ralnerel.swb.link.items;

import android.content.SharedPreferences;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

/**
 * While a player listens (MediaPlayerItem.setListening), every preference that changes is handed
 * to it as "prefchange" with the key: the option rows of SetMusicPlayerFragment keep the player's
 * settings as preferences. A value written again unchanged is not reported.
 */
class PlayerPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final MediaPlayerItem player;

    PlayerPrefListener(MediaPlayerItem player) {
        this.player = player;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        AppUtils.sendMessage(MyApp.appContext, "ItemPlayer", "Message", "prefchange", "pref", key);
    }
}

/*
 * Handles local broadcasts for one SlideMusicView, picking an action from the intent's "Message"
 * extra and applying it directly to the owner's fields: shown, itemPlayerOn, itemPlayerOff and
 * rootLayout. It relies on the owner's buildViews having already set itemPlayerOn and rootLayout.
 * Each intent also carries an "id", which is stored in owner.lastIntentId once the intent is
 * handled.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

class MessageReceiver extends BroadcastReceiver
{
    final SlideMusicView owner;

    MessageReceiver(SlideMusicView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("Message");
        AppUtils.logMessage(context, owner.tag, "Message", msg);
        String id = intent.getStringExtra("id");
        // Intents whose id equals the last handled id are logged as old and otherwise ignored.
        if(!id.equals(owner.lastIntentId)) {
            // The screen-on action reaches the owner only while it is marked shown.
            if (msg.equals("screenon")) {
                    AppUtils.log(context, owner.tag, "screenon isshown", owner.shown);
                if (owner.shown)
                    owner.onScreenOn();
            }
            else if (msg.equals("updateItemPlayerOn")) {
                AppUtils.logMessage(context, owner.tag, "updateItemPlayerOn", "updateItemPlayerOn");
                // Reloads the on-player item from its stored data, then redraws it.
                owner.itemPlayerOn.deserialize(AppUtils.getPlayerOnData(context));
                owner.itemPlayerOn.refreshView(context);
            } else if (msg.equals("updateItemPlayerOff")) {
                AppUtils.logMessage(context, owner.tag, "updateItemPlayerOff", "updateItemPlayerOff");
                String serelement = AppUtils.getPlayerOffData(context);
                // The off-player item is optional, so this is skipped when it is absent or when no
                // stored data exists.
                if (owner.itemPlayerOff != null && !serelement.equals("")) {
                    owner.itemPlayerOff.deserialize(serelement);
                    owner.itemPlayerOff.refreshView(context);
                }
            } else if (msg.equals("updateMusicWidget")) {
                owner.itemPlayerOn.stopAnimation();
            } else if (msg.equals("ismediaplayeroffenabled")) {
                // The preference was just toggled, so the layout is brought in line with its
                // current value.
                if (AppUtils.getBooleanPref(MyApp.appContext, "ismediaplayeroffenabled", false)) {

                    AppUtils.log(context, owner.tag, "test itemPlayerOff == null", owner.itemPlayerOff == null);

                    // The item is created only if it is absent, so a repeated message does not add
                    // a second view.
                    if (owner.itemPlayerOff == null) {

                        owner.itemPlayerOff = AppUtils.createPlayerOffItem(context);
                        owner.rootLayout.addView(owner.itemPlayerOff.buildView(context));
                        owner.itemPlayerOff.setShown(owner.shown);
                    }
                } else {
                    // The root is rebuilt with only the on-player view, and the off-player
                    // reference is dropped.
                    owner.rootLayout.removeAllViews();
                    owner.rootLayout.addView(owner.itemPlayerOn.buildView(context));
                    owner.itemPlayerOff=null;
                }
            }
            // The id is recorded even for unrecognised messages. Only the last id is kept, so ids
            // "7", "7", "8", "7" are handled, skipped, handled, handled.
            owner.lastIntentId=id;
        }
        else{
            AppUtils.logMessage(context, owner.tag, "SlideMusicView ", "old intent");

        }
    }
}

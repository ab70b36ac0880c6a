/*
 * Routes commands from the "Message" extra of a broadcast to the grid overlay of an
 * AppGridService, creating, showing, hiding, re-attaching or replacing its gridView. It reads and
 * writes the service's fields directly, so each message acts on whatever grid the service holds at
 * that moment.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class AppGridMessageReceiver extends BroadcastReceiver {
    final AppGridService owner;

    AppGridMessageReceiver(AppGridService owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver AppGridViewService", "Got message: " + message);

        if (message.equals("toggle")) {
            String action = intent.getStringExtra("action");
            com.ralnerel.swb.smartwearapp.AppUtils.log(context, owner.tag, "ishown " + action, owner.gridVisible);
            // While hidden, the grid is built on first use, and any action other than "all"
            // reloads the list for that action before it is shown. While visible, the same action
            // again hides it and a different one reloads in place, so "a" then "a" shows and
            // hides, while "a" then "b" switches lists.
            if (owner.gridVisible == false) {
                if (owner.gridView == null) {
                    owner.gridView = new GridAppView(owner.instance, owner.activity);
                }
                if(!action.equals("all")) {
                    owner.gridView.refreshList(action);
                }
                owner.showGridView();
            } else {
                if (action.equals(owner.gridView.getAction())) {
                    owner.hideGrid();
                } else
                    owner.gridView.refreshList(action);
            }

        } else if (message.equals("open")) {
            owner.showGridView();
        } else if (message.equals("close")) {
            owner.hideGrid();
        } else if (message.equals("reset")) {
            // Removes and re-adds the existing window with the service's layoutParams; when no
            // grid exists yet, nothing happens.
            if (owner.gridView != null) {
                owner.windowManager.removeViewImmediate(owner.gridView);
                owner.windowManager.addView(owner.gridView,owner.layoutParams);
            }
        }
        else if(message.equals("newItemPageSet"))
        {
           // Closes the old window first, then keeps a fresh grid hidden until a later toggle or
           // open.
           if( owner.gridView != null) {
                owner.gridView.close();
            }
            owner.gridView = new GridAppView(owner.instance, owner.activity);
            owner.gridView.setVisibility(View.GONE);
        }
    }

}

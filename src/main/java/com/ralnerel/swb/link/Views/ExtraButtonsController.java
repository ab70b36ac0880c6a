/*
 * Builds and serves a panel of four player extra buttons: a launcher for the default player app
 * and three ItemAction buttons keyed "quick_stayonm", "magnet" and "lastphoneapp". The constructor
 * runs loadButtons before initView, because initView sizes and inflates the ItemPanel that
 * loadButtons creates. It then registers an ExtraButtonsReceiver for local broadcasts with the
 * "PlayerExtraButtonsView" action. getView builds the view lazily, and updateButton forwards a
 * position to the panel.
 */
package com.ralnerel.swb.link.Views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

public class ExtraButtonsController {
    String tag = "";
    ItemPanel buttons;
    float scale;
    View view;
    /**
     * Created along with the instance so the constructor can register it; it holds this controller
     * to reach its tag.
     */
    private BroadcastReceiver receiver = new ExtraButtonsReceiver(this);



    public ExtraButtonsController(final Context context, float s) {
        scale = s;
        loadButtons();
        initView(context);
        android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, new IntentFilter("PlayerExtraButtonsView"));
    }

    public void initView(final Context context) {
        if (this.view == null) {
            // Panel width is 80 percent of the scale given to the constructor; for example, scale
            // 1.0 gives 0.8.
            this.buttons.setWidthFromFloat(scale*0.8f);
            this.buttons.initView(context);
            this.view = this.buttons.getRootView(context);
        }
    }

    public void reset() {
    }

    public View getView(final Context context) {
        if (this.view == null) {
            initView(context);
        }
        return this.view;
    }

    public void updateButton(Context context, int position) {
        this.buttons.updateSizeByType(context,position);
    }

    public void loadButtons() {
        buttons = new ItemPanel(true, "-1:playerextrabuttons");
        ItemIcon ib1;
        ItemIcon ib2;
        ItemIcon ib3;
        ItemIcon ib4;
        ItemAction ia;
        AppItem ia2;
        String def = "::name::Play\ufffdMusique::name::::pkg::com.google.android.music::pkg::::activity::com.android.music.activitymanagement.TopLevelActivity::activity::::target::phone::target::::bitmap::::bitmap::::selected::::selected::";
        String defapp = AppUtils.getPrefString(MyApp.appContext, "defaultplayer", "");
        // An empty "defaultplayer" preference falls back to the built-in item descriptor in def.
        defapp=defapp.equals("")?def:defapp;
        ia2 = new AppItem(defapp);
        ib1 = new ItemIcon("playerextrabuttonsapp", ia2);
        ib1.setShown(false);
        buttons.updateIcon(MyApp.appContext, ib1, true);
        ia = new ItemAction("quick_stayonm", MyApp.appContext);
        ib2 = new ItemIcon("playerextrabuttonssstayon", ia);
        ib2.setShown(false);
        buttons.updateIcon(MyApp.appContext, ib2, true);
        ia = new ItemAction("magnet", MyApp.appContext);
        ib3 = new ItemIcon("playerextrabuttonsmagnet", ia);
        ib3.setShown(false);
        buttons.updateIcon(MyApp.appContext, ib3, true);
        ia = new ItemAction("lastphoneapp", MyApp.appContext);
        ib4 = new ItemIcon("playerextrabuttonslastapp", ia);
        ib4.setShown(false);
        AppUtils.logText(MyApp.appContext,tag,"app",defapp);
        // The last-app button is given the default player's package, so it follows the same app as
        // the first button.
        ib4.setData(ia2.getPkg());
        buttons.updateIcon(MyApp.appContext, ib4, true);
    }
}

/*
 * Describes one tile action, keyed by its tag, and everything the launcher does with it: reading
 * its settings, drawing it, and running it when tapped. Its fields come either from one
 * comma-separated resource entry or, through resolveTag, from the first resource array that lists
 * the tag. Drawing goes through getText, createView and getBitmap, which read live status through
 * AppUtils and pick a state with getState; that state indexes the semicolon-separated values list.
 * getBitmap also stores the owning ItemIcon and may subscribe the object to EventBus, so later
 * ActionRecord "Update" events for the same tag redraw that icon. performActionWithParent runs a
 * tap locally on the watch, while on the phone it opens a picker or settings screen or forwards
 * the tag.
 */
package com.ralnerel.swb.link.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Adapters.NotificationsArray;
import com.ralnerel.swb.link.Views.SizeAdjustingTextView;
import com.ralnerel.swb.link.items.event.records.ActionRecord;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MissedCallActivity;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.SetLuminosityActivity;
import com.ralnerel.swb.smartwearapp.WearAppsListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Flag fields hold the strings "1" and "0" rather than booleans. The is... methods turn them into
 * Booleans and treat null as false, except isMustClose, which treats a null argument as true.
 */
public class ItemAction {

    /**
     * Owning icon, set only in getBitmap. onEvent ignores every event until it is set, so an
     * action that has never been drawn does not react to updates.
     */
    ItemIcon parent;

    /**
     * "1" marks the action as on. It comes from field 7 of a resource entry and is "0" when the
     * entry is shorter or, for the tag constructor, when no array lists the tag.
     */
    public String enabled = "0";
    /**
     * Read by isSelectedFlag; filled and defaulted the same way as enabled, from field 8 of an
     * entry.
     */
    public String selected = "0";
    /**
     * Fields 5, 6, 9 and 10 of an entry. The parsing constructor defaults extraA and extraB to "0"
     * and widgetValue and widgetFlag to "". With the tag constructor all four stay null when no
     * array lists the tag. widgetValue feeds isMustCloseLong; a widgetFlag of "1" makes the action
     * subscribe to EventBus and refresh its widget after a tap.
     */
    String extraA, extraB, widgetValue, widgetFlag;
    /**
     * Key used for every lookup: resource string names, preference keys, status keys and the
     * switch statements below.
     */
    String tag;
    /**
     * Field 4 of an entry; read by isMustClose, where null counts as true.
     */
    String argument;
    /**
     * type is the kind given by the caller or by the array that resolved the tag ("action",
     * "information", "player", "yatse", "apps" or "other"), and isNotificationType tests it for
     * "notification". category feeds the isMode... tests, and values is the semicolon-separated
     * list of state names that getValue indexes.
     */
    String type, category, values;
    /**
     * Keeps registerEventBus from registering the same object twice.
     */
    Boolean eventBusRegistered = false;
    /**
     * Lazily loaded copy of the quicksettingscodes array, filled on the first getQuickSettingCode
     * call and reused afterwards.
     */
    String [] quickSettingCodes;
    /**
     * Last code found by getQuickSettingCode, already wrapped in "::" marks.
     */
    String quickSettingCode;

    private String LOG_TAG = "ItemAction";

    // entry format: tag,category,values,argument[,extraA,extraB,enabled,selected,widgetValue,widgetFlag]
    public ItemAction(Context context, String s, String t) {
        type = t;
        // The first four fields are required, and an entry with fewer than four comma-separated
        // parts throws ArrayIndexOutOfBoundsException on the reads below. String.split drops
        // trailing empty strings, so an entry ending in commas counts as shorter.
        String[] splited = s.split(",");
        tag = splited[0];
        category = splited[1];
        values = splited[2];
        argument = splited[3];
        // Each optional field falls back to a default when the entry stops early. For example,
        // "wifi,0,a;b,1" gives extraA "0", enabled "0", selected "0" and widgetFlag "".
        if(splited.length>4) extraA = splited[4]; else extraA  = "0";
        if(splited.length>5) extraB = splited[5]; else extraB  = "0";
        if(splited.length>6) enabled = splited[6]; else enabled  = "0";
        if(splited.length>7) selected = splited[7]; else selected  = "0";
        if(splited.length>8) widgetValue = splited[8]; else widgetValue  = "";
        if(splited.length>9) widgetFlag = splited[9]; else widgetFlag  = "";

    }

    /**
     * Builds the action from a tag alone. Whatever resolveTag cannot find stays null, apart from
     * enabled and selected, which keep their "0" initializers.
     */
    public ItemAction(String tagname, Context context) {
        tag = tagname;
        resolveTag(context);
    }

    public String getTag() {
        return tag;
    }

    /**
     * Looks the tag up in the arrays actions, information, player, yatse, apps and other, in that
     * order. Once one array has it, the later arrays are skipped, so a tag listed in both actions
     * and apps keeps its actions entry and the type "action". Within one array the loop does not
     * break, so if the tag appears twice, the later entry wins. Each entry is parsed into a
     * temporary ItemAction just to read its tag.
     */
    public void resolveTag(Context context) {
        String[] stringarray = context.getResources().getStringArray(R.array.actions);
        Boolean resolved = false;
        int i;
        for (i = 0; i < stringarray.length; i++) {
            ItemAction item = new ItemAction(context, stringarray[i], "action");
            if (item.getTagName().equals(tag)) {
                resolved = true;
                type = "action";
                // The getter names cross over: getWidgetFlag returns argument and getArgument
                // returns widgetFlag. These three lines therefore copy each field into its own
                // same-named field.
                argument = item.getWidgetFlag();
                widgetValue = item.getWidgetHint();
                widgetFlag = item.getArgument();
                category = item.getCategory();
                values = item.getValues();
                extraA = item.getExtraA();
                extraB = item.getExtraB();
                enabled = item.enabled;
                selected = item.selected;
            }
        }

        if (!resolved) {
            stringarray = context.getResources().getStringArray(R.array.information);
            for (i = 0; i < stringarray.length; i++) {
                ItemAction item = new ItemAction(context, stringarray[i], "information");
                if (item.getTagName().equals(tag)) {
                    resolved = true;
                    type = "information";
                    argument = item.getWidgetFlag();
                    widgetValue = item.getWidgetHint();
                    widgetFlag = item.getArgument();
                    category = item.getCategory();
                    values = item.getValues();
                    extraA = item.getExtraA();
                    extraB = item.getExtraB();
                    enabled = item.enabled;
                    selected = item.selected;
                }
            }
        }


        // The player and yatse arrays go through isInResourceArray, which does the same copy and
        // sets type to the name passed in.
        if (!resolved) {
            resolved = isInResourceArray(context, R.array.player, "player");
        }
        if (!resolved) {
            resolved = isInResourceArray(context, R.array.yatse, "yatse");
        }

        if (!resolved) {
            stringarray = context.getResources().getStringArray(R.array.apps);
            for (i = 0; i < stringarray.length; i++) {
                // Entries here are parsed with the type "action", but the copy below sets this
                // object's type to "apps". The temporary item's type is never read.
                ItemAction item = new ItemAction(context, stringarray[i], "action");
                if (item.getTagName().equals(tag)) {
                    type = "apps";
                    argument = item.getWidgetFlag();
                    widgetValue = item.getWidgetHint();
                    widgetFlag = item.getArgument();
                    category = item.getCategory();
                    values = item.getValues();
                    extraA = item.getExtraA();
                    extraB = item.getExtraB();
                    enabled = item.enabled;
                    selected = item.selected;
                    resolved = true;
                }
            }
        }

        if (!resolved) {
            stringarray = context.getResources().getStringArray(R.array.other);
            for (i = 0; i < stringarray.length; i++) {
                ItemAction item = new ItemAction(context, stringarray[i], "other");
                if (item.getTagName().equals(tag)) {
                    type = "other";
                    argument = item.getWidgetFlag();
                    widgetValue = item.getWidgetHint();
                    widgetFlag = item.getArgument();
                    category = item.getCategory();
                    values = item.getValues();
                    extraA = item.getExtraA();
                    extraB = item.getExtraB();
                    enabled = item.enabled;
                    selected = item.selected;
                    resolved = true;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ActionRecord event) {
        AppUtils.logBoolean(LOG_TAG,"EBMItemAction parent != null "+tag,parent!=null);
        if(parent != null) {
            if (event.getRef().equals(tag)) {
                AppUtils.logDebug(LOG_TAG,"EBMItemAction event.getAction() "+tag,event.getAction());
                switch (event.getAction()) {
                    case "Update":
                        parent.updateWidget();
                        break;
                }
            }
        }
    }

    /**
     * Registers at most once per object, and only when getWidgetValue is true, that is, when
     * widgetFlag is "1".
     */
    private void registerEventBus () {
        Boolean should =  getWidgetValue();
        if(!eventBusRegistered&should){
            AppUtils.logDebug(LOG_TAG, "registerEventBus $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$",tag);
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    /**
     * Scans one array for the tag and copies the matching entry's fields the way resolveTag does,
     * returning whether the tag was found. type is set only on a match, so a miss leaves the
     * object unchanged.
     */
    public Boolean isInResourceArray(Context context, int arrayid, String type_to_register) {
        Boolean resolved = false;
        int i;
        String[] stringarray = context.getResources().getStringArray(arrayid);
        for (i = 0; i < stringarray.length; i++) {
            ItemAction item = new ItemAction(context, stringarray[i], type_to_register);
            if (item.getTagName().equals(tag)) {
                type = type_to_register;
                argument = item.getWidgetFlag();
                widgetValue = item.getWidgetHint();
                widgetFlag = item.getArgument();
                category = item.getCategory();
                values = item.getValues();
                extraA = item.getExtraA();
                extraB = item.getExtraB();
                enabled = item.enabled;
                selected = item.selected;
                resolved = true;
            }
        }

        return resolved;
    }

    /**
     * Each quicksettingscodes entry has the form "tag,code". The method returns the code of the
     * entry for this tag wrapped as "::code::", or "" when no entry matches; among duplicates the
     * last one wins. Example: an entry "quick_bt,X" gives "::X::" for the tag quick_bt.
     */
    public String getQuickSettingCode(Context context) {
        if(quickSettingCodes == null) quickSettingCodes= context.getResources().getStringArray(R.array.quicksettingscodes);
        String result = "";
        String[] splittedQuickSettingCode;

        for (int i = 0; i < quickSettingCodes.length; i++) {
            // An entry without a comma throws only when its first field matches the tag, because
            // the second field is read only on a match.
            splittedQuickSettingCode = quickSettingCodes[i].split(",");
            if (splittedQuickSettingCode[0].equals(tag)) {
                quickSettingCode = "::"+splittedQuickSettingCode[1]+"::";
                result = quickSettingCode;
            }
        }
        return result;
    }

    /**
     * The enabled field decides whenever it is set, with "1" meaning on. Only a null enabled falls
     * back to the settings string s, which is searched for this tag's code. The "::" around the
     * code keeps one code from matching inside a longer one, so "::1::" is not found in "::12::".
     */
    public Boolean isEnabled(Context context, String s) {
        Boolean result = false;

        if(enabled != null) {
            result = enabled.equals("1");
        }else {
            String quickSettingCode = getQuickSettingCode(context);
            if (quickSettingCode.equals(""))
                result = false;
            else result = s.contains(quickSettingCode);
        }
        return result;
    }

    /**
     * Reports false whenever the phone is not linked, whatever enabled holds.
     */
    public Boolean isEnabledWithSettings(Context context, String s) {
        Boolean result = false;
        if(AppUtils.isPhoneLinked(context)) result = isEnabled(context,s);
        return result;
    }

    public Boolean isBatteryLevel() {
        Boolean result = false;
        if (tag.equals("batterylevel")) result = true;
        return result;
    }

    public String getExtraA() {
        return extraA;
    }

    /**
     * True only when extraA is "1"; null or any other value gives false. isFlagB tests extraB the
     * same way.
     */
    public Boolean isHidden() {
        Boolean result = false;
        if (extraA != null) result = extraA.equals("1");
        return result;
    }


    public Boolean isFlagB() {
        Boolean result = false;
        if (extraB != null) result = extraB.equals("1");
        return result;
    }

    public Boolean isQuickStayOn() {
        Boolean result = false;
        if (tag.equals("quick_stayon")) result = true;
        return result;
    }

    public String getArgument() {
        return widgetFlag;
    }

    /**
     * Turns widgetFlag into a Boolean, with "1" meaning true and null meaning false.
     * registerEventBus and performActionWithParent use it to decide on widget updates.
     */
    public Boolean getWidgetValue() {
        Boolean result = false;
        if (widgetFlag != null) result = widgetFlag.equals("1");
        return result;
    }

    public String getWidgetFlag() {
        return argument;
    }

    public String getWidgetHint() {
        return widgetValue;
    }

    /**
     * Unlike the other flag tests, a null argument gives true here. A set argument gives true only
     * for "1".
     */
    public Boolean isMustClose() {
        Boolean result = true;
        if (argument != null) result = argument.equals("1");
        return result;
    }

    /**
     * Uses widgetValue when it holds any non-empty string, returning true only for "1". When
     * widgetValue is null or empty, the answer comes from isMustClose. Example: widgetValue ""
     * with argument "0" gives false, and widgetValue "0" with argument "1" also gives false.
     */
    public Boolean isMustCloseLong() {
        Boolean result = true;
        AppUtils.logDebug(LOG_TAG,"mustCloselong mustcloselong "+tag,widgetValue);
        if (widgetValue != null&&!widgetValue.equals("")) {
            result = widgetValue.equals("1");
        }else result = isMustClose();
        AppUtils.logBoolean(LOG_TAG,"mustCloselong "+tag,result);
        return result;
    }

    public String getExtraB() {
        return extraB;
    }

    public String getTagName() {
        return tag;
    }

    /**
     * Reads the string resource whose name equals the tag. getTip uses the same name with "tip"
     * appended, so both resources must be named after the tag.
     */
    public String getLabel(Context context) {
        return AppUtils.getStringByName(context, tag);
    }

    public String getTip(Context context) {
        return AppUtils.getStringByName(context, tag + "tip");
    }

    public String getCategory() {
        return category;
    }

    public String getValues() {
        return values;
    }

    /**
     * The item counts as openable from a hotspot unless its tag or type appears in one of the two
     * exclusion lists. Notification items and the apps and other types are always excluded. The |
     * operators evaluate every comparison, so tag and type must both be non-null here. The initial
     * true is always overwritten.
     */
    public Boolean isWidgetFromHotspot() {
        Boolean result = true;

        AppUtils.logDebug(LOG_TAG,"showWidgetfromHotspot tag",tag);

        result = !(tag.equals("swspanel") | tag.equals("gohome") | tag.equals("phoneluminosity") | tag.equals("mediaplayer") | type.equals("apps") | type.equals("other") | isNotificationType() );

        if (tag.equals("shield") |  tag.equals("quick_flashlight") | tag.equals("replytonotif") | tag.equals("facebookstatus") | tag.equals("tweet")) result = false;

        return result;
    }

    /**
     * Category "2" satisfies both this test and isModeOneOrTwo, "0" only this one, and "1" only
     * the other. A null category fails both.
     */
    public boolean isModeZeroOrTwo() {
        boolean result = false;
        if (category != null) {
            result = (category.equals("0") | category.equals("2")) ? true : false;
        }
        return result;
    }

    public boolean isModeOneOrTwo() {
        boolean result = false;
        if (category != null) {
            result = (category.equals("1") | category.equals("2")) ? true : false;
        }
        return result;
    }

    /**
     * A null type, which is left when resolveTag finds nothing, gives false in all three type
     * tests.
     */
    public boolean isActionType() {
        boolean result = false;
        if (type != null) {
            result = (type.equals("action"));
        }
        return result;
    }

    public boolean isInformationType() {
        boolean result = false;
        if (type != null) {
            result = (type.equals("information"));
        }
        return result;
    }

    public boolean isNotificationType() {
        boolean result = false;
        if (type != null) {
            result = (type.equals("notification"));
        }
        return result;
    }

    /**
     * Takes its text from one of three sources. On a non-phone device it uses the text the phone
     * pushed under "watchtext" + tag. On the phone, information items use live status. Otherwise
     * it uses a fixed text for watchluminosity or the item's label.
     */
    public String getText(Context context) {

        AppUtils.logWithContext(context, LOG_TAG, "gettext", tag);
        String value = "";

        if (!AppUtils.isPhone()) {
            value = AppUtils.getRemoteText("watchtext" + tag);
            if (tag.equals("batterylevel")) {
                // The minus sign is dropped and a percent sign is added if missing, so a stored
                // "-80" becomes "80%".
                value = value.replace("-", "");
                if (!value.contains("%")) value += "%";
            }
        } else if (isInformationType()) {

            // By default batterylevel, wifisignal, connectionstate and batttimeleft read "local"
            // status and the other tags read "remote". isRemoteFirst swaps the two, so
            // batterylevel then reads "remote" and remotebatterylevel reads "local". Tags not
            // listed below leave the text empty.
            String phoneFirstTag = "local";
            String watchFirstTag = "remote";

            if(AppUtils.isRemoteFirst(context)){
                phoneFirstTag = "remote";
                watchFirstTag = "local";
            }
            String localorremote = phoneFirstTag;
            String localorremote2 = watchFirstTag;
            if (tag != null) {
                if (tag.equals("remotebatterylevel")) value = AppUtils.getStatusText(context, "battery", "%", localorremote2);
                else if (tag.equals("batterylevel")) value = AppUtils.getStatusText(context, "battery", "%", localorremote);
                else if (tag.equals("wifisignal")) value = AppUtils.getStatusText(context, "wifi", "%", localorremote);
                else if (tag.equals("missedcalls")) {
                    value = AppUtils.getStatusText(context, "calls", "", localorremote2);
                    if (tag.equals("missedcalls")) AppUtils.logWithContext(context, LOG_TAG, "getClockTextString", value);
                } else if (tag.equals("nextalarm"))
                    value = AppUtils.getStatusText(context, "nextalarm", "", localorremote2);
                else if (tag.equals("remotewifisignal")) value = AppUtils.getStatusText(context, "wifi", "%", localorremote2);
                else if (tag.equals("cellularsignal")) value = AppUtils.getStatusText(context, "3G", "%", localorremote2);
                else if (tag.equals("connectionstate")) value = AppUtils.getStatusText(context, "connectionstate", "", localorremote);
                else if (tag.equals("batttimeleft")) value = AppUtils.getStatusText(context, "connectionstate", "", localorremote);
                else if (tag.equals("batttemp")) {
                    // Battery temperature comes in the primary or secondary unit depending on the
                    // user setting, and is turned into text with String.valueOf.
                    if (AppUtils.useSecondaryTempUnit()) value = String.valueOf(AppUtils.getBatteryTempSecondary(context));
                    else value = String.valueOf(AppUtils.getBatteryTempPrimary(context));
                }
            }

        } else {
            // Switching on a String calls hashCode on it, so a null tag throws on this path.
            switch (tag) {
                case "watchluminosity":
                    // In single brightness mode the text is "A" when automatic brightness is on,
                    // and otherwise one percentage. In dual mode it shows the on level and the off
                    // level on two lines, unless the off level is 100. Levels 40 and 100 give
                    // "40%", while levels 40 and 20 give "40%" and "20%" on separate lines.
                    if (AppUtils.isSingleBrightnessMode()) {
                        if (AppUtils.isAutoBrightness()) {
                            value = "A";
                        } else value = AppUtils.getBrightnessPercent() + "%";
                    } else {
                        String levelon = String.valueOf(AppUtils.getBrightnessLevel(true));
                        String leveloff = String.valueOf(AppUtils.getBrightnessLevel(false));
                        AppUtils.logDebug(LOG_TAG, "getView levelon", levelon);
                        AppUtils.logDebug(LOG_TAG, "getView leveloff", leveloff);
                        if (leveloff.equals("100")) value = levelon + "%";
                        else value = levelon + "%" + "\n" + leveloff + "%";
                        AppUtils.logDebug(LOG_TAG, "getView result", value);
                    }
                    break;
                default:
                    value = getLabel(context);
                    break;
            }
        }
        AppUtils.logWithContext(context, LOG_TAG, "gettext result", value);
        return value;
    }


    public Boolean isSelectedFlag() {
        Boolean result = false;
        if (selected != null) result = (selected.equals("1"));
        return result;
    }

    /**
     * Builds a custom view only for quick_stayon, quick_stayonm, watchluminosity, batttemp and
     * batttimeleft, and returns null for every other tag, so callers must handle null. rs is the
     * icon's side length in pixels. Containers get the full rs and inner views a fraction of it,
     * so rs 100 gives a 100-pixel square holding a 60-pixel text box or a 45-pixel image.
     */
    public RelativeLayout createView(Context context, int rs, int internalcolor){
        RelativeLayout layout = null;
        SizeAdjustingTextView textview;
        ImageView imageview;
        String tag_to_item_view = tag;
        AppUtils.logDebug(LOG_TAG, "getView tag", tag);

        LayoutInflater mInflater = LayoutInflater.from(context);

            switch (tag_to_item_view) {
                case "quick_stayon":
                    int stayon = AppUtils.getIntPref(context, "stayontimeout", 0);
                    layout = (RelativeLayout) mInflater.inflate(R.layout.icon_layout_smallcentertext, null, false);
                    RelativeLayout rsmalltext = (RelativeLayout) layout.findViewById(R.id.rsmalltext);
                    textview = (SizeAdjustingTextView) layout.findViewById(R.id.smalltext);

                    // Only a positive timeout gets sized, coloured text; for example, 30 shows
                    // "30s". A zero or negative value leaves the text empty, but the layout is
                    // still returned.
                    if (stayon > 0) {
                        rsmalltext.getLayoutParams().height = (int) (rs / 1f);
                        rsmalltext.getLayoutParams().width = (int) (rs / 1f);
                        textview.getLayoutParams().height = (int) (rs * 0.6);
                        textview.getLayoutParams().width = (int) (rs * 0.6);
                        textview.setText(String.valueOf(stayon) + "s");
                        textview.setTextColor(internalcolor);
                    } else textview.setText("");
                    break;

                case "quick_stayonm":
                    int stayonm = AppUtils.getIntPref(context, "stayontimeoutm", 0);
                    layout = (RelativeLayout) mInflater.inflate(R.layout.icon_layout_smallcentertext, null, false);
                    rsmalltext = (RelativeLayout) layout.findViewById(R.id.rsmalltext);
                    textview = (SizeAdjustingTextView) layout.findViewById(R.id.smalltext);

                    if (stayonm > 0) {
                        rsmalltext.getLayoutParams().height = (int) (rs / 1f);
                        rsmalltext.getLayoutParams().width = (int) (rs / 1f);
                        textview.getLayoutParams().height = (int) (rs * 0.6);
                        textview.getLayoutParams().width = (int) (rs * 0.6);
                        textview.setText(String.valueOf(stayonm) + "s");
                        textview.setTextColor(internalcolor);
                    } else textview.setText("");
                    break;

                case "watchluminosity":
                    // Uses the icon path of the watch luminosity ItemIcon's shortcut. When there
                    // is no such icon, or its path is empty, the current brightness text from
                    // getText is shown instead.
                    ItemIcon wliconremote = AppUtils.getWatchLuminosityIcon();
                    String wliconpath = "";
                    if (wliconremote != null) {
                        wliconpath = wliconremote.getShortcut().getIcone();
                        AppUtils.logDebug(LOG_TAG, "watchluminosity item", wliconremote.behaviorString());
                    }
                    AppUtils.logDebug(LOG_TAG, "watchluminosity icone", wliconpath);

                    if (wliconpath.equals("")) {
                        layout = (RelativeLayout) mInflater.inflate(R.layout.icon_layout_smallcentertext, null, false);
                        rsmalltext = (RelativeLayout) layout.findViewById(R.id.rsmalltext);
                        rsmalltext.getLayoutParams().height = (int) (rs / 1f);
                        rsmalltext.getLayoutParams().width = (int) (rs / 1f);
                        textview = (SizeAdjustingTextView) layout.findViewById(R.id.smalltext);
                        textview.getLayoutParams().height = (int) (rs * 0.6);
                        textview.getLayoutParams().width = (int) (rs * 0.6);
                        textview.setText(getText(context));
                        textview.setTextColor(internalcolor);
                    } else {
                        layout = (RelativeLayout) mInflater.inflate(R.layout.icon_layout_smallcentericon, null, false);
                        rsmalltext = (RelativeLayout) layout.findViewById(R.id.rsmalltext);
                        rsmalltext.getLayoutParams().height = (int) (rs / 1f);
                        rsmalltext.getLayoutParams().width = (int) (rs / 1f);
                        imageview = (ImageView) layout.findViewById(R.id.smallimage);
                        imageview.getLayoutParams().height = (int) (rs * 0.45);
                        imageview.getLayoutParams().width = (int) (rs * 0.45);
                        // This branch is reached only with a non-empty path, which means
                        // wliconremote was found, so it has a value here.
                        imageview.setImageBitmap(wliconremote.getShortcut().getIconBitmap(internalcolor));
                    }
                    break;

                case "batttemp":
                    layout = (RelativeLayout) mInflater.inflate(R.layout.icon_layout_batttemp, null, false);
                    rsmalltext = (RelativeLayout) layout.findViewById(R.id.rsmalltext);
                    rsmalltext.getLayoutParams().height = (int) (rs / 1f);
                    rsmalltext.getLayoutParams().width = (int) (rs / 1f);
                    textview = (SizeAdjustingTextView) layout.findViewById(R.id.smalltext);
                    textview.getLayoutParams().height = (int) (rs * 0.6);
                    textview.getLayoutParams().width = (int) (rs * 0.6);
                    textview.setText(getText(context));
                    textview.setTextColor(internalcolor);
                    break;

                case "batttimeleft":

                    layout = (RelativeLayout) mInflater.inflate(R.layout.icon_layout_batttimeleft, null, false);

                    imageview = (ImageView) layout.findViewById(R.id.batticone);
                    // The battery picture is the batterylevel item's own icon. It is recoloured
                    // with a label colour derived from internalcolor before the bitmap is taken.
                    ItemIcon icon_remote_batt_life = AppUtils.getIconByTag("batterylevel");
                    icon_remote_batt_life.setColorLabel(AppUtils.getColorLabel(internalcolor));
                    imageview.getLayoutParams().height = (int) (rs * 0.4);
                    imageview.getLayoutParams().width = (int) (rs * 0.4);
                    imageview.setImageBitmap(icon_remote_batt_life.getIconBitmap(context));
                    RelativeLayout rsmalltext2 = (RelativeLayout) layout.findViewById(R.id.rsmalltext);
                    rsmalltext2.getLayoutParams().height = (int) (rs / 1f);
                    rsmalltext2.getLayoutParams().width = (int) (rs / 1f);

                    // The sizer box is 65% of rs tall and 70% wide, and each text line gets half
                    // of rs in width.
                    LinearLayout sizer =  (LinearLayout)    layout.findViewById(R.id.rsmalltext2);
                    sizer.getLayoutParams().height = (int) (rs * 0.65);
                    sizer.getLayoutParams().width = (int) (rs * 0.70);
                    SizeAdjustingTextView message = (SizeAdjustingTextView) layout.findViewById(R.id.smalltext);

                    message.getLayoutParams().width = (int) (rs * 0.5);
                    SizeAdjustingTextView message2 = (SizeAdjustingTextView) layout.findViewById(R.id.smalltext2);

                    message2.getLayoutParams().width = (int) (rs * 0.5);
                    ImageView waiting = (ImageView) layout.findViewById(R.id.waiting);

                    waiting.getLayoutParams().height = (int) (rs * 0.4);
                    waiting.getLayoutParams().width = (int) (rs * 0.4);

                    AppUtils.logInt(LOG_TAG, "(H.getWatchBatteryLevel()", AppUtils.getWatchBatteryLevel());
                    // -100 marks a watch that is charging
                    if (AppUtils.getWatchBatteryLevel() == -100) {
                        waiting.setVisibility(View.VISIBLE);

                        // While charging, the waiting image grows from 40% to 50% of rs and shows
                        // the charging icon, and both text lines are cleared.
                        waiting.getLayoutParams().height = (int) (rs * 0.5);
                        waiting.getLayoutParams().width = (int) (rs * 0.5);
                        AppUtils.setIconImage(waiting, "battfullcharging", internalcolor);
                        message.setText("");
                        message2.setText("");
                    } else {
                        // An empty first part of the life estimate means there is no estimate yet,
                        // so a loading image replaces both text lines. Otherwise the two parts
                        // fill the two lines in internalcolor.
                        String timeLeft = MyApp.getWatchInfo().getLifeEstimationPart1();
                        if (timeLeft.equals("")) {
                            waiting.setVisibility(View.VISIBLE);
                            AppUtils.setIconImage(waiting, "loading", internalcolor);
                            message.setText("");
                            message2.setText("");
                        } else {
                            waiting.setVisibility(View.GONE);
                            message.setText(timeLeft);
                            message2.setText(MyApp.getWatchInfo().getLifeEstimationPart2());
                            message.setTextColor(internalcolor);
                            message2.setTextColor(internalcolor);
                        }
                    }

                    break;

                default:
                    break;
            }

        return layout;
    }


    /**
     * Also binds this action to owner and subscribes it to EventBus when it needs widget updates,
     * so each draw sets the icon that later "Update" events will redraw. The branches are tried in
     * order and the first match decides. If none yields an image the result is null, which is
     * logged.
     */
    public Bitmap getBitmap(Context context, int rs, String foldername_if_loadImage, ItemIcon owner) {

        Bitmap image = null;
        AppUtils.logDebug(LOG_TAG, "getBitmap tag", tag);

        parent = owner;
        registerEventBus();

        // The icon shows the command the next tap sends. With the setting true, a tap sends
        // "pause" and flips the setting to false, after which the icon shows play.
        if (tag.equals("playpause2yatse")) {
            if (AppUtils.getBooleanSetting("playpause2yatse", true)) {
                image = AppUtils.loadIcon(context, "pauseyatse", rs);
            } else {
                image = AppUtils.loadIcon(context, "playyatse", rs);
            }
        } else if (tag.equals("swspanel")) {
            image = AppUtils.loadPanelIcon(context, "swspanel");
        } else if (tag.equals("lastphoneapp")&AppUtils.isPhoneLinked(context)) {
            AppItem appitem = AppUtils.getAppItem(context, foldername_if_loadImage);
            if (appitem != null) {
                image = appitem.loadBitmap(context);
            } else
                image = AppUtils.loadIcon(context, tag, rs);
        } else if (tag.equals("batterylevel")) {
            // A state of 0 or below uses the charging icon set, still indexed by getValue.
            if (getState() > 0) {
                image = AppUtils.loadStateIcon(context, tag, getValue(), rs);
            } else {
                image = AppUtils.loadStateIcon(context, "batterylevelcharging", getValue(), rs);
            }
        } else if (tag != null & values != null) {
            // values "1" marks a single fixed icon. Any other list draws the icon for the current
            // state, as named by getValue.
            if (values.equals("1")) {
                image = AppUtils.loadIcon(context, tag, rs);
            } else {
                image = AppUtils.loadStateIcon(context, tag, getValue(), rs);
            }
        }

        if (image == null)
            AppUtils.logBoolean(LOG_TAG, "!!!!!!!!!!!!!!!!!!!!!!!image == nul!!!!!!!!!!!!!", image == null);

        return image;
    }


    /**
     * Returns an index into values, or 2 when no case applies. On the phone it reads the live
     * level or a stored preference for each tag. On other devices it reads integers the phone
     * sent, using "watchstate" + tag for ordinary tags.
     */
    public int getState() {

        int state = 2;

        if (AppUtils.isPhone()) {

            // values must be non-null on this path. Its entry count tells getLevelState how many
            // levels to map the reading onto, so "a;b;c" asks for three.
            String[] statearray = values.split(";");

            String phoneFirstTag = "local";
            String watchFirstTag = "remote";
            if(AppUtils.isRemoteFirst(MyApp.appContext)){
                phoneFirstTag = "remote";
                watchFirstTag = "local";
            }

                if (tag.equals("connectionstate")) {
                    state = AppUtils.getWatchInt("WatchConnectionState", 0);
                } else if (tag.equals("remotebatterylevel")) {
                    state = AppUtils.getLevelState(MyApp.appContext, "battery", watchFirstTag, statearray.length);
                } else if (tag.equals("batterylevel")) {
                    state = AppUtils.getLevelState(MyApp.appContext, "battery", phoneFirstTag, statearray.length);
                } else if (tag.equals("wifisignal")) {
                    state = AppUtils.getLevelState(MyApp.appContext, "wifi", phoneFirstTag, statearray.length);
                } else if (tag.equals("remotewifisignal")) {
                    state = AppUtils.getLevelState(MyApp.appContext, "wifi", watchFirstTag, statearray.length);
                } else if (tag.equals("cellularsignal")) {
                    state = AppUtils.getLevelState(MyApp.appContext, "3G", watchFirstTag, statearray.length);
                } else if (tag.equals("quick_stayon")) {
                    int s = AppUtils.getIntPref(MyApp.appContext, "stayontimeout", 0);
                    // a timeout of -1 is reported as state 2
                    if (s == -1) state = 2;
                    else if (s > 0) state = 1;
                    else state = s;
                } else if (tag.equals("quick_stayonm")) {
                    int s = AppUtils.getIntPref(MyApp.appContext, "stayontimeoutm", 0);
                    // Same mapping as quick_stayon: -1 gives 2, any positive timeout gives 1, and
                    // 0 stays 0. Any other negative value is returned unchanged, and getValue then
                    // reads it through Math.abs.
                    if (s == -1) state = 2;
                    else if (s > 0) state = 1;
                    else state = s;
                }else if (tag.equals("shield")) {
                    // These preference states are stored as strings and parsed, so a non-numeric
                    // value throws NumberFormatException. shield and watchluminosity0100 default
                    // to 1, and the others default to 0.
                    state = Integer.parseInt(AppUtils.getPrefString(MyApp.appContext, tag, "1"));
                }else if (tag.equals("magnet")) {
                    state = Integer.parseInt(AppUtils.getPrefString(MyApp.appContext, tag, "0"));
                }else if (tag.equals("watchluminosity0100")) {
                    state = Integer.parseInt(AppUtils.getPrefString(MyApp.appContext, tag, "1"));
                }else if (tag.equals("dark0100")) {
                    state = Integer.parseInt(AppUtils.getPrefString(MyApp.appContext, tag, "0"));
                }else if (tag.equals("darkon0100")) {
                    state = Integer.parseInt(AppUtils.getPrefString(MyApp.appContext, tag, "0"));
                }else if (tag.equals("darkoff0100")) {
                     state = Integer.parseInt(AppUtils.getPrefString(MyApp.appContext, tag, "0"));
                }else if (tag.equals("playremote")) {
                    state = Integer.parseInt(AppUtils.getPrefString(MyApp.appContext, tag, "0"));
                }else if (tag.equals("watchbt")) {
                    state = AppUtils.isWatchBluetoothOn(MyApp.appContext)?1:0;
                }else {
                     // Generic stored state with a default of 1; a stored -1 is reported as 0.
                     state = AppUtils.getIntState(MyApp.appContext,tag,1);
                     if(state == -1)state =  0;
                }
            }else{
            if (tag.equals("connectionstate")) {
                state = AppUtils.getWatchInt("WatchConnectionState", 0);
            }else  if (tag.equals("quick_stayon")) {
                // Same stay-on mapping, but read from values the phone sent rather than from local
                // preferences.
                int s = AppUtils.getWatchInt("stayontimeout", 0);
                if (s == -1) state = 2;
                else if (s > 0) state = 1;
                else state = s;
            } else if (tag.equals("quick_stayonm")) {
                int s = AppUtils.getWatchInt("stayontimeoutm", 0);
                if (s == -1) state = 2;
                else if (s > 0) state = 1;
                else state = s;
            }else state = AppUtils.getWatchInt("watchstate" + tag, 0);
        }

        return state;
    }


    /**
     * Picks the entry of values at the absolute state, so values "a;b;c" with state -2 gives "c".
     * A state whose absolute value is at or beyond the entry count throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getValue() {
        String[] statearray = values.split(";");
        return statearray[Math.abs(getState())];
    }

    /**
     * Only these two tags open an activity, and ask for their feature (the phone keeps reply
     * bundles only once the watch has asked); any other tag does nothing.
     */
    public void runQuickAction() {
        switch (tag) {
            case "replytonotif":
                MyApp.enableFeature("replytonotif");
                MyApp.openActivityNamed("replytonotif");
                break;
            case "mediaplayer":
                MyApp.enableFeature("mediaplayer");
                MyApp.openActivityNamed("mediaplayer");
                break;
        }
    }


    /**
     * Tags listed in the oldfeatures string only show a deprecation toast. The test is a substring
     * match on the whole string, so a tag that appears inside a longer listed name also counts as
     * listed.
     */
    public void performAction(Context context, String state, String action, String packagename) {

        AppUtils.logWithContext(context, LOG_TAG, "tag", tag);

        Boolean canPerformAction = true;

        if (AppUtils.getResString(R.string.oldfeatures).contains(tag)) {
            AppUtils.showToast(context, R.string.deprecated);
            canPerformAction = false;
        }

        if (canPerformAction) {
			

            switch (tag) {
                case "quick_stayon":
                case "quick_stayonm":
                case "watchluminosity0100":
                    break;
                // These four tags send the Max and Min volume messages. performActionWithParent
                // sends Up and Down for the same tags.
                case "remoteringvolup":
                    AppUtils.sendMessage(context, "RingControlVolume/Max");
                    break;
                case "remoteringvoldown":
                    AppUtils.sendMessage(context, "RingControlVolume/Min");
                    break;
                case "remotemediavolup":
                    AppUtils.sendMessage(context, "MediaControlVolume/Max");
                    break;
                case "remotemediavoldown":
                    AppUtils.sendMessage(context, "MediaControlVolume/Min");
                    break;
                case "anywebpage":
                    break;
                case "watchluminosity":
                    MyApp.openContextActivityNoBox("SetBrightness", true);
                    break;
                case "ic_findmyphone":
                    // Sends "FindMyPhone/1" here, while the watch branch of
                    // performActionWithParent sends "FindMyPhone/0".
                    AppUtils.sendMessage(context, "FindMyPhone/1");
                    break;
                // Both tags start dark mode and then close the current activity; darkoff0100 does
                // nothing here.
                case "dark0100":
                case "darkon0100":
                    AppUtils.startDarkMode(context);
                    MyApp.closeCurrentActivity();
                    break;
                case "darkoff0100":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same deprecation gate as performAction, and nothing below runs for a deprecated
     * tag. After a tag is handled on either device, items whose widgetFlag is "1" also get
     * refreshWidget. actionToTrigger stays -1 unless a yatse tag sets it.
     */
    public void performActionWithParent(Context context, String state, String action, String packagename,ItemIcon parentitem) {
        int actionToTrigger = -1;
        Boolean canPerformAction = true;

        if (AppUtils.getResString(R.string.oldfeatures).contains(tag)) {
            AppUtils.showToast(context, R.string.deprecated);
            canPerformAction = false;
        }

        AudioManager audioManager;
        if (canPerformAction) {

            // The watch runs the tile (its overlays, its brightness, quick settings sent to the
            // phone); the phone's editor only opens the stay-on picker or forwards the tag.
            if (AppUtils.isWatch()) {
                // Until a notification has been received, every notification tag only shows a
                // toast; the if chain below is that toast's else. notificationslastvisit also
                // shows a toast when the since-last-visit list has already been shown.
                if (type.equals("notification")) {
                    if(!AppUtils.getPrefBoolean(context,"newnotifreceived",false)){
                        AppUtils.showToast(context, R.string.nonewnotificationyet);
                    }else
                    if (tag.equals("notifications")) {
                        AppUtils.putPrefString(context, "lastlaunchedfeature", "notifications");
                        AppUtils.startActivityWithExtra(context, NotificationsArray.class, "Action", "all");
                    } else if (tag.equals("notificationslastvisit")) {
                        if(AppUtils.getPrefBoolean(context,"sincelastvisitdone",false)){
                            AppUtils.showToast(context, R.string.nonewnotificationyet);}
                        else{
                            AppUtils.startActivityWithExtra(context, NotificationsArray.class, "Action", "sincelastvisit");
                        }
                    } else if (tag.equals("notificationsunread")) {
                        AppUtils.startActivityWithExtra(context, NotificationsArray.class, "Action", "unread");
                    }
                } else if (type.equals("information")) {
                    if (tag.equals("missedcalls")) {

                        String nbmissedcall = AppUtils.getStatusValue(context, "nbmissedcalls", "0");
                        // Opens the missed-call screen, with haptic feedback, only when the stored
                        // count is neither empty nor "0".
                        if (!nbmissedcall.equals("") & !nbmissedcall.equals("0")) {
                            AppUtils.startActivity(context, MissedCallActivity.class);
                            if(AppUtils.getPrefBoolean(context, "hapticiconfeedbackenabled",true)) AppUtils.vibrate(context,  AppUtils.hapticPattern);
                        }
                    } else if (tag.equals("nextalarm")) {
                        AppUtils.launchActivity(context, "com.google.android.deskclock", "com.google.android.deskclock.ShowAlarmsActivity");
                        if(AppUtils.getPrefBoolean(context, "hapticiconfeedbackenabled",true)) AppUtils.vibrate(context,  AppUtils.hapticPattern);
                    } else if (tag.equals("wifisignal")) {
                    } else if (tag.equals("batterylevel")) {
                    }
                } else {
                    // Haptic feedback comes first for every remaining type, even for tags that do
                    // nothing below.
                    if(AppUtils.getPrefBoolean(context, "hapticiconfeedbackenabled",true)) AppUtils.vibrate(context,  AppUtils.hapticPattern);
                    // Separate if-chains and single ifs follow, each testing the tag again. No tag
                    // has a branch in more than one of them.
                    if (tag.equals("ic_findmyphone")) {
                        AppUtils.sendMessage(context, "FindMyPhone/0");
                    } else if (tag.equals("swspanel")) {
                        MyApp.openActivityNamed(new String[]{"widgetpanel"});
                    } else if (tag.equals("lastphoneapp")) {
                        AppItem appitem = AppUtils.getAppItem(context, packagename);
                        if (appitem != null) appitem.launch(context);
                    }

                    if (tag.equals("mediaplayer")) {
                        MyApp.openActivityNamed(new String[]{"mediaplayer"});
                    } else if (tag.equals("gohome")) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(startMain);
                    } else if (tag.equals("appsfrequent")) {
                        MyApp.openActivityNamed(new String[]{"gridview", "appsfrequent"});
                    } else if (tag.equals("recentphoneapps")) {
                        MyApp.openActivityNamed(new String[]{"gridview", "recentphone"});
                    } else if (tag.equals("phonescreenon")) {
                        AppUtils.sendMessage(context, "quicksetting/phonescreenon");
                    } else if (tag.equals("applist")) {
                        AppUtils.startActivityWithExtra(context, WearAppsListActivity.class, "action", "all");
                    } else if (tag.equals("gridapps")) {
                        MyApp.openActivityNamed(new String[]{"gridview", "all"});
                    } else if (tag.equals("replytonotif")) {
                        AppUtils.showToast(context, R.string.updatingactivennotif);
                        AppUtils.sendRequest("GetActiveBundleList");
                    } else if (tag.equals("lastwhatsapppic")) {
                        AppUtils.showToast(context, R.string.featureremoved);
                    } else if (tag.equals("phoneluminosity")) {
                        AppUtils.startActivityWithExtra(context, SetLuminosityActivity.class, "type", "phoneluminosity");
                    } else if (tag.equals("quick_wifi") | tag.equals("quick_wifi_hotspot") |tag.equals("quick_flashlightphone") |
                               tag.equals("quick_3g") | tag.equals("quick_bt")) {

                        // Sends the next state to the phone as "quicksetting/<tag>:<state>", for
                        // example "quicksetting/quick_bt:1" when getNextQuickState returns "1".
                        String newstate = AppUtils.getNextQuickState(context, tag);
                        AppUtils.sendMessage(context, "quicksetting/" + tag + ":" + newstate);

                        if (tag.equals("quick_wifi_hotspot")) {

                            // When the stored hotspot status is "1", the current wifi status is
                            // saved and wifi is marked "0". Otherwise the wifi status is restored
                            // from the saved value, defaulting to "0", and if that value is "1" a
                            // second message turns wifi back on.
                            String hotspot_state = AppUtils.getStatusValue(context, "wifihotspot", "0");
                            String wifi_state = AppUtils.getStatusValue(context, "wifi", "0");


                            if (hotspot_state.equals("1")) {
                                AppUtils.putPrefString(context, "wifistatebeforehotspot", wifi_state);
                                if (wifi_state.equals("1")) {
                                    AppUtils.setStatusValue(context, "wifi", "0");
                                }

                            } else {
                                AppUtils.setStatusValue(context, "wifi", (AppUtils.getPrefString(context, "wifistatebeforehotspot", "0")));
                                if (AppUtils.getPrefString(context, "wifistatebeforehotspot", "0").equals("1")) {
                                    AppUtils.sendMessage(context, "quicksetting/quick_wifi:1");
                                }
                            }



                        }

                        // After the toggle, the state and action are applied locally. The change
                        // is then flagged under quickstatechange, with its time stored under
                        // quickstatechangetime.
                        AppUtils.applyState(context, state);
                        AppUtils.applyAction(context, action);

                        AppUtils.putPrefBoolean(context, "quickstatechange", true);
                        AppUtils.putPrefString(context, "quickstatechangetime", AppUtils.getTimestamp() );

                    } else if (tag.equals("quick_ring")) {

                        // Cycles the ringer mode read from the stored "ring" state. Normal goes to
                        // vibrate and silent goes to normal. Vibrate goes to normal only when
                        // builversion is above 20; otherwise next_quick_mode stays 0, which is
                        // RINGER_MODE_SILENT, giving the cycle normal, vibrate, silent. Any
                        // unknown stored value also becomes silent.
                        int past_quick_mode = AppUtils.getIntState(context, "ring", 0);
                        int next_quick_mode = 0;
                        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                        switch (past_quick_mode) {
                            case AudioManager.RINGER_MODE_NORMAL:
                                next_quick_mode = AudioManager.RINGER_MODE_VIBRATE;
                                break;
                            case AudioManager.RINGER_MODE_SILENT:
                                next_quick_mode = AudioManager.RINGER_MODE_NORMAL;
                                break;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                if (AppUtils.getIntPref(context, "builversion", 17) > 20) {
                                    next_quick_mode = AudioManager.RINGER_MODE_NORMAL;
                                }
                                break;
                        }

                        // The new mode is stored before the state is applied, then sent as a
                        // number, for example "quicksetting/quick_ring:1" for vibrate.
                        AppUtils.putInt(context, "ring", next_quick_mode);

                        AppUtils.applyState(context, state);
                        AppUtils.applyAction(context, action);

                        AppUtils.sendMessage(context, "quicksetting/" + tag + ":" + String.valueOf(next_quick_mode));



                    } else if (tag.equals("watchluminosity")) {
                        AppUtils.showBrightnessControl();
                    } else if (tag.equals("watchluminosity0100")) {

                        // With no stored value the default "1" applies, so the first tap stores
                        // "0" and sets brightness 0. The next tap stores "1" and sets brightness
                        // 255.
                        if (AppUtils.getStoredString(context, tag, "1").equals("0")) {
                            AppUtils.putPrefString(context, tag, "1");
                            AppUtils.setWatchBrightness(context, 255);
                        } else {
                            AppUtils.putPrefString(context, tag, "0");
                            AppUtils.setWatchBrightness(context, 0);
                        }

                        AppUtils.applyState(context, state);
                        AppUtils.applyAction(context, action);
                    } else if (tag.equals("dark0100")) {
                        // The dark view is told about the tap before the stored values change.
                        // dark0100 then sets itself, darkon0100 and darkoff0100 to the same value,
                        // chosen from dark0100's old value, and refreshes all three items.
                        AppUtils.sendMessage(context, "DarkAppView", "Message", "updateDarkView", "tag", tag);
                        if (AppUtils.getStoredString(context, tag, "0").equals("0")) {

                            AppUtils.putPrefString(context, "dark0100", "1");
                            AppUtils.putPrefString(context, "darkon0100", "1");
                            AppUtils.putPrefString(context, "darkoff0100", "1");

                        } else {
                            AppUtils.putPrefString(context, "dark0100", "0");
                            AppUtils.putPrefString(context, "darkon0100", "0");
                            AppUtils.putPrefString(context, "darkoff0100", "0");

                        }

                        AppUtils.refreshItem(context, tag);
                        AppUtils.refreshItem(context, "darkon0100");
                        AppUtils.refreshItem(context, "darkoff0100");

                        AppUtils.applyAction(context, action);
                    }else if (tag.equals("darkon0100")) {
                        AppUtils.sendMessage(context, "DarkAppView", "Message", "updateDarkView", "tag", tag);
                        // Turning darkon0100 off also clears dark0100, which the dark0100 branch
                        // only ever sets to "1" together with both parts. Turning darkon0100 on
                        // leaves dark0100 as it is.
                        if (AppUtils.matchesValue( "darkon0100","0","0" )) {

                            AppUtils.putPrefString(context, "darkon0100", "1");
                        } else {
                            AppUtils.putPrefString(context, "darkon0100", "0");
                            AppUtils.putPrefString(context, "dark0100", "0");
                            AppUtils.refreshItem(context, "dark0100");
                        }
                        AppUtils.refreshItem(context, tag);
                        AppUtils.applyAction(context, action);
                    }else if (tag.equals("darkoff0100")) {
                        AppUtils.sendMessage(context, "DarkAppView", "Message", "updateDarkView", "tag", tag);
                        // darkoff0100 follows the same rule as darkon0100 but reads its own stored
                        // value with getStoredString.
                        if (AppUtils.getStoredString(context, tag, "0").equals("0")) {

                            AppUtils.putPrefString(context, "darkoff0100", "1");
                        } else {

                            AppUtils.putPrefString(context, "darkoff0100", "0");
                            AppUtils.putPrefString(context, "dark0100", "0");
                            AppUtils.refreshItem(context, "dark0100");
                        }
                        AppUtils.refreshItem(context, tag);
                        AppUtils.applyAction(context, action);
                    } else if (tag.equals("watchluminosity0")) {
                        AppUtils.setWatchBrightness(context, 0);
                    } else if (tag.equals("watchluminosity100")) {
                        AppUtils.setWatchBrightness(context, 255);
                    } else if (tag.equals("shield")) {
                        // Toggles the shield according to the stored wearshieldon flag, which
                        // defaults to off, then applies the state and action.
                        if (!AppUtils.getStoredBoolean(context, "wearshieldon",false)) {
                            AppUtils.enableShield(context);
                        } else {
                            AppUtils.disableShield(context);
                        }
                        AppUtils.applyState(context, state);
                        AppUtils.applyAction(context, action);
                    } else if (tag.equals("watchbt")) {

                        if (AppUtils.isWatchBluetoothOn(context)) {
                            AppUtils.setWatchBluetooth(context, false);
                        } else {
                            AppUtils.setWatchBluetooth(context, true);
                        }
                        AppUtils.applyState(context, state);
                        AppUtils.applyAction(context, action);
                    } else if (tag.equals("quick_stayon")) {
                        // Closes the current screen and records parentitem as the current menu
                        // item before opening the SetTimeOut activity. Both stay-on tags do the
                        // same.
                        MyApp.closeCurrent();
                        MyApp.setCurrentMenuItem(parentitem);
                        MyApp.openContextActivityNoBox("SetTimeOut", true);
                    } else if (tag.equals("quick_stayonm")) {
                        MyApp.closeCurrent();
                        MyApp.setCurrentMenuItem(parentitem);
                        MyApp.openContextActivityNoBox("SetTimeOut", true);
                    } else if (tag.equals("magnet")) {
                        // Writes "0" to the remote store and publishes the state, without calling
                        // applyState or applyAction.
                        AppUtils.putRemoteString(context,tag,"0");
                        AppUtils.publishState(context, state);
                    }else if (tag.equals("playremote")) {
                        AppUtils.sendPlayerCommand(context, "togglepause");
                        AppUtils.putRemoteString(context,tag,"0");
                        AppUtils.applyState(context, state);
                        AppUtils.applyAction(context, action);
                        AppUtils.publishState(context, state);
                    }else if (tag.equals("nexttrackremote")) {
                        AppUtils.sendPlayerCommand(context, "next");
                    }else if (tag.equals("previoustrackremote")) {
                        AppUtils.sendPlayerCommand(context, "previous");
                    }

                    if (tag.equals("remotemediavolup")) AppUtils.sendMessage(context, "MediaControlVolume/Up");
                    if (tag.equals("remotemediavoldown")) AppUtils.sendMessage(context, "MediaControlVolume/Down");
                    if (tag.equals("remoteringvolup")) AppUtils.sendMessage(context, "RingControlVolume/Up");
                    if (tag.equals("remoteringvoldown")) AppUtils.sendMessage(context, "RingControlVolume/Down");
                    // anywebpage opens a page here, while performAction does nothing for it.
                    if (tag.equals("anywebpage")) AppUtils.openAnyWebPage(context);


                    if (tag.equals("tweet")) {
                        // Posting needs the allowed flag for that network. Until it is set, the
                        // watch sends an InitSocial command for the network and shows a not-ready
                        // toast; facebookstatus below works the same way.
                        if (AppUtils.getPrefBoolean(context, "twitterisallowed",false)) {
                            AppUtils.openSocialPost(context, "twitter");
                        } else {
                            AppUtils.sendCommand(new String[]{"InitSocial", "twitter"});
                            AppUtils.showToast(context, R.string.twitternotready);
                        }
                    }

                    if (tag.equals("facebookstatus")) {
                        if (AppUtils.getPrefBoolean(context, "facebookisallowed",false)) {
                            AppUtils.openSocialPost(context, "facebookstatus");
                        } else {
                            AppUtils.sendCommand(new String[]{"InitSocial", "facebook"});
                            AppUtils.showToast(context, R.string.facebooknotready);
                        }


                    }

                    if (tag.equals("quick_flashlight")) {
                        MyApp.openOverlayActivity("Flashlight");
                    }




                    // Yatse tags map in two steps. This switch turns the tag into an index from 0
                    // to 18, and the next switch sends the command for that index, so
                    // "seekforwardyatse" gives 15 and sends "forward". Any other tag keeps -1 and
                    // sends nothing.
                    switch (tag) {

                        case "downyatse":
                            actionToTrigger = 0;
                            break;
                        case "selectyatse":
                            actionToTrigger = 1;
                            break;
                        case "leftyatse":
                            actionToTrigger = 2;
                            break;
                        case "upyatse":
                            actionToTrigger = 3;
                            break;
                        case "rightyatse":
                            actionToTrigger = 4;
                            break;
                        case "infoyatse":
                            actionToTrigger = 5;
                            break;
                        case "menusysyatse":
                            actionToTrigger = 6;
                            break;
                        case "menuyatse":
                            actionToTrigger = 7;
                            break;
                        case "playpauseyatse":
                            actionToTrigger = 8;
                            break;
                        case "playpause2yatse":
                            actionToTrigger = 9;
                            break;
                        case "pauseyatse":
                            actionToTrigger = 10;
                            break;
                        case "backyatse":
                            actionToTrigger = 11;
                            break;
                        case "nextyatse":
                            actionToTrigger = 12;
                            break;
                        case "previousyatse":
                            actionToTrigger = 13;
                            break;
                        case "seekbackwardyatse":
                            actionToTrigger = 14;
                            break;
                        case "seekforwardyatse":
                            actionToTrigger = 15;
                            break;
                        case "volmuteyatse":
                            actionToTrigger = 16;
                            break;
                        case "playyatse":
                            actionToTrigger = 17;
                            break;
                        case "subtitlesyatse":
                            actionToTrigger = 18;
                            break;
                    }

                    Boolean playing;


                    switch (actionToTrigger) {
                        case 0:
                            AppUtils.sendYatseCommand("down");
                            break;
                        case 1:
                            AppUtils.sendYatseCommand("select");
                            break;
                        case 2:
                            AppUtils.sendYatseCommand("left");
                            break;
                        case 3:
                            AppUtils.sendYatseCommand("up");
                            break;
                        case 4:
                            AppUtils.sendYatseCommand("right");
                            break;
                        case 5:
                            AppUtils.sendYatseCommand("info");
                            break;
                        case 6:
                            AppUtils.sendYatseCommand("system");
                            break;
                        case 7:
                            AppUtils.sendYatseCommand("context");
                            break;
                        case 8:
                            AppUtils.sendYatseCommand("playpause");
                            break;
                        case 9:
                            // The stored setting tracks playing. true sends "pause" and stores
                            // false, while false sends "play" and stores true. getBitmap reads the
                            // same setting to choose the icon.
                            playing = AppUtils.getBooleanSetting("playpause2yatse", true);
                            if (playing) AppUtils.sendYatseCommand("pause");
                            else AppUtils.sendYatseCommand("play");
                            AppUtils.setBooleanSetting("playpause2yatse", !playing);
                            break;
                        case 10:
                            AppUtils.sendYatseCommand("pause");
                            break;
                        case 11:
                            AppUtils.sendYatseCommand("back");
                            break;
                        case 12:
                            AppUtils.sendYatseCommand("next");
                            break;
                        case 13:
                            AppUtils.sendYatseCommand("previous");
                            break;
                        case 14:
                            AppUtils.sendYatseCommand("rewind");
                            break;
                        case 15:
                            AppUtils.sendYatseCommand("forward");
                            break;
                        case 16:
                            AppUtils.sendYatseCommand("togglemute");
                            break;
                        case 17:
                            AppUtils.sendYatseCommand("play");
                            break;
                        case 18:
                            AppUtils.sendYatseCommand("subtitles");
                            break;
                    }
                }
            } else {
                // On the phone only quick_stayon and watchluminosity are handled here. Every other
                // tag, quick_stayonm included, goes to sendActionToPhone.
                switch (tag) {
                    case "quick_stayon":
                        showTimeoutPicker();
                        break;
                    case "watchluminosity":
                        AppUtils.openBrightnessSettings();
                        break;
                    default:
                        AppUtils.sendActionToPhone(tag);
                        break;
                }
            }

            AppUtils.logBoolean(LOG_TAG, "mustupdatewidget()", getWidgetValue());

            // Runs on both devices after the tap, but only for actions whose widgetFlag is "1".
            if (getWidgetValue()) {
                AppUtils.refreshWidget(tag);
            }

        }
    }


    /**
     * Only quick_stayon has an extra menu entry: a SetTimeOut action bound to parent. Every other
     * tag gets an empty list.
     */
    public List getWidgetActions(ItemIcon parent) {
        List result = new ArrayList();

        switch (tag) {
            case "quick_stayon":
                result.add(AppUtils.createMenuAction("SetTimeOut", parent));
                break;
            default:
                break;
        }

        return result;
    }


    /**
     * Reads the current timeout the watch reported for the stay-on tag. Any other tag starts at 0
     * and 0.
     */
    private void showTimeoutPicker() {
        String which = getTagName();
        int defaulttimeout = 0;

        switch (which) {
            case "quick_stayon":
                defaulttimeout = AppUtils.getWatchInt("stayontimeout", 0);
                break;
            case "quick_stayonm":
                defaulttimeout = AppUtils.getWatchInt("stayontimeoutm", 0);
                break;
        }

        // The timeout is kept in seconds and the picker's two wheels hold its minutes and seconds,
        // which StayOnTimeListener reads back as hours * 60 + minutes: a stored 125 shows 2 and 5.
        int hour = defaulttimeout / 60;
        int min = defaulttimeout % 60;

            // StayOnTimeListener receives this action. The fragment manager comes from
            // PhoneActivity.activityContext, which must be an Activity at this point or the cast
            // throws ClassCastException.
            android.datetimepicker.time.w.a(new StayOnTimeListener(this),0, hour, min, true, false, R.string.settimout, "stayontimeout") .show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");

    }


}

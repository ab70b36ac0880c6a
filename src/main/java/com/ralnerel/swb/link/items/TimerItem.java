/*
 * Models a stopwatch or countdown item, built from a "::key::value::key::" payload or from a type
 * and value, and serialized back in that form. The show-milliseconds and show-icon flags and the
 * countdown start value are read first from preferences named after the item's ref, then from the
 * fields. setShowMilli, setShowIcon and setInitValue each write the field, the local preference
 * and a synced preference. On the watch, register2 subscribes the item so "NewTime" records for
 * its ref update the bound widget's text. createView builds a settings panel whose listeners write
 * these values and notify the parent id.
 */
package com.ralnerel.swb.link.items;

import android.app.Activity;
import android.content.Context;
import android.datetimepicker.time.w;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.event.records.MessageRecord;
import com.ralnerel.swb.link.items.event.records.ReplyRecord;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Timer = Stopwatch + Countdown
 * <xs:attribute type="xs:string" name="type" />
 * <xs:attribute type="xs:string" name="defvalue" />
 */
public class TimerItem {
    String type;
    String defaultValue;
    SwitchButton showMilliButton;
    SwitchButton showIconButton;
    TextView startValueView;
    ImageView timerIcon;
    /**
     * Parent id given to createView; the same id is handed to the panel's listeners.
     */
    String parentId;
    /**
     * Fallback "1"/"0" flags, used when no preference is stored for this ref.
     */
    String showMilli = "0";
    String showIcon = "1";
    private long lastTick = 0;
    long startTime = 0;
    long pauseTime = 0;
    long elapsedTime = 0;
    long lastPauseTime = 0;
    /**
     * Last text formatted from a "NewTime" record.
     */
    String displayTime = "";
    private Boolean dirty = false;
    /**
     * Set by register2 so the item subscribes at most once.
     */
    Boolean registered = false;
    String logTag = "ItemTime";
    String iconName;
    ItemIcon widget;
    /**
     * Ties this item to its records and forms the suffix of each of its preference names.
     */
    String itemRef;
    /**
     * Last value passed to setVisible while a widget was bound.
     */
    Boolean statusOn = true;
    /**
     * Screen state seen at the last "NewTime" record; compared with MyApp.screenOn to detect a
     * change.
     */
    Boolean screenOn = true;


    /**
     * a new TimerItem from a payload, without a widget
     *
     * @param payload
     */
    public TimerItem(String payload) {
        // The keys must match those written by serialize.
        type = AppUtils.extractValue(payload, "type");
        defaultValue = AppUtils.extractValue(payload, "defvalue");
        itemRef = AppUtils.extractValue(payload, "ref");
        showMilli = AppUtils.extractValue(payload, "showmilli");
        iconName = AppUtils.extractValue(payload, "icone");
        showIcon = AppUtils.extractValue(payload, "showicon");
        AppUtils.logMessage(logTag, "ItemTime", "ItemTime");
    }

    /**
     * a new TimerItem from a payload, displayed in the given widget
     *
     * @param payload
     * @param w
     */
    public TimerItem(String payload, ItemIcon w) {
        type = AppUtils.extractValue(payload, "type");
        defaultValue = AppUtils.extractValue(payload, "defvalue");
        showMilli = AppUtils.extractValue(payload, "showmilli");
        itemRef = AppUtils.extractValue(payload, "ref");
        iconName = AppUtils.extractValue(payload, "icone");
        showIcon = AppUtils.extractValue(payload, "showicon");
        // Binding the widget enables the EventBus handlers and updateWidget, which do nothing
        // while widget is null.
        widget = w;
        AppUtils.logMessage(logTag, "ItemTime1 ref", itemRef);
    }


    public TimerItem(String t, String v) {
        // No payload supplies a ref, so a fresh one is generated; milliseconds start hidden and
        // the icon shown.
        itemRef = AppUtils.generateRef();
        type = t;
        defaultValue = v;
        showMilli = "0";
        showIcon = "1";
        AppUtils.logMessage(logTag, "ItemTime2", "ItemTime2");
    }

    public String serialize() {
        // Cleared first because getInitValue reaches isStopwatch and isCountdown, which call
        // equals on type.
        if (type == null) type = "";
        if (defaultValue == null) defaultValue = "";
        String s = "";
        // Each value is wrapped in its key on both sides, e.g. "::type::countdown::type::".
        s = s + "::type::" + type + "::type::";
        // Written through getInitValue, so a stored countdown preference wins over defaultValue
        // and a stopwatch writes "0".
        s = s + "::defvalue::" + getInitValue() + "::defvalue::";
        s = s + "::showmilli::" + showMilli + "::showmilli::";
        s = s + "::ref::" + itemRef + "::ref::";

        s = s + "::icone::" + iconName + "::icone::";
        s = s + "::showicon::" + showIcon + "::showicon::";

        return s;
    }

    public void register2() {
        // Runs only on the watch and only once, so the same subscriber is never registered twice.
        if (!registered & AppUtils.isWatch()) {
            AppUtils.logMessage(logTag, "registerItemTime ref", itemRef);
            registered = true;
            EventBus.getDefault().register(this);
            MyApp.registerItemTime(this);
        }
    }

    /**
     * set the current time or cdt value display
     */

    @Subscribe
    public void onEvent(MessageRecord rec) {
        // Ignores everything until a widget is bound, and ignores records for other refs.
        if (widget != null)
            if (rec.getRef().equals(itemRef))
                switch (rec.getMessage()) {
                    case "NewTime":
                        // message2 carries milliseconds as text and is parsed by the String
                        // overload of formatTime.
                        displayTime = formatTime(rec.getMessage2(), false, false);
                        widget.bigText.setText(displayTime);
                        // With both options on, the whole widget is rebuilt only when the screen
                        // state has changed since the last record, not on every record.
                        if (getShowMilli() & getShowIcon())
                            if (screenOn != MyApp.screenOn) {
                                screenOn = MyApp.screenOn;
                                AppUtils.logFlag(logTag, "isscreenon", screenOn);
                                updateWidget();
                            }
                        break;
                    case "updatewidget":
                        // Forces a full widget rebuild.
                        updateWidget();
                        break;
                }
    }

    @Subscribe
    public void onEvent(ReplyRecord rec) {
        // Handles only "NewTime", in the same way as the MessageRecord handler.
        if (widget != null)
            if (rec.getRef().equals(itemRef))
                switch (rec.getMessage()) {
                    case "NewTime":
                        displayTime = formatTime(rec.getMessage2(), false, false);
                        widget.bigText.setText(displayTime);
                        if (getShowMilli() & getShowIcon())
                            if (screenOn != MyApp.screenOn) {
                                screenOn = MyApp.screenOn;
                                AppUtils.logFlag(logTag, "isscreenon", screenOn);
                                updateWidget();
                            }
                        break;
                }
    }

    public void updateWidget() {
        AppUtils.logMessage(logTag, "updateWidget", "updateWidget");
        if (widget != null)
            widget.setWidget(MyApp.appContext);
    }

    public void setVisible(Boolean visible) {
        // statusOn changes only when a widget is bound.
        if (widget != null) {
            widget.setEnabled(visible);
            statusOn = visible;
        }
    }

    public String getRef() {
        // A missing or empty ref is replaced by a generated one and kept, so later calls return
        // the same value.
        if (itemRef == null || itemRef.equals(""))
            itemRef = AppUtils.generateRef();
        return itemRef;
    }

    public int getRefId() {
        if (itemRef == null || itemRef.equals(""))
            itemRef = AppUtils.generateRef();
        String s = itemRef;
        // A ref longer than 9 characters keeps its last 9, the digits that differ between refs.
        // The ref must be all digits, or parseInt throws.
        if (s.length() > 9) s = s.substring(s.length() - 9);
        // Example: ref "1234567890123" keeps "567890123", giving 567890123.
        return Integer.parseInt(s);
    }

    public Boolean sameRefAs(TimerItem i) {
        // getRef gives the other item a ref if it had none; this item's itemRef must not be null.
        return itemRef.equals(i.getRef());
    }

    public Boolean getShowMilli() {
        String s;
        s = AppUtils.getPreference("TimerShowMilli" + itemRef, "");
        // An empty result means no preference is stored for this ref, so the field decides;
        // otherwise only "1" means true.
        if (s.equals(""))
            return showMilli.equals("1");
        else
            return s.equals("1");
    }

    public void setShowMilli(Boolean f) {
        showMilli = f ? "1" : "0";
        // Stored locally, then passed to syncPreference under the same key.
        AppUtils.setPreference("TimerShowMilli" + itemRef, showMilli);
        AppUtils.syncPreference(MyApp.appContext, "String", "TimerShowMilli" + itemRef, showMilli);
    }

    public Boolean getShowIcon() {
        String s;
        s = AppUtils.getPreference("TimerShowIcon" + itemRef, "");
        // Same lookup order as getShowMilli, under the "TimerShowIcon" key.
        if (s.equals(""))
            return showIcon.equals("1");
        else
            return s.equals("1");
    }

    public void setShowIcon(Boolean f) {
        showIcon = f ? "1" : "0";
        AppUtils.setPreference("TimerShowIcon" + itemRef, showIcon);
        AppUtils.syncPreference(MyApp.appContext, "String", "TimerShowIcon" + itemRef, showIcon);
    }

    public String getTitle(Context c) {
        return AppUtils.getStringByName(c, type);
    }

    public String getTip(Context c) {
        return AppUtils.getStringByName(c, type + "tip");
    }

    public Boolean hasIcon() {
        // By operator precedence, this is true only for a non-empty name on a countdown or
        // stopwatch whose icon is shown.
        return iconName != null && !iconName.equals("") && (isCountdown() | isStopwatch()) & getShowIcon();
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Bitmap loadIcon(Context c, int color) {
        Bitmap b = null;
        if (iconName != null)
            if (!iconName.equals("")) {
                // Picks an asset under newicons/ or loadIconBitmap, depending on useNewIcons. Only
                // a loaded bitmap is tinted, so the result is null for a null or empty name or a
                // failed load.
                if (AppUtils.useNewIcons(c))
                    b = AppUtils.loadAssetBitmap(c, "newicons/" + iconName);
                else
                    b = AppUtils.loadIconBitmap(c, iconName);
                if (b != null)
                    b = AppUtils.tintBitmap(c, b, color);
            }
        return b;
    }

    public Bitmap loadTypeIcon(Context c, int color) {
        return AppUtils.loadTypeBitmap(c, type, color);
    }

    public Boolean isStopwatch() {
        return type.equals("stopwatch");
    }

    public Boolean isCountdown() {
        return type.equals("countdown");
    }

    public String getCurrentTime() {
        String s = "";
        if (isStopwatch())
            s = formatTime(MyApp.getUpdatedTime(this), false, false);
        else if (isCountdown())
            if (MyApp.hasStarted(this)) // cdt running: get time
                s = formatTime(MyApp.getUpdatedTime(this), false, false);
            else // cdt not running: get init time
                s = formatTime(Long.parseLong(getInitValue()), false, false);
        return s;
    }

    public String getInitialTime() {
        String s = "";
        if (isStopwatch())
            s = formatTime(0L, false, false);
        else if (isCountdown())
            s = formatTime(Long.parseLong(getInitValue()), false, false);
        return s;
    }

    public String getInitValue() {
        String s = "";
        // Only a countdown has a stored start value: the preference wins, then defaultValue. The
        // result is milliseconds as text, which callers parse with Long.parseLong.
        if (isStopwatch())
            s = "0";
        else if (isCountdown()) {
            s = AppUtils.getPreference("TimerInitValue" + itemRef, "");
            if (s.equals(""))
                s = defaultValue;
        } else
            s = "0";
        return s;
    }

    public void setInitValue(Long v) {
        AppUtils.setPreference("TimerInitValue" + itemRef, String.valueOf(v));
        // defaultValue follows the new value, so it matches what getInitValue now returns.
        defaultValue = String.valueOf(v);
        AppUtils.syncPreference(MyApp.appContext, "String", "TimerInitValue" + itemRef, String.valueOf(v));
    }

    public RelativeLayout createView(Context c, String pId) {
        parentId = pId;
        RelativeLayout r = (RelativeLayout) LayoutInflater.from(c).inflate(R.layout.widgetsettings_timer, null, false);
        timerIcon = (ImageView) r.findViewById(R.id.timericon);
        // Each listener keeps this item; the switch and start-value listeners also get pId, which
        // they notify after a change.
        timerIcon.setOnClickListener(new IconClickListener(this, c));
        showMilliButton = (SwitchButton) r.findViewById(R.id.showmilliseconds);
        showMilliButton.setOnClickListener(new ShowMilliClickListener(this, pId));
        showIconButton = (SwitchButton) r.findViewById(R.id.showtimericon);
        showIconButton.setOnClickListener(new ShowIconClickListener(this, pId));
        startValueView = (TextView) r.findViewById(R.id.startvalue);
        // Only a countdown has an editable start value; for other types the view takes no layout
        // space.
        if (isCountdown())
            startValueView.setOnClickListener(new StartValueClickListener(this, pId));
        else
            startValueView.setVisibility(View.GONE);
        // Must run after the four views are found above, because refreshViews writes to all of
        // them.
        refreshViews(c);
        return r;
    }

    public void refreshViews(Context c) {
        showMilliButton.setChecked(getShowMilli());
        showIconButton.setChecked(getShowIcon());
        // small is true, so the panel never uses the minutes-only form.
        startValueView.setText(formatTime(Long.parseLong(getInitValue()), true, false));
        // 0xff000000 tints the icon opaque black.
        timerIcon.setImageBitmap(loadIcon(c, 0xff000000));
    }

    public void updateDisplay() {
        // Requires a bound widget. Both types show their initial time, and other types leave the
        // text unchanged.
        if (isStopwatch()) {
            String s = getInitialTime();
            if (widget.bigText != null) widget.bigText.setText(s);
        } else if (isCountdown()) {
            String s = getInitialTime();
            if (widget.bigText != null) widget.bigText.setText(s);
        }
    }

    public void sendFlashMessage() {
        // The overlay receives "type" with "timeralert" and "ItemTime" with the serialized item;
        // the item is then hidden through setVisible.
        MyApp.openOverlayActivityWith("flashmessage", new StringListBox("type", "timeralert", "ItemTime", serialize()));
        setVisible(false);
    }

    public Boolean isRunning() {
        return MyApp.isRunning(this);
    }

    public String getTypeLabel(Context c) {
        if (isStopwatch())
            return c.getString(R.string.stopwatch);
        else if (isCountdown())
            return c.getString(R.string.timer);
        else
            return "";
    }

    public Bitmap getPreviewBitmap(Context c) {
        return null;
    }

    public void attachToApp(Context c) {
        MyApp.onTimerClicked(this);
    }

    public int getRefreshInterval() {
        // Refreshes five times a second while milliseconds are shown, once a second otherwise.
        if (getShowMilli())
            return 200;
        else
            return 1000;
    }

    private String formatTime(String ds, Boolean small, Boolean alwayshours) {
        return formatTime(Long.parseLong(ds), small, alwayshours);
    }


    /**
     * formatTime
     * ----------
     *
     * @param t           time in milliseconds
     * @param small       never use the minutes-only form
     * @param alwayshours never append milliseconds
     * @return
     */
    public String formatTime(Long t, Boolean small, Boolean alwayshours) {
        String format = "";
        // Example: t = 3,725,450 gives secs 3725, minutes 62, hours 1, minutesinhour 2,
        // secsinminutes 5 and hundreds 450.
        int secs = (int) (t / 1000);
        int minutes = secs / 60;
        int hours = minutes / 60;
        int minutesinhour = minutes - hours * 60;
        int secsinminutes = secs % 60;
        int hundreds = (int) (t % 1000);

        // True only while the timer has started and the screen is off.
        boolean run = MyApp.hasStarted(this) & !MyApp.screenOn;

        // The compact form applies only on the watch and only when small is false.
        if (!small & run & AppUtils.isWatch()) {
            // running with the screen off: minutes only, rounded up
            int nextMinute = minutesinhour + 1;
            // Example: 0 h 59 min becomes 60, which rolls over to hours 1 and nextMinute 0, shown
            // as "1:00'".
            if (nextMinute == 60) {
                hours++;
                nextMinute = 0;
            }
            // Example: 125,000 ms gives minutesinhour 2, shown as "3'"; with hours the minutes are
            // zero-padded, as in "1:05'".
            format = (hours > 0 ? hours + ":" + String.format("%02d", nextMinute)
                    : String.valueOf(nextMinute)) + "'";
        } else {
            // Example: 3,725,450 ms gives "1:02:05"; under an hour the hours are dropped, as in
            // "2:05".
            format = (hours > 0 ? hours + ":" + String.format("%02d", minutesinhour)
                    : String.valueOf(minutesinhour))
                    + ":" + String.format("%02d", secsinminutes);

            boolean showMilli = getShowMilli();

            // Milliseconds appear only while the timer has started, so a stopped timer never shows
            // them, even with the option on.
            boolean showMilliReal = MyApp.hasStarted(this) & showMilli;

            if (!alwayshours & showMilliReal) {
                // %03d keeps three digits, e.g. 45 ms is appended as ":045".
                format += ":" + String.format("%03d", hundreds);
            }
        }

        return format;
    }

    void showTimePicker(String pId) {
        AppUtils.logMessage(logTag, "setTimeInitPicker", "setTimeInitPicker");
        long v = Long.parseLong(getInitValue());
        // Passes the current start value in milliseconds and a TimePickerListener bound to pId.
        // The result is shown on the fragment manager of PhoneActivity.activityContext, which must
        // be an Activity.
        w.a(new TimePickerListener(this, pId), v, true, R.string.settimer, "")
                .show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

    public List getContextIcons(ItemIcon item) {
        List<ItemIcon> l = new ArrayList<>();
        AppUtils.logMessage(logTag, "getContextIconList type", type);
        // A countdown gets four shortcuts (reset, set, show milliseconds, show icon); a stopwatch
        // gets the same three without set, and any other type gets an empty list. Each entry gets
        // a fresh generated ref and a white label.
        switch (type) {
            case "countdown": {
                ShortcutItem resetShortcut = new ShortcutItem("resettimer", item);
                ItemIcon resetIcon = new ItemIcon(AppUtils.generateRef(), resetShortcut);
                resetIcon.setColorLabel("#ffffff");
                l.add(resetIcon);
                ShortcutItem setShortcut = new ShortcutItem("settimer", item);
                ItemIcon setIcon = new ItemIcon(AppUtils.generateRef(), setShortcut);
                setIcon.setColorLabel("#ffffff");
                l.add(setIcon);
                ShortcutItem milliShortcut = new ShortcutItem("showtimermilli", item);
                ItemIcon milliIcon = new ItemIcon(AppUtils.generateRef(), milliShortcut);
                milliIcon.setColorLabel("#ffffff");
                l.add(milliIcon);
                ShortcutItem iconShortcut = new ShortcutItem("showtimericon", item);
                ItemIcon iconIcon = new ItemIcon(AppUtils.generateRef(), iconShortcut);
                iconIcon.setColorLabel("#ffffff");
                l.add(iconIcon);
                break;
            }
            case "stopwatch": {
                ShortcutItem resetShortcut = new ShortcutItem("resettimer", item);
                ItemIcon resetIcon = new ItemIcon(AppUtils.generateRef(), resetShortcut);
                resetIcon.setColorLabel("#ffffff");
                l.add(resetIcon);
                ShortcutItem milliShortcut = new ShortcutItem("showtimermilli", item);
                ItemIcon milliIcon = new ItemIcon(AppUtils.generateRef(), milliShortcut);
                milliIcon.setColorLabel("#ffffff");
                l.add(milliIcon);
                ShortcutItem iconShortcut = new ShortcutItem("showtimericon", item);
                ItemIcon iconIcon = new ItemIcon(AppUtils.generateRef(), iconShortcut);
                iconIcon.setColorLabel("#ffffff");
                l.add(iconIcon);
                break;
            }
            default:
                break;
        }
        AppUtils.logNumber(logTag, "getContextIconList list.size()", l.size());
        return l;
    }

}

/*
 * Builds the rows of two option lists from ConfigItem entries. The three-argument constructor
 * makes the app's settings list, where each line reads and writes a plain preference. The
 * four-argument constructor makes the option list of one ItemIcon; there the values live in its
 * BehaviorList, which saveAndRefresh writes back. getView picks the path by whether settings is
 * null. A row gets one line view per ConfItemLine, chosen by the line's type, and each line gets a
 * listener object that calls back into this adapter's context, prefs, saveAndRefresh or
 * handleAction.
 */
package com.ralnerel.swb.link.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.items.BehaviorList;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.wizardpager.WizardPager;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.ConfItemLine;
import com.ralnerel.swb.smartwearapp.ConfigItem;
import com.ralnerel.swb.smartwearapp.DecrementClickListener;
import com.ralnerel.swb.smartwearapp.HelpListClickListener;
import com.ralnerel.swb.smartwearapp.IncrementClickListener;
import com.ralnerel.swb.smartwearapp.ItemActionClickListener;
import com.ralnerel.swb.smartwearapp.LabelUpdateListener;
import com.ralnerel.swb.smartwearapp.ListItemClickListener;
import com.ralnerel.swb.smartwearapp.MakeWatchMakerTaskActivity;
import com.ralnerel.swb.smartwearapp.ManageHarmonyActivity;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.NamedClickListener;
import com.ralnerel.swb.smartwearapp.PanelSettingClickListener;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.SeekBarProgressListener;
import com.ralnerel.swb.smartwearapp.SelectAppListener;
import com.ralnerel.swb.smartwearapp.SelectAppsActivity;
import com.ralnerel.swb.smartwearapp.SelectSosContactsActivity;
import com.ralnerel.swb.smartwearapp.SetStealthActivity;
import com.ralnerel.swb.smartwearapp.ShowLinesClickListener;
import com.ralnerel.swb.smartwearapp.SpinnerSaveListener;
import com.ralnerel.swb.smartwearapp.SpinnerSplitListener;
import com.ralnerel.swb.smartwearapp.SpinnerValueListener;
import com.ralnerel.swb.smartwearapp.SwitchToggleListener;
import com.ralnerel.swb.smartwearapp.ToggleLinesClickListener;
import com.ralnerel.swb.smartwearapp.UrlRowClickListener;
import com.ralnerel.swb.smartwearapp.ValueSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import mirko.android.datetimepicker.time.TimePickerDialog;

public class OptionsListAdapter extends ArrayAdapter {
    public static Boolean loading = false;
    public Context context;
    /**
     * The item whose options are edited. It is null in the settings list, which is how getView
     * tells the two lists apart.
     */
    ItemIcon settings;
    /**
     * Behaviour of that item. Line listeners edit it in place, and saveAndRefresh puts it back
     * into settings before saving. It is null in the settings list.
     */
    BehaviorList prefs;
    private String adapterTag = "CustomListViewAdapter";
    private String className = this.getClass().getSimpleName();
    int layoutRes;
    /**
     * The ConfigItem rows. This is the same list given to ArrayAdapter, so the row count follows
     * it.
     */
    ArrayList options;

    public OptionsListAdapter(Context context1, int layout, ArrayList itemlist, ItemIcon item) {
        super(context1, layout, itemlist);
        options = new ArrayList();
        layoutRes = layout;
        context = context1;
        options = itemlist;
        settings = item;
        // prefs is read once here; all later edits go to this one object.
        prefs = settings.getItemBehavior();
    }

    /**
     * The app's settings list: its rows read and write plain preferences, not an item's behaviour.
     */
    public OptionsListAdapter(Context context1, int layout, ArrayList itemlist) {
        super(context1, layout, itemlist);
        layoutRes = layout;
        context = context1;
        options = itemlist;
    }

    /**
     * Only asks the list to redraw. Rows are built again from stored values on the next getView
     * calls.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    public void reloadList() {
        refreshList();
    }

    /** Runs the action of the line or item with this key. */
    public void openItem(String key) {
        handleAction(key);
    }

    /**
     * select and selectKey both end in handleAction through openItem; neither marks a row as
     * selected.
     */
    public void select(String key) {
        openItem(key);
    }

    public void selectKey(String key) {
        openItem(key);
    }

    /**
     * The settings list gets its rows from buildSettingView. Of an item's options, only items titled
     * "Options" get a built row; any other item returns convertView, or an empty view when there is none.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        context.getResources();
        // Rows are cast without a check, so the list must hold only ConfigItem objects.
        final ConfigItem item = (ConfigItem) options.get(position);
        String title = item.getTitle();

        // The app's settings list has no item behind it.
        if (settings == null)
            return buildSettingView(parent, item);

        if (title.equals("Options"))
            return buildOptionView(position, convertView, parent, item);
        else
            return convertView != null ? convertView : new View(context);

    }

    /**
     * Maps a line key to one action: launching an activity (some with an extra), opening a mail
     * chooser, showing the watch info dialog, or sending a message to "PhoneActivity". A key not
     * listed here does nothing. It is reached from button lines through ActionClickListener and
     * from openItem.
     */
    final void handleAction(String pref) {
        if (pref.equals("showwizard"))
            AppUtils.launchActivity(context, WizardPager.class);
        else if (pref.equals("contactdev")) {
            String s = "App Feedback";
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "contact@launcher.example", null));
            intent.putExtra("android.intent.extra.SUBJECT", s);
            // The chooser lets the user pick a mail app, with the recipient and subject already
            // filled in.
            context.startActivity(Intent.createChooser(intent, "Send email..."));
        } else if (pref.equals("testvibrate"))
            AppUtils.launchActivityWithExtra(context, SelectAppsActivity.class, "action", "vibrate");
        else if (pref.equals("fwdnotifselect")) {
            AppUtils.launchActivityWithExtra(context, SelectAppsActivity.class, "action", "fwd");
        } else if (pref.equals("stealth"))
            AppUtils.launchActivity(context, SetStealthActivity.class);
        else if (pref.equals("sos"))
            AppUtils.launchActivityWithExtra(context, SelectSosContactsActivity.class, "action", "edit");
        else if (pref.equals("harmonysettings"))
            AppUtils.launchActivityWithExtra(context, ManageHarmonyActivity.class, "type", "manage");
        else if (pref.equals("clockface"))
            AppUtils.launchActivity(context, MakeWatchMakerTaskActivity.class);
        else if (pref.equals("showwatchinfo"))
            MyApp.showActionDialog();
        else if (pref.equals("editmediaplayer"))
            AppUtils.sendMessage(context, "PhoneActivity", "Message", "editplayeron");
        else if (pref.equals("ismediaplayeroffenabled"))
            AppUtils.sendMessage(context, "PhoneActivity", "Message", "editplayeroff");
    }

    /**
     * A row of the settings list: every value is a plain preference. An "Options" row has its
     * main switch (name + "enabled", default locked) when visible, and its lines; the lines of a
     * row that does not show them open with the title or the more icon. An "Icone" row opens its
     * screen when tapped. The help icon shows on enabled rows.
     */
    private View buildSettingView(ViewGroup parent, ConfigItem item) {
        String name = item.getName();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call, so no listener or state is carried over from an
        // earlier item.
        View row = inflater.inflate(layoutRes, parent, false);

        ImageView info = (ImageView) row.findViewById(R.id.info);
        info.setImageBitmap(AppUtils.getIconBitmap(context, "help"));
        // The help listener is attached even when the icon is hidden; a GONE view receives no
        // taps.
        info.setVisibility(item.getEnabled() ? View.VISIBLE : View.GONE);
        info.setOnClickListener(new HelpListClickListener(this, item));

        ImageView lineicon = (ImageView) row.findViewById(R.id.lineicon);
        lineicon.setImageBitmap(AppUtils.getIconBitmap(context, item.getSubtitle()));
        // The icon is looked up by the subtitle before the check, and an empty subtitle then hides
        // it.
        if (item.getSubtitle().equals("")) lineicon.setVisibility(View.GONE);

        TextView titre = (TextView) row.findViewById(R.id.titre);
        // getPosition supplies the title through setText(int), which TextView treats as a string
        // resource id.
        titre.setText(item.getPosition());

        SwitchButton enabled = (SwitchButton) row.findViewById(R.id.lineenabled);
        LinearLayout targets = (LinearLayout) row.findViewById(R.id.linetargets);
        ImageView more = (ImageView) row.findViewById(R.id.more);
        more.setVisibility(View.GONE);
        // A row not titled "Options" shows only its icon, title and help, and a tap anywhere on it
        // runs NamedClickListener with the item's name.
        if (!item.getTitle().equals("Options")) {
            enabled.setVisibility(View.GONE);
            targets.setVisibility(View.GONE);
            row.setOnClickListener(new NamedClickListener(this, name));
            return row;
        }
        if (item.getVisible()) {
            // When nothing is stored under name + "enabled", the item's locked flag gives the
            // switch its first state.
            enabled.setChecked(AppUtils.getPrefBoolean(context, name + "enabled", item.getLocked()));
            enabled.setOnClickListener(new SwitchToggleListener(this, name + "enabled", enabled));
        } else {
            enabled.setVisibility(View.GONE);
        }

        ArrayList lines = item.getLines();
        // Only a row that hides its lines and has at least one gets the more icon; both that icon
        // and the title then get a listener holding the targets container.
        if (!item.getShowLines() && lines.size() > 0) {
            more.setVisibility(View.VISIBLE);
            more.setImageBitmap(AppUtils.getIconBitmap(context, "more"));
            more.setOnClickListener(new ToggleLinesClickListener(this, name, targets));
            titre.setOnClickListener(new ShowLinesClickListener(this, targets, name));
        }
        // Lines are visible when the item always shows them, or when the preference name +
        // "linesenabledvisible" is true; that preference defaults to false.
        targets.setVisibility(item.getShowLines() || AppUtils.getPrefBoolean(context, name + "linesenabledvisible", false) ? View.VISIBLE : View.GONE);
        for (Object line : lines) {
            View lineView = buildSettingLine(inflater, (ConfItemLine) line);
            // buildSettingLine returns null for a type it does not know, and such a line is
            // skipped.
            if (lineView != null) targets.addView(lineView);
        }
        return row;
    }

    /**
     * One line of a settings row, by its type. A "switch" line is kept under its key + "switch",
     * the other switches and the values under their key; the two choices of a "radio" line are
     * "0" and "1" under its key + "radio". A "button" line shows the icon named by its key, the
     * other buttons the icon named by their extra.
     */
    private View buildSettingLine(LayoutInflater inflater, ConfItemLine line) {
        String key = line.getKey();
        String type = line.getType();
        View rl;
        if (type.equals("switch") || type.equals("switch2") || type.equals("switchbutton")) {
            rl = inflater.inflate(type.equals("switchbutton") ? R.layout.option_switchbutton : R.layout.option_switch, null, false);
            // Example: key "vib" with type "switch" is stored as "vibswitch", while "switch2" and
            // "switchbutton" store it as "vib".
            String prefKey = type.equals("switch") ? key + type : key;
            SwitchButton enabled = (SwitchButton) rl.findViewById(R.id.enabled);
            enabled.setChecked(AppUtils.getPrefBoolean(context, prefKey, line.getFlag()));
            enabled.setOnClickListener(new SwitchToggleListener(this, prefKey, enabled));
            // A line that is not enabled keeps its title, but its switch is hidden.
            if (!line.getEnabled()) enabled.setVisibility(View.GONE);
            if (type.equals("switchbutton")) {
                ImageView button = (ImageView) rl.findViewById(R.id.button);
                button.setImageBitmap(AppUtils.getIconBitmap(context, line.getExtra()));
                button.setOnClickListener(new ListItemClickListener(this, line));
            }
        } else if (type.equals("button") || type.equals("button2") || type.equals("selectapp")) {
            rl = inflater.inflate(R.layout.option_button, null, false);
            ImageView button = (ImageView) rl.findViewById(R.id.button);
            button.setImageBitmap(AppUtils.getIconBitmap(context, type.equals("button") ? key : line.getExtra()));
            if (type.equals("selectapp")) button.setOnClickListener(new SelectAppListener(this, line));
            else button.setOnClickListener(new ItemActionClickListener(this, line));
        } else if (type.equals("moinsplus")) {
            rl = inflater.inflate(R.layout.option_moins_plus, null, false);
            // The hint holds the step as an integer; a hint that is not a number throws
            // NumberFormatException while the row is built.
            int pas = Integer.parseInt(line.getHint());
            rl.findViewById(R.id.moins).setOnClickListener(new DecrementClickListener(this, key, line, pas, rl));
            rl.findViewById(R.id.plus).setOnClickListener(new IncrementClickListener(this, key, line, pas, rl));
        } else if (type.equals("moinsplus1") || type.equals("moinsplus2")) {
            rl = inflater.inflate(R.layout.option_moins_plus, null, false);
            TextView title = (TextView) rl.findViewById(R.id.title);
            rl.findViewById(R.id.moins).setOnClickListener(new UrlRowClickListener(this, line, title));
            rl.findViewById(R.id.plus).setOnClickListener(new LabelUpdateListener(this, line, title));
        } else if (type.equals("radio")) {
            rl = inflater.inflate(R.layout.option_radio, null, false);
            RadioButton first = (RadioButton) rl.findViewById(R.id.radio1);
            RadioButton second = (RadioButton) rl.findViewById(R.id.radio2);
            first.setText(line.getSequence());
            second.setText(line.getIndex());
            // Any stored value other than "1", including the default taken from the options,
            // checks the first button.
            if (AppUtils.getPrefString(context, key + type, line.getOptions()).equals("1")) second.setChecked(true);
            else first.setChecked(true);
            first.setOnClickListener(new ValueSetListener(this, key + type));
            second.setOnClickListener(new PanelSettingClickListener(this, key + type));
        } else if (type.equals("spinner") || type.equals("spinner2") || type.equals("spinnerInt")) {
            rl = inflater.inflate(R.layout.option_spinner, null, false);
            // The hint lists the choices separated by ";"; for example "a;b;c" gives three
            // entries.
            String[] values = line.getHint().split(";");
            Spinner spinner = (Spinner) rl.findViewById(R.id.spinner);
            spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, values));
            // Each spinner kind restores its selection its own way: "spinner" through
            // findOptionIndex, the others through getDefaultValue. Each kind also gets its own
            // listener.
            if (type.equals("spinner")) {
                spinner.setSelection(line.findOptionIndex(context));
                spinner.setOnItemSelectedListener(new SpinnerSplitListener(this, line));
            } else if (type.equals("spinner2")) {
                spinner.setSelection(line.getDefaultValue(context));
                spinner.setOnItemSelectedListener(new SpinnerSaveListener(this, line));
            } else {
                spinner.setSelection(line.getDefaultValue(context));
                spinner.setOnItemSelectedListener(new SpinnerValueListener(this, line, values));
            }
        } else if (type.equals("progress2")) {
            rl = inflater.inflate(R.layout.option_progress, null, false);
            SeekBar seekBar = (SeekBar) rl.findViewById(R.id.seekbar);
            seekBar.setProgress(line.getPercent(context));
            seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, line, true));
        } else {
            // An unknown type returns here, before any title is set.
            return null;
        }
        TextView title = (TextView) rl.findViewById(R.id.title);
        // Title choice: moinsplus1 and moinsplus2 use getLabel; the strength key shows its stored
        // value times 50 ms, so 4 gives "200 ms"; every other line uses its label resource.
        if (type.equals("moinsplus1") || type.equals("moinsplus2")) title.setText(line.getLabel(context));
        else if (key.equals("addvibrate_strengh")) title.setText(context.getString(R.string.strength) + ": " + String.valueOf(AppUtils.getIntPref(context, key, line.getOptions()) * 50) + " ms");
        else title.setText(line.getLabelRes());
        return rl;
    }

    /**
     * Builds an item's "Options" row. The main switch reads and writes the behaviour with type
     * "main", and the lines appear only when the item shows its lines or is marked as changed.
     * Switch, inputnum and fromto lines keep their values in the behaviour under the item's name,
     * while moinsplus lines use plain preferences named by their key.
     */
    private View buildOptionView(final int position, View convertView, ViewGroup parent, ConfigItem item) {
        String prefName = item.getSubtitle();
        String prefTag = item.getName();

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // convertView is replaced by a new inflation on every call, so a recycled view is never
        // reused here.
        convertView = inflater.inflate(R.layout.option_layout, parent, false);

        ImageView info = (ImageView) convertView.findViewById(R.id.info);
        info.setImageBitmap(AppUtils.getIconBitmap(context, "help"));
        if (item.getEnabled()) {
            info.setVisibility(View.VISIBLE);
            info.setOnClickListener(new OptionHelpClickListener(this, item));
        } else {
            info.setVisibility(View.GONE);
        }

        ImageView lineicon = (ImageView) convertView.findViewById(R.id.lineicon);
        lineicon.setVisibility(View.GONE);

        TextView titre = (TextView) convertView.findViewById(R.id.titre);
        titre.setText(item.getPosition());

        final SwitchButton enabled = (SwitchButton) convertView.findViewById(R.id.lineenabled);
        enabled.setChecked(AppUtils.getPrefBoolean(context, prefTag + "enabled", item.getLocked()));

        // The switch's final state comes from the behaviour, read through isOptionOn.
        enabled.setChecked(isOptionOn(prefTag, "main"));
        enabled.setOnClickListener(new MainSwitchClickListener(this, prefTag, enabled));

        LinearLayout targets = (LinearLayout) convertView.findViewById(R.id.linetargets);
        // The container stays hidden unless there is at least one line to show.
        targets.setVisibility(View.GONE);

        ImageView more = (ImageView) convertView.findViewById(R.id.more);
        more.setVisibility(View.GONE);
        // The non-short-circuit | evaluates both getters; the result is the same as with ||.
        if (item.getShowLines() | item.getChanged()) {
            ArrayList optionlines = item.getLines();
            // an unknown line type adds no row
            RelativeLayout rl = null;
            if (optionlines.size() > 0) targets.setVisibility(View.VISIBLE);
            // addView runs at the end of each loop body, only for a line of a known type.
            for (Iterator iterator = optionlines.iterator(); iterator.hasNext(); ) {
                ConfItemLine option = (ConfItemLine) iterator.next();
                String name = option.getKey();
                if (option.getType().equals("switch")) {
                    rl = (RelativeLayout) inflater.inflate(R.layout.option_switch, null, false);
                    ((TextView) rl.findViewById(R.id.title)).setText(option.getLabelRes());
                    bindSwitch(rl, option, prefTag, option.getType());
                } else if (option.getType().equals("inputnum")) {
                    rl = (RelativeLayout) inflater.inflate(R.layout.option_inputnum, null, false);
                    ((TextView) rl.findViewById(R.id.title)).setText(option.getLabelRes());
                    bindInputNum(rl, option, prefTag);
                    // inputnum and fromto lines also carry a switch, stored under prefTag with
                    // their own type.
                    bindSwitch(rl, option, prefTag, option.getType());
                } else if (option.getType().equals("fromto")) {
                    rl = (RelativeLayout) inflater.inflate(R.layout.option_fromto, null, false);
                    // fromto lines get no title; their text is on the from and to labels that
                    // bindFromTo fills.
                    bindFromTo(rl, prefTag);
                    bindSwitch(rl, option, prefTag, option.getType());
                } else if (option.getType().equals("button")) {
                    rl = (RelativeLayout) inflater.inflate(R.layout.option_button, null, false);
                    ((TextView) rl.findViewById(R.id.title)).setText(option.getLabelRes());
                    // The button's icon and its action are both looked up by the line key.
                    bindButton(rl, option, name);
                } else if (option.getType().equals("moinsplus")) {
                    rl = (RelativeLayout) inflater.inflate(R.layout.option_moins_plus, null, false);
                    TextView titre3 = (TextView) rl.findViewById(R.id.title);
                    if (option.getKey().equals("swipedist_distance")) {
                        titre3.setText(AppUtils.getPrefString(context, name, "30") + context.getString(R.string.distancepourc));
                    } else if (option.getKey().equals("addvibrate_strengh")) {
                        // The stored strength is parsed as an integer; a stored value that is not
                        // a number throws here.
                        int strength = Integer.parseInt(AppUtils.getPrefString(context, name, option.getOptions()));
                        titre3.setText(context.getString(R.string.strength) + ": " + String.valueOf(strength * 50) + " ms");
                    } else {
                        titre3.setText(option.getLabelRes());
                    }
                    bindMoinsPlus(rl, option, name);
                } else {
                    rl = null;
                }
                if (rl != null) targets.addView(rl);
            }
        }
        return convertView;
    }

    private void bindButton(View view, ConfItemLine option, String name) {
        ImageView iconbtn = (ImageView) view.findViewById(R.id.button);
        iconbtn.setImageBitmap(AppUtils.getIconBitmap(context, name));
        iconbtn.setOnClickListener(new ActionClickListener(this, name));
    }

    private void bindSwitch(View view, ConfItemLine option, String prefTag, String type) {
        Boolean enable = option.getEnabled();
        final SwitchButton enabled = (SwitchButton) view.findViewById(R.id.enabled);
        // A hidden switch gets no listener, so this row cannot change its stored value.
        if (!enable) {
            enabled.setVisibility(View.GONE);

        } else {
            enabled.setChecked(isOptionOn(prefTag, type));
            enabled.setOnClickListener(new SwitchClickListener(this, prefTag, type, enabled));
        }
    }

    /**
     * Writes prefs back into the item, then saves the item through AppUtils; the list itself is
     * not redrawn. It depends on the four-argument constructor, because settings is null
     * otherwise.
     */
    final void saveAndRefresh() {
        settings.setItemBehavior(prefs);
        AppUtils.saveItemIcon(context, settings);
    }

    /**
     * The answer comes only from prefs.hasBehaviorValue for this tag and type.
     */
    private Boolean isOptionOn(String tag, String type) {
        Boolean status = false;
        return prefs.hasBehaviorValue(tag, type);
    }

    private void bindMoinsPlus(View view, ConfItemLine option, String name) {
        ImageView moins = (ImageView) view.findViewById(R.id.moins);
        ImageView plus = (ImageView) view.findViewById(R.id.plus);
        // The step comes from the hint; for example, hint "5" moves the value by 5 on each tap.
        int pas = Integer.parseInt(option.getHint());
        moins.setOnClickListener(new MinusClickListener(this, name, option, pas, view));
        plus.setOnClickListener(new PlusClickListener(this, name, option, pas, view));
    }

    private void bindInputNum(View view, ConfItemLine option, String prefTag) {
        EditText fromto = (EditText) view.findViewById(R.id.input);
        String num = prefs.getBehaviorName(prefTag);
        // An empty stored name is replaced by the line's options value and saved at once, so the
        // item is written the first time the row is built.
        if (num.equals("")) {
            num = option.getOptions();
            prefs.setBehaviorName(prefTag, num);
            saveAndRefresh();
        }
        fromto.setText(num);
        fromto.addTextChangedListener(new InputTextWatcher(this, prefTag, fromto));
    }

    private void bindFromTo(View view, String prefTag) {
        Calendar now = Calendar.getInstance();
        final TextView from = (TextView) view.findViewById(R.id.from);
        final TextView to = (TextView) view.findViewById(R.id.to);

        // The start is parsed from the behaviour value and the end from the behaviour extra, using
        // AppUtils.parseHour and parseMinute.
        String heures = prefs.getBehaviorValue(prefTag);
        int hourdeb = AppUtils.parseHour(heures);
        int mindeb = AppUtils.parseMinute(heures);
        // The first labels are built in 24-hour form whatever "timeas24" says; only a picked time
        // switches the label to 12-hour form.
        from.setText((new StringBuilder()).append(context.getString(R.string.from)).append(twoDigits(hourdeb)).append(":").append(twoDigits(mindeb)));
        // The start picker opens at the stored start and takes its clock mode from the "timeas24"
        // preference.
        final TimePickerDialog pickerdeb = TimePickerDialog.newInstance(new FromTimeSetListener(this, from, prefTag), hourdeb, mindeb, AppUtils.getPrefBoolean(context, "timeas24", true).booleanValue(), context.getResources().getColor(R.color.braun));

        heures = prefs.getBehaviorExtra(prefTag);
        hourdeb = AppUtils.parseHour(heures);
        mindeb = AppUtils.parseMinute(heures);
        to.setText((new StringBuilder()).append(context.getString(R.string.to)).append(twoDigits(hourdeb)).append(":").append(twoDigits(mindeb)));
        // the end picker opens at the current time, not at the stored one
        final TimePickerDialog pickerfin = TimePickerDialog.newInstance(new ToTimeSetListener(this, to, prefTag), now.get(11), now.get(12), AppUtils.getPrefBoolean(context, "timeas24", true).booleanValue(), context.getResources().getColor(R.color.braun));
        // Each label opens its own picker; the picker is built once here and shown again on every
        // tap.
        from.setOnClickListener(new FromPickerClickListener(this, pickerdeb));
        to.setOnClickListener(new ToPickerClickListener(this, pickerfin));
    }

    /**
     * Pads a value below 10 with a leading zero: 7 gives "07", and 12 stays "12".
     */
    public static String twoDigits(int n) {
        return n < 10 ? "0" + String.valueOf(n) : String.valueOf(n);
    }

    /**
     * Maps a 0–23 hour to 12-hour form: 0 gives 12, 12 stays 12, 13 gives 1, and 9 stays 9.
     */
    public static String to12Hour(int hour) {
        return hour == 12 ? String.valueOf(hour) : hour == 0 ? String.valueOf(hour + 12) : hour > 12 ? String.valueOf(hour - 12) : String.valueOf(hour);
    }

    /**
     * Hours 12–23 give " PM" and hours 0–11 give " AM"; the leading space lets the suffix be
     * appended directly.
     */
    public static String amPmSuffix(int hour) {
        return hour == 12 ? " PM" : hour == 0 ? " AM" : hour > 12 ? " PM" : " AM";
    }

}

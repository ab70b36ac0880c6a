/*
 * Holds one Tasker task (project, task name and icon name) and its list of named variables. The
 * item is saved to and restored from a string in which each value sits between a pair of "::tag::"
 * markers. getItemView builds the settings row and stores the parent key and icon that the click
 * listeners use. The variables dialog hands its result to TaskerVariableListener, which edits
 * sboxData through addVariable and removeVariable. applyTask either broadcasts a TaskerIntent
 * built from the task and its variables, or sends the serialized item with sendToWatch. Face tasks
 * also store the face name and its saved levels.
 */
package com.ralnerel.swb.link.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.SmartGroupsRecyclerAdapter;
import com.ralnerel.swb.link.brightness.TaskerVariablesDialog;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.TaskerIntent;

import java.util.ArrayList;

public class TaskerItem {
    TextView taskNameView;
    ImageView taskIconView;
    RecyclerView variablesView;
    SmartGroupsRecyclerAdapter variablesAdapter;
    String taskName;
    String projectName;
    String iconName;
    String logTag = "ItemTasker";
    /**
     * Starts empty, so buildTaskerIntent and refresh work on an item that has no variables.
     */
    StringListBox sboxData = new StringListBox();
    String parentKey;
    ItemIcon parentRef;

    public TaskerItem(String args) {
        taskName = AppUtils.extractTaggedField(args, "task");
        projectName = AppUtils.extractTaggedField(args, "project");
        iconName = AppUtils.extractTaggedField(args, "icone");

        String sbox = AppUtils.extractTaggedField(args, "sbox");
        // An sbox value that is not valid JSON is ignored, and the empty list is kept.
        if (AppUtils.isValidJson(sbox)) {
            sboxData = new StringListBox(sbox);
        }
    }

    public TaskerItem(String project, String task) {
        projectName = project;
        taskName = task;
        iconName = "";
    }

    /**
     * Each value is wrapped in an opening and a closing tag, the form the string constructor reads
     * back with extractTaggedField. Null project and icon become "", but taskName is written as
     * given.
     */
    public String serialize() {
        if (projectName == null) projectName = "";
        if (iconName == null) iconName = "";

        String result = "::task::" + taskName + "::task::";
        result += "::project::" + projectName + "::project::";
        result += "::icone::" + iconName + "::icone::";
        if (sboxData != null)
            result += "::sbox::" + sboxData.toJson() + "::sbox::";
        return result;
    }

    public void setProjectAndTask(String project, String task) {
        projectName = project;
        taskName = task;
    }

    public TaskerIntent buildTaskerIntent() {
        TaskerIntent ti = new TaskerIntent(taskName);

        ArrayList<TaggedPair> variables = sboxData.getEntries();
        for (TaggedPair pair : variables) {
            AppUtils.debugLog(logTag, "getTaskerIntent " + pair.getTag(), pair.getData());
            String varname = pair.getTag();
            // Tasker variable names start with "%": "count" is sent as "%count", while "%count" is
            // sent unchanged.
            if (!varname.startsWith("%"))
                varname = "%".concat(varname);
            ti.addVariable(varname, pair.getData());
        }

        return ti;
    }

    public void sendToTasker() {
        TaskerIntent ti = buildTaskerIntent();
        MyApp.appContext.sendBroadcast(ti);
    }

    public void addVariable(String varname, String vartext) {
        sboxData.put(varname, vartext);
    }

    public void removeVariable(int index) {
        sboxData.removeAt(index);
    }

    /**
     * Passing the entry's index makes the dialog result replace this entry instead of adding a new
     * one.
     */
    public void editVariable(int index) {
        TaggedPair pair = sboxData.getEntry(index);
        showTimePicker(pair.getTag(), pair.getData(), index);
    }

    public String getTaskName() {
        return taskName;
    }

    public void setIconName(String icon) {
        iconName = icon;
    }

    public String getIconName() {
        return iconName;
    }

    public String getLabel(Context context) {
        return taskName;
    }

    /**
     * & binds tighter than |, so this reads ("set" and "watchmakerface") or "swsface". The
     * non-short-circuit operators evaluate all three contains calls.
     */
    public Boolean isFaceTask() {
        return (taskName.contains("set")&taskName.contains("watchmakerface")|taskName.contains("swsface"));
    }

    public String getFaceFileName() {
        return getFaceName() + ".jpg";
    }

    /**
     * For project "Home" and task "Lights" the key is "Home;Lights".
     */
    public String getKey() {
        return projectName + ";" + taskName;
    }

    /**
     * Face tasks load a .jpg named after the face from the face icon path. Other tasks load
     * iconName from bundled assets or from a file, and tint it with iconcolor.
     */
    public Bitmap getIconBitmap(Context context, int iconcolor) {
        String result = null;

        if (this.isFaceTask()) {
            String watchmakericonspath = context.getString(R.string.watchmakericonspath);

            String face = getFaceName();
            result = watchmakericonspath + face + ".jpg";

            AppUtils.debugLog(context, logTag, "************************************************************* getBitmap: " + face, result);

            Bitmap bmp = AppUtils.decodeBitmap(context, result, AppUtils.bitmapOptions);
            // When the face image is missing, a fetch is started, directly or by asking the watch,
            // and null is returned for now.
            if (bmp == null) {
                if (AppUtils.hasApiSupport(context))
                    AppUtils.fetchFaceIcon(context, face);
                else
                    AppUtils.sendToWatch(context, "RequestFaceIcon/" + face);
            }
            return bmp;
        } else {
            Bitmap bmp = null;
            if (AppUtils.hasApiSupport(context)) {
                // Names that contain a folder, such as "set/a", are read from "newicons/"; plain
                // names are read from "icons/".
                if (iconName.contains("/"))
                    bmp = AppUtils.loadIconFromAssets(context, "newicons/" + iconName);
                else
                    bmp = AppUtils.loadIconFromAssets(context, "icons/" + iconName);
            } else {
                bmp = AppUtils.loadIconFile(context, iconName);
            }

            if (bmp != null)
                bmp = AppUtils.tintBitmap(context, bmp, iconcolor);

            return bmp;
        }
    }

    /**
     * Handles the two patterns that isFaceTask accepts: the text after "swsface", or the text
     * between the first three characters and "watchmakerface".
     */
    public String getFaceName() {
        String result;
        if (taskName.contains("swsface")) {
            int faceindex = taskName.indexOf("swsface");
            // 7 is the length of "swsface", so "xswsfaceNight" gives "Night".
            result = taskName.substring(faceindex + 7);
        } else {
            int faceindex = taskName.indexOf("watchmakerface");
            // Assumes a three-character prefix before the face name: "setRedwatchmakerface" gives
            // "Red".
            result = taskName.substring(3, faceindex);
        }
        return result;
    }

    public void applyTask(Context context) {
        AppUtils.debugLog(context, logTag, "task", taskName);

        // On a phone with its watch connected, the task is broadcast here. Otherwise the
        // serialized item is sent to the other device (from the watch, the phone runs it).
        if (AppUtils.isWatchConnected()) {
            sendToTasker();
        } else {
            AppUtils.sendToWatch(context, "tasker/" + serialize());
        }

        if (isFaceTask()) {
            if (!AppUtils.getBoolPref("AutoRunLaunched", false)) {
                AppUtils.initAutoRun();
            }

            String facename = getFaceName();
            AppUtils.savePref("selectedwatchmakerface", facename);

            // Per-face levels are stored under the face name plus "levelon" or "leveloff". They
            // are copied to the ultradark settings only when a value has been saved, that is, when
            // it is not -1.
            int ultradarkonlevel = AppUtils.getSavedInt(facename + "levelon", -1);
            if (ultradarkonlevel != -1)
                AppUtils.saveIntSetting(context, "ultradarkonlevel", ultradarkonlevel);
            int ultradarkofflevel = AppUtils.getSavedInt(facename + "leveloff", -1);
            if (ultradarkofflevel != -1)
                AppUtils.saveIntSetting(context, "ultradarkofflevel", ultradarkofflevel);
        }
    }

    /**
     * Must run before refresh() and before any click, since it sets the views and the parentKey
     * and parentRef that the listeners and TaskerVariableListener read.
     */
    public RelativeLayout getItemView(Context ctx, String keyRef, ItemIcon itemRef) {
        AppUtils.debugLog(logTag, "getItemSettings parentref", keyRef);

        parentKey = keyRef;
        parentRef = itemRef;

        LayoutInflater inflater = LayoutInflater.from(ctx);
        RelativeLayout rlview = (RelativeLayout) inflater.inflate(R.layout.widgetsettings_itemtasker, null, false);

        taskNameView = (TextView) rlview.findViewById(R.id.taskname);
        taskNameView.setOnClickListener(new TaskNameClickListener(this, ctx));

        taskIconView = (ImageView) rlview.findViewById(R.id.taskicon);
        taskIconView.setOnClickListener(new TaskIconClickListener(this, ctx));

        ImageView addvarleft = (ImageView) rlview.findViewById(R.id.addvar);
        addvarleft.setImageBitmap(AppUtils.loadIconBitmap("addb"));
        addvarleft.setOnClickListener(new AddVariableClickListener(this));

        variablesView = (RecyclerView) rlview.findViewById(R.id.recyclerViewvariables);
        variablesView.setLayoutManager(new LinearLayoutManager(ctx));
        variablesView.setItemAnimator(new DefaultItemAnimator());

        refresh(ctx);

        return rlview;
    }

    public void refresh(Context context) {
        taskNameView.setText(this.getTaskName());
        taskIconView.setImageBitmap(this.getIconBitmap(context, Color.BLACK));

        // The adapter is replaced on every refresh while there is at least one variable, and it
        // receives this item so rows can call editVariable or removeVariable.
        if (sboxData.size2() > 0) {
            variablesAdapter = new SmartGroupsRecyclerAdapter(
                    context,
                    sboxData.getEntries(),
                    R.layout.row_list_taskervariables,
                    this);
            variablesView.setAdapter(variablesAdapter);
        }
    }

    /**
     * st and at prefill the dialog's name and text. itemIndex is the entry to replace, or -1 to
     * add a new one.
     */
    void showTimePicker(String st, String at, int itemIndex) {
        AppUtils.debugLog(logTag, "setTimeInitPicker", "setTimeInitPicker");
        TaskerVariableListener callback = new TaskerVariableListener(this);
        TaskerVariablesDialog dialog = TaskerVariablesDialog.newInstance(callback, st, at, itemIndex);
        // PhoneActivity.activityContext must hold a live Activity, because it is cast to one to
        // get the fragment manager.
        dialog.show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }
}

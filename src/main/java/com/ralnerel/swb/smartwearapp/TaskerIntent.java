/*
 * Intent with a fixed task action that names a task to run and can carry variables. Each instance
 * gets a random "id:" data URI, so two such intents are not equal under Intent.filterEquals, and
 * carries "version_number" "1.1" beside "task_name".
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Random;

public class TaskerIntent extends Intent {
    private static Random random = new Random();
    private int nextId = 0;

    public TaskerIntent() {
        super("net.dinglisch.android.tasker.ACTION_TASK");
        setTaskId();
        // The no-argument form uses a second random number as the task name, independent of the
        // one in the data URI.
        setTaskName(newTaskId());
    }

    public TaskerIntent(String taskName) {
        super("net.dinglisch.android.tasker.ACTION_TASK");
        setTaskId();
        setTaskName(taskName);
    }

    /**
     * Variables are kept as two parallel string lists in extras; each call appends one entry to
     * both, so names and values stay index-aligned.
     */
    public TaskerIntent addVariable(String name, String value) {
        ArrayList<String> names;
        ArrayList<String> values;
        if (hasExtra("varNames")) {
            names = getStringArrayListExtra("varNames");
            values = getStringArrayListExtra("varValues");
        } else {
            names = new ArrayList<String>();
            values = new ArrayList<String>();
            putStringArrayListExtra("varNames", names);
            putStringArrayListExtra("varValues", values);
        }
        names.add(name);
        values.add(value);
        return this;
    }

    private String newTaskId() {
        // One static Random serves all instances; Long.toString can give a negative value such as
        // "-42".
        return Long.toString(random.nextLong());
    }

    private void setTaskId() {
        setData(Uri.parse("id:" + newTaskId()));
    }

    private void setTaskName(String taskName) {
        putExtra("version_number", "1.1");
        putExtra("task_name", taskName);
    }
}

/*
 * Turns the face entries checked in the activity's adapter into tasks. When nothing is checked it
 * shows a "no item selected" toast. Otherwise, for each checked entry, it cuts four characters off
 * the file name and reads that path. It takes the display name from a `Watch name="` attribute in
 * that content, falling back to the full file name, and creates a face task. The names are joined
 * with blank lines and passed to showImportResult.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ApplyIconsClickListener
        implements android.view.View.OnClickListener
{
    final MakeWatchMakerTaskActivity activity;

    ApplyIconsClickListener(MakeWatchMakerTaskActivity makewatchmakertaskactivity) {
        activity = makewatchmakertaskactivity;
    }

    @Override
    public void onClick(View view) {
        // The flags are indexed in parallel with activity.faceFiles, so index l here is the same
        // face as faceFiles.get(l).
        boolean[] selected = activity.faceAdapter.getCheckedWidgets();
        Boolean noneSelected = Boolean.valueOf(true);
        int i = 0;
        // The loop first scans every flag to clear noneSelected. The work runs only once i reaches
        // selected.length, and the return there is the only exit.
        do {
                if(i >= selected.length) {
                    if (!noneSelected.booleanValue()) {
                        String setface_list_name = "";
                        for (int l = 0; l < selected.length; l++) {
                            if (selected[l]) {
                                String setface_thename = (String) activity.faceFiles.get(l);
                                // This drops the last four characters, so "classic.xml" becomes
                                // "classic". A name shorter than four characters makes substring
                                // throw.
                                String setface_name = setface_thename.substring(0, -4 + setface_thename.length());
                                AppUtils.log(activity.logTag, "seticons name", setface_thename);
                                String descriptor = AppUtils.readFileContent(setface_name);
                                // use the watch name from the descriptor when present
                                int k = descriptor.indexOf("Watch name=\"");
                                if (k > -1) {
                                    // 12 is the length of the marker text `Watch name="`. For
                                    // `<Watch name="Blue" ...>`, substr starts at `Blue" ...` and
                                    // the next quote cuts it to "Blue".
                                    String substr =  descriptor.substring(12 + k);
                                    int j = substr.indexOf("\"");
                                    if (j > -1) {
                                        // Without the marker, or with the marker but no closing
                                        // quote, the file name is used.
                                        descriptor = substr.substring(0, j);
                                    }else {descriptor = setface_thename;}
                                }else {descriptor = setface_thename;}
                                AppUtils.log(activity.logTag, "seticons thename", descriptor);
                                AppUtils.createFaceTask(MakeWatchMakerTaskActivity.appContext, descriptor, setface_name);
                                // The separator goes in only before the second and later names, so
                                // "A" then "B" gives "A\n\nB" with no leading blank lines.
                                if (!setface_list_name.equals(""))
                                {
                                    setface_list_name = setface_list_name + "\n\n";
                                }
                                setface_list_name += descriptor;
                            }
                        }

                    activity.showImportResult(setface_list_name);
                    }else{
                        AppUtils.showToast(MakeWatchMakerTaskActivity.appContext, R.string.noitemselected);
                    }
                    return;
                }else {
                    if(selected[i]) {
                        noneSelected = Boolean.valueOf(false);
                    }
                    i++;
            }
        }while(true);
    }
}

/*
 * On Done it reads the checked flags from the faces adapter. If any are set, it copies the
 * matching faceIcons entries in order into MyApp.pendingNotifs, sends "selection" to the smart
 * group fragment and closes. With none checked it shows a no-item toast.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

import com.ralnerel.swb.link.items.ItemPanel;

import java.util.ArrayList;

/**
 * Collects the checked faces and hands them to the smart group screen.
 */
class SmartGroupDoneClickListener implements View.OnClickListener {

    final SelectFacesforSmartGroupActivity activity;

    SmartGroupDoneClickListener(SelectFacesforSmartGroupActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        boolean [] selected= activity.facesAdapter.getCheckedFaces();
        // anyChecked stays true only when no flag is set; the first checked face makes it false,
        // which selects the hand-off branch.
        Boolean anyChecked=true;
        for (int f=0;f<selected.length;f++) {
            if (selected[f]) {
                anyChecked=false;
            }
        }
        if (anyChecked==false) {
            ItemPanel panel=new ItemPanel();
            ArrayList faceList= new ArrayList<>();
            for (int f = 0; f < selected.length; f++) {
                if (selected[f]) faceList.add(activity.faceIcons.get(f));
            }
            MyApp.pendingNotifs=faceList;

            AppUtils.sendMessage("SetSmartGroupFragment","selection");
            activity.finish();
        } else {
            AppUtils.showToast(SelectFacesforSmartGroupActivity.appContext, R.string.noitemselected);
        }
    }
}

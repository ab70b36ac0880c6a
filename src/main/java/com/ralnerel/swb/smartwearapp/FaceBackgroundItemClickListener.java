package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class FaceBackgroundItemClickListener implements AdapterView.OnItemClickListener {

    final SelectFaceBackgroundActivity activity;

    FaceBackgroundItemClickListener(SelectFaceBackgroundActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int positionx, long id) {
        AppStorage.log(SelectFaceBackgroundActivity.baseContext, activity.logTag,"onItemClick",activity.faces.get(positionx));
        String faceFilename =activity.faces.get(positionx);
        // Saves the choice both as current and per ref. For example, ref "2" writes key
        // "facefilename2".
        AppStorage.putString(SelectFaceBackgroundActivity.baseContext, "currentfacefilename", faceFilename);
        AppStorage.putString(SelectFaceBackgroundActivity.baseContext, "facefilename" +SelectFaceBackgroundActivity.ref, faceFilename);
        // Ref "1" notifies SetPieFragment; any other ref notifies SetWidgetsFragment.
        if (SelectFaceBackgroundActivity.ref.equals("1"))
            AppStorage.sendToReceiver(SelectFaceBackgroundActivity.baseContext, "SetPieFragment", "Message", "updateface", "reftoupdate" , SelectFaceBackgroundActivity.ref);
        else
            AppStorage.sendToReceiver(SelectFaceBackgroundActivity.baseContext, "SetWidgetsFragment", "Message", "updateface", "reftoupdate" , SelectFaceBackgroundActivity.ref);

        activity.finish();
    }

}

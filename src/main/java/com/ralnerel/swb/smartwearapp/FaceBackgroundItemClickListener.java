/*
 * Handles a tap on a face background entry. It takes the filename at the tapped position and
 * stores it both as the current face filename and under a key suffixed with the static ref. It
 * then tells a fragment receiver to refresh that ref and closes the screen.
 */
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
        AppUtils.log(SelectFaceBackgroundActivity.baseContext, activity.logTag,"onItemClick",activity.faces.get(positionx));
        String faceFilename =activity.faces.get(positionx);
        AppUtils.putString(SelectFaceBackgroundActivity.baseContext, "currentfacefilename", faceFilename);
        AppUtils.putString(SelectFaceBackgroundActivity.baseContext, "facefilename" +SelectFaceBackgroundActivity.ref, faceFilename);
        // Ref "1" is routed to the pie fragment receiver and any other ref goes to the widgets
        // fragment; for example, ref "2" writes facefilename2 and notifies SetWidgetsFragment.
        if (SelectFaceBackgroundActivity.ref.equals("1"))
            AppUtils.sendToReceiver(SelectFaceBackgroundActivity.baseContext, "SetPieFragment", "Message", "updateface", "reftoupdate" , SelectFaceBackgroundActivity.ref);
        else
            AppUtils.sendToReceiver(SelectFaceBackgroundActivity.baseContext, "SetWidgetsFragment", "Message", "updateface", "reftoupdate" , SelectFaceBackgroundActivity.ref);

        activity.finish();
    }

}

/*
 * On click, sends "behaviourset" to SetWidgetsFragment and then closes the activity;
 * SetWidgetsReceiver answers it by reloading the edited widget.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class BehaviourDoneClickListener implements View.OnClickListener {
    final SetWidgetBehaviourActivity activity;

    BehaviourDoneClickListener(SetWidgetBehaviourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(SetWidgetBehaviourActivity.baseContext, "SetWidgetsFragment", "Message", "behaviourset");
        activity.finish();
    }
}

/*
 * Finishes pattern editing: with at least one pattern it delivers the result and closes the
 * activity; with none it shows a toast and stays open.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class VibratePatternDoneClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    VibratePatternDoneClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.patterns.size() > 0) {
            // "pref" saves the code as the vibrate setting and asks SetStealthActivity to refresh
            // its text; any other action sends the serialized pattern to
            // SelectVibratePatternActivity as "newpattern".
            if (activity.action.equals("pref")) {
                AppUtils.saveVibratePattern(activity.appContext, activity.pattern.getCode());
                AppUtils.sendMessage(activity.appContext, "SetStealthActivity", "Message", "refreshtext");
            } else {
                AppUtils.sendMessageWithExtra(activity.appContext, "SelectVibratePatternActivity", "Message", "newpattern", "data", activity.pattern.serialize());
            }

            activity.finish();
        } else {
            AppUtils.showToast(activity.appContext, R.string.addvibratepatternsfirst);
        }
    }
}

/*
 * Click handler for the dismiss control of the send-feedback banner in PhoneActivity. It hides the
 * layout it was given and saves "sendfeedbackshown" as true in the app's preferences through
 * AppUtils.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.RelativeLayout;

class FeedbackDismissListener implements View.OnClickListener
{
    final PhoneActivity activity;
    final RelativeLayout layout;

    FeedbackDismissListener(PhoneActivity activity, RelativeLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.setVisibility(View.GONE);
        AppUtils.saveBoolean(PhoneActivity.appContext, "sendfeedbackshown", true);
    }
}

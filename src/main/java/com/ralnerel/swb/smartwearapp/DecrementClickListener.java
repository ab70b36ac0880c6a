/*
 * Lowers an integer setting stored in preferences by a fixed step when its button is clicked, and
 * refreshes the row title for two known setting keys. The owner adapter supplies the Context, and
 * titleView is the row whose R.id.title TextView gets relabelled.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.TextView;

public class DecrementClickListener implements View.OnClickListener {
    final OptionsListAdapter owner;
    final String prefKey;
    final ConfItemLine setting;
    final int baseValue;
    final View titleView;

    public DecrementClickListener(OptionsListAdapter owner, String prefKey, ConfItemLine setting, int baseValue, View titleView) {
        this.owner = owner;
        this.prefKey = prefKey;
        this.setting = setting;
        this.baseValue = baseValue;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // The current value is read as an int, while the write below stores it as a string under
        // the same key.
        int val = AppUtils.getIntPref(this.owner.context, this.prefKey, this.setting.getOptions());
        // step down only while the result stays non-negative
        if (val - this.baseValue > -1) {
            // With baseValue 5, a stored 3 would give -2 and the click does nothing; a stored 5
            // becomes 0 and is saved.
            val -= this.baseValue;
            AppUtils.setStringPref(this.owner.context, this.prefKey, String.valueOf(val));
            // Only these two keys relabel the title; any other setting is saved silently. The
            // strength label shows val times 50 ms, so 4 reads 200 ms.
            if (this.setting.getKey().equals("swipedist_distance")) {
                ((TextView) this.titleView.findViewById(R.id.title)).setText(AppUtils.getStringPref(this.owner.context, this.prefKey, "30") + this.owner.context.getString(R.string.distancepourc));
            } else if (this.setting.getKey().equals("addvibrate_strengh")) {
                ((TextView) this.titleView.findViewById(R.id.title)).setText(this.owner.context.getString(R.string.strength) + ": " + String.valueOf(val * 50) + " ms");
            }
        }
    }
}

/*
 * Handles the plus button of a moinsplus line. It raises the plain preference named by name by the
 * step pas and stores the result as a string. For the distance and strength keys it then rewrites
 * the row title. Unlike the minus button, it has no bound.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.ConfItemLine;
import com.ralnerel.swb.smartwearapp.R;

class PlusClickListener implements View.OnClickListener {

    final OptionsListAdapter outer;
    final String name;
    final ConfItemLine option;
    final int pas;
    final View view;

    @Override
    public void onClick(View arg0) {
        // The line's options give the default when nothing is stored yet.
        int val = AppUtils.getPrefInt(outer.context, name, option.getOptions());
        val += pas;
        int nval = val;
        AppUtils.setPrefString(outer.context, name, String.valueOf(nval));
        // The distance title reads the stored value again, with "30" as a fallback, and then
        // appends the distance text.
        if (option.getKey().equals("swipedist_distance")) {
            ((TextView) view.findViewById(R.id.title)).setText(AppUtils.getPrefString(outer.context, name, "30") + outer.context.getString(R.string.distancepourc));
        } else if (option.getKey().equals("addvibrate_strengh")) {
            ((TextView) view.findViewById(R.id.title)).setText(outer.context.getString(R.string.strength) + ": " + String.valueOf(nval * 50) + " ms");
        }

    }

    PlusClickListener(OptionsListAdapter adapter, String string, ConfItemLine optionconfig, int i, View rowView) {
        outer = adapter;
        name = string;
        option = optionconfig;
        pas = i;
        view = rowView;
    }
}

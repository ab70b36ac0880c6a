/*
 * Handles the minus button of a moinsplus line. It lowers the plain preference named by name by
 * the step pas, with the line's options as the default. For the distance and strength keys it then
 * rewrites the row's title with the new value. The item behaviour is not touched, and
 * saveAndRefresh is not called.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.ConfItemLine;
import com.ralnerel.swb.smartwearapp.R;

class MinusClickListener implements View.OnClickListener {

    final OptionsListAdapter outer;
    final String name;
    final ConfItemLine option;
    final int pas;
    final View view;


    @Override
    public void onClick(View arg0) {

        int val = AppUtils.getPrefInt(outer.context, name, option.getOptions());
        // never goes below zero
        if (val - pas > -1) {
            int nval = val - pas;
            AppUtils.setPrefString(outer.context, name, String.valueOf(nval));
            // Only these two keys change the title; for any other key the stored value changes but
            // the row text stays as it is.
            if (option.getKey().equals("swipedist_distance")) {
                ((TextView) view.findViewById(R.id.title)).setText(AppUtils.getPrefString(outer.context, name, "30") + outer.context.getString(R.string.distancepourc));
            } else if (option.getKey().equals("addvibrate_strengh")) {
                ((TextView) view.findViewById(R.id.title)).setText(outer.context.getString(R.string.strength) + ": " + String.valueOf(nval * 50) + " ms");
            }
        }

    }

    MinusClickListener(OptionsListAdapter adapter, String string, ConfItemLine optionconfig, int i, View rowView) {
        outer = adapter;
        name = string;
        option = optionconfig;
        pas = i;
        view = rowView;
    }
}

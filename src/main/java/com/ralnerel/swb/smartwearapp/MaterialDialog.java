/*
 * Builder for a custom-styled dialog: callers set a title, message and buttons, then call show.
 * The first show creates a MaterialDialogWindow, which builds and shows an AlertDialog and copies
 * these fields into its layout. Later show calls redisplay that same dialog. Title and message
 * setters also forward to the window once it exists, while buttons and the other fields are read
 * only at that first show.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MaterialDialog{
    Button negativeButton;
    Context context;
    CharSequence title;
    int backgroundRes;
    Drawable background;
    int titleRes;
    CharSequence message;
    int messageRes;
    /**
     * Shared with MaterialDialogWindow, which resets its margins when a positive button already
     * sits in the button row.
     */
    LinearLayout.LayoutParams buttonParams;
    Button positiveButton;
    boolean cancelable;
    /**
     * Assigned by MaterialDialogWindow's constructor, so dismiss may only be called after show.
     */
    AlertDialog dialog;
    View customView;

    public void show(){
        if (!shown){
            presenter = new MaterialDialogWindow(this);
        }else {
            dialog.show();
        }
        shown = true;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    private boolean shown = false;

    View contentView;
    private MaterialDialogWindow presenter;
    DialogInterface.OnDismissListener dismissListener;


    public MaterialDialog(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels rounded to the nearest pixel: at density 1.5, dp(9) is 13.5 + 0.5 =
     * 14.
     */
    int dp(float value) {
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5F);
    }

    private static boolean isLollipopOrLater(){
        return Build.VERSION.SDK_INT >= 21;
    }

    public MaterialDialog setTitle(int title){
        this.titleRes = title;
        // Before the first show the value is only stored; afterwards it is also pushed straight to
        // the visible title view.
        if (presenter != null) {
            presenter.setTitle(title);
        }
        return this;
    }

    public MaterialDialog setTitle(CharSequence title){
        this.title = title;
        if (presenter != null){
            presenter.setTitle(title);
        }
        return this;
    }

    public MaterialDialog setMessage(int message){
        this.messageRes = message;
        if (this.presenter != null) {
            this.presenter.setMessage(message);
        }
        return this;
    }

    public MaterialDialog setMessage(CharSequence message){
        this.message = message;
        if (this.presenter != null) {
            this.presenter.setMessage(message);
        }
        return this;
    }

    public MaterialDialog setPositiveButton(int text, View.OnClickListener onClickListener){
        this.positiveButton = new Button(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        this.positiveButton.setLayoutParams(params);
        this.positiveButton.setBackgroundResource(R.drawable.button);
        this.positiveButton.setTextColor(Color.argb(255, 35, 159, 242));
        this.positiveButton.setText(text);
        // 17 is Gravity.CENTER, and -2 above is WRAP_CONTENT.
        this.positiveButton.setGravity(17);
        this.positiveButton.setTextSize(14.0F);
        // Replaces the params set above: wrap-content with margins of 2 dp left, 12 dp right and 9
        // dp bottom.
        params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(this.dp(2.0F), 0, this.dp(12.0F), this.dp(9.0F));
        this.positiveButton.setLayoutParams(params);
        this.positiveButton.setOnClickListener(onClickListener);
        // On API 21 and later, the drawable background set above is replaced by a transparent one.
        if (isLollipopOrLater()) {
            this.positiveButton.setBackgroundResource(android.R.color.transparent);
        }

        return this;
    }

    public MaterialDialog setNegativeButton(int text, View.OnClickListener onClickListener) {
        this.negativeButton = new Button(this.context);
        // Kept in a field with no margins, so the window can set them depending on whether a
        // positive button comes first.
        this.buttonParams = new LinearLayout.LayoutParams(-2, -2);
        this.negativeButton.setLayoutParams(this.buttonParams);
        this.negativeButton.setBackgroundResource(R.drawable.button);
        this.negativeButton.setText(text);
        this.negativeButton.setTextColor(Color.argb(222, 0, 0, 0));
        this.negativeButton.setTextSize(14.0F);
        this.negativeButton.setGravity(17);
        this.negativeButton.setOnClickListener(onClickListener);
        if (isLollipopOrLater()) {
            this.negativeButton.setBackgroundResource(android.R.color.transparent);
        }

        return this;
    }

    /**
     * Sizes a ListView to show every row at once. It sums each row's measured height and adds one
     * divider between neighbours, so three 48 px rows with 2 px dividers give 148 px. A list with
     * no adapter is left unchanged, and an empty adapter gives a height of 0.
     */
    public static void setListHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;

            int i;
            for(i = 0; i < listAdapter.getCount(); ++i) {
                View listItem = listAdapter.getView(i, (View)null, listView);
                // Measuring with zero specs lets each row take its natural size.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }

    }

}

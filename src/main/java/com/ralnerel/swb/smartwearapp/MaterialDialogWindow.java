/*
 * Turns a MaterialDialog's settings into a visible dialog. The constructor creates and shows an
 * AlertDialog and puts the inflated material layout into its window. It then applies the builder's
 * custom view, title, message, buttons, background, content view, cancel-on-outside-touch and
 * dismiss listener, in that order. The setters update views looked up once in the constructor, and
 * MaterialDialog forwards later title and message changes here.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class MaterialDialogWindow {
    private LinearLayout buttonLayout;
    private TextView titleView;
    final MaterialDialog builder;
    private Window window;
    private TextView messageView;

    MaterialDialogWindow(MaterialDialog builder) {
        this.builder = builder;
        builder.dialog = (new AlertDialog.Builder(builder.context)).create();
        // The dialog is shown first, so its window exists before it is styled and given content.
        builder.dialog.show();
        // 131080 combines FLAG_ALT_FOCUSABLE_IM (131072) and FLAG_NOT_FOCUSABLE (8); clearing
        // them, together with soft-input mode 4 (SOFT_INPUT_STATE_VISIBLE), lets fields in the
        // dialog take focus and bring up the keyboard.
        builder.dialog.getWindow().clearFlags(131080);
        builder.dialog.getWindow().setSoftInputMode(4);
        this.window = builder.dialog.getWindow();

        View inflate = LayoutInflater.from(builder.context).inflate(R.layout.layout_materialdialog, (ViewGroup) null);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);

        window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
        window.setContentView(inflate);

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(-2, -2, 2002, 131072, -3);
        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);
        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
        if (builder.customView != null) {
            LinearLayout contentView = (LinearLayout) window.findViewById(R.id.contentView);
            contentView.removeAllViews();
            contentView.addView(builder.customView);
        }

        // The resource title is applied first, so when both forms are set the CharSequence title
        // wins. With neither set, the title view is hidden (8 is View.GONE).
        if (builder.titleRes != 0) {
            this.setTitle(builder.titleRes);
        }

        if (builder.title != null) {
            this.setTitle(builder.title);
        }

        if (builder.title == null && builder.titleRes == 0) {
            this.titleView.setVisibility(8);
        }

        // Messages follow the same order, but the message view stays visible when no message is
        // set.
        if (builder.messageRes != 0) {
            this.setMessage(builder.messageRes);
        }

        if (builder.message != null) {
            this.setMessage(builder.message);
        }

        if (builder.positiveButton != null){
            this.buttonLayout.addView(builder.positiveButton);
        }



        // After a positive button, the negative one is inserted at index 1 with 12 dp left and 9
        // dp bottom margins. On its own, it keeps the margin-free params from setNegativeButton.
        if (builder.buttonParams != null && builder.negativeButton != null) {
            if (this.buttonLayout.getChildCount() > 0) {
                builder.buttonParams.setMargins(builder.dp(12.0F), builder.dp(0.0F), builder.dp(0.0F), builder.dp(9.0F));
                builder.negativeButton.setLayoutParams(builder.buttonParams);
                this.buttonLayout.addView(builder.negativeButton, 1);
            } else {
                builder.negativeButton.setLayoutParams(builder.buttonParams);
                this.buttonLayout.addView(builder.negativeButton);
            }
        }

        if (builder.backgroundRes != 0) {
            ((LinearLayout)this.window.findViewById(R.id.material_background)).setBackgroundResource(builder.backgroundRes);
        }

        // Applied after the resource, so a background drawable overrides a background resource.
        if (builder.background != null) {
            ((LinearLayout)this.window.findViewById(R.id.material_background)).setBackground(builder.background);
        }

        if (builder.contentView != null){
            this.setContentView(builder.contentView);
        }

        builder.dialog.setCanceledOnTouchOutside(builder.cancelable);
        if (builder.dismissListener != null){
            builder.dialog.setOnDismissListener(builder.dismissListener);
        }


    }

    public void setTitle(int title){
        this.titleView.setText(title);
    }

    public void setTitle(CharSequence title){
        this.titleView.setText(title);
    }

    public void setMessage(int message){
        this.messageView.setText(message);
    }

    public void setMessage(CharSequence message){
        this.messageView.setText(message);
    }

    /**
     * Fills the content area with the given view, match-parent in both directions, and first
     * resizes a ListView to fit all its rows. The area holds only this view afterwards, so the
     * loop focuses the view itself when it is an AutoCompleteTextView.
     */
    public void setContentView(View view){
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if (view instanceof ListView) {
            MaterialDialog.setListHeightBasedOnChildren((ListView)view);
        }

        LinearLayout content = (LinearLayout)window.findViewById(R.id.message_content_view);
        if (content != null) {
            content.removeAllViews();
            content.addView(view);
        }

        for(int i = 0; i < content.getChildCount(); ++i) {
            if (content.getChildAt(i) instanceof AutoCompleteTextView) {
                AutoCompleteTextView et = (AutoCompleteTextView)content.getChildAt(i);
                et.setFocusable(true);
                et.requestFocus();
                et.setFocusableInTouchMode(true);
            }
        }

    }
}

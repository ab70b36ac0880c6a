/*
 * Builds a row of three keyboard-type buttons from kb_kbtype_layout and labels them from the type
 * string given at construction. The constructor calls initViews right away; it wires each icon to
 * a click listener and a long-click listener that send the button index and keyboardType onward.
 * applyKeyboardType then fills in labels or icons. getView returns the same inflated root each
 * time.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class KeyboardTypeView {
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    RelativeLayout row1, row2, row3;
    ImageView icon1, icon2, icon3;
    TextView label1, label2, label3;
    View rootView;
    /**
     * Every button listener reads keyboardType when it fires; the labels are chosen from it only
     * once, during the first initViews.
     */
    String keyboardType, text = "";

    public KeyboardTypeView(Context context, String inputKeyboardType) {
        keyboardType = inputKeyboardType;
        initViews(context);
    }

    public void initViews(Context context){
        // The null check means inflation and listener wiring happen at most once; later calls,
        // including those from getView, do nothing.
        if (rootView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the caller must attach the returned root to a container
            // itself.
            rootView = inflater.inflate(R.layout.kb_kbtype_layout, null, false);

            row1 = (RelativeLayout) rootView.findViewById(R.id.r1);
            row2 = (RelativeLayout) rootView.findViewById(R.id.r2);
            row3 = (RelativeLayout) rootView.findViewById(R.id.r3);
            leftLayout = (LinearLayout)rootView.findViewById(R.id.l1);
            rightLayout = (LinearLayout)rootView.findViewById(R.id.l2);
            icon1 = (ImageView)rootView.findViewById(R.id.b1);
            icon2 = (ImageView)rootView.findViewById(R.id.b2);
            icon3 = (ImageView)rootView.findViewById(R.id.b3);
            label1 = (TextView)rootView.findViewById(R.id.t1);
            label2 = (TextView)rootView.findViewById(R.id.t2);
            label3 = (TextView)rootView.findViewById(R.id.t3);

            icon1.setOnClickListener(new KeyboardTypeButton1ClickListener(this, context));
            icon2.setOnClickListener(new KeyboardTypeButton2ClickListener(this, context));
            icon3.setOnClickListener(new KeyboardTypeButton3ClickListener(this, context));

            icon1.setOnLongClickListener(new KeyboardTypeButton1LongClickListener(this, context));
            icon2.setOnLongClickListener(new KeyboardTypeButton2LongClickListener(this, context));
            icon3.setOnLongClickListener(new KeyboardTypeButton3LongClickListener(this, context));

            // Runs last because each branch writes to labels or icons looked up above.
            applyKeyboardType(context);
        }
    }

    private void applyKeyboardType(Context context){
        // A type that matches no case keeps the layout's own labels and images; a null type makes
        // the String switch throw NullPointerException.
        switch (keyboardType) {
            case "kbtypes":
            {
                label1.setText("abc");
                label2.setText("123");
                // Here the third button shows the image named "smiling" instead of a text label.
                icon3.setImageBitmap(AppUtils.getBitmap(context, "smiling"));
                break;
            }
            case "kbtypesweb":
            {
                label1.setText("abc");
                label2.setText("123");
                label3.setText(".com");
                break;
            }
            case "kbweb":
            {
                label1.setText("www.");
                label2.setText("/");
                label3.setText(".");
                break;
            }
            case "kbutil1":
            {
                // This type puts images on all three buttons and sets no labels.
                icon1.setImageBitmap(AppUtils.getBitmap(context, "backspace"));
                icon2.setImageBitmap(AppUtils.getBitmap(context, "clear"));
                icon3.setImageBitmap(AppUtils.getBitmap(context, "send"));
                break;
            }
        }
    }
    public View getView(Context context){
        if (rootView == null) {
            initViews(context);
        }
        return rootView;
    }
}

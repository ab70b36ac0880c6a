/*
 * Extends EditText so that every selection change is passed to each SelectionListener registered
 * through addSelectionListener, in registration order, with the new start and end offsets.
 */
package com.ralnerel.swb.link.Views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that notifies registered listeners when the selection changes
 */
public class GetCursorPosEditText extends EditText {
    /**
     * Raw list holding only SelectionListener objects; duplicates are kept, so a listener added
     * twice is called twice.
     */
    private List listeners = new ArrayList();

    public GetCursorPosEditText(Context context) {
        super(context);
    }

    public GetCursorPosEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetCursorPosEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GetCursorPosEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void addSelectionListener(SelectionListener listener) {
        listeners.add(listener);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {

        // may be called from the super constructor before the field is initialised
        if (listeners == null) {
            // A list made here during the super constructor is replaced when the field initializer
            // runs afterwards, so listeners only accumulate after construction.
            listeners = new ArrayList();
        }
        for (Object listener : listeners) {
            ((SelectionListener) listener).onSelectionChanged(selStart, selEnd);
        }
    }

}

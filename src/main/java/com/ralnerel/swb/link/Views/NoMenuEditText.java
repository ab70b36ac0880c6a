/*
 * EditText that always reports suggestions as disabled; each constructor stores its Context and
 * then calls init, whose body is empty.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * an edittext with no predictive writing options
 */
public class NoMenuEditText extends EditText {
    private final Context context;

    public NoMenuEditText(Context c) {
        super(c);
        context = c;
        init();
    }

    public NoMenuEditText(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        init();
    }

    public NoMenuEditText(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        context = c;
        init();

    }

    private void init() {
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Returned regardless of input type, so TextView's own suggestion handling treats this
        // field as having none.
        return false;
    }

}

/*
 * Stand-in for FABToolbarLayout of the fab-toolbar library
 * (com.github.fafaldo.fabtoolbar.widget), which no registry serves, written from the app's callers.
 * A frame holding a round button (its first child) and a toolbar (its second child): a tap on the
 * button opens the toolbar in its place; hide() closes the toolbar and shows the button again;
 * isToolbar() tells whether the toolbar is open. a() is the obfuscated name of hide().
 */
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FABToolbarLayout extends FrameLayout {

    private boolean toolbarShown;

    public FABToolbarLayout(Context context) {
        this(context, null);
    }

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show();
                }
            });
            getChildAt(1).setVisibility(View.GONE);
        }
    }

    public boolean isToolbar() {
        return toolbarShown;
    }

    public void show() {
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(View.INVISIBLE);
            getChildAt(1).setVisibility(View.VISIBLE);
            toolbarShown = true;
        }
    }

    public void hide() {
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(View.GONE);
            getChildAt(0).setVisibility(View.VISIBLE);
        }
        toolbarShown = false;
    }

    public void a() {
        hide();
    }
}

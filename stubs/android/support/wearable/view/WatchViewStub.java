/*
 * Stand-in for WatchViewStub of the Wear support library (android.support.wearable.view), whose
 * artifact no registry serves, written from the app's one caller, which hands it the window insets
 * through onApplyWindowInsets (a member every View has). A frame that holds the screen's layout.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {

    public WatchViewStub(Context context) {
        this(context, null);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for DrawerView of the material-drawer library (here in the package
 * heinrichreimersoftware.material_drawer, as the app names it), which no registry serves, written
 * from the app's callers. A vertical list for a navigation drawer: the views the layout puts inside
 * it (a header) come first; a(item) adds a row with the item's image and text whose tap calls the
 * item's listener with the item and its position among the items; a() adds a divider line.
 */
package heinrichreimersoftware.material_drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import heinrichreimersoftware.material_drawer.a.b;

import java.util.ArrayList;
import java.util.List;

public class DrawerView extends LinearLayout {

    private final List<b> items = new ArrayList<b>();

    public DrawerView(Context context) {
        this(context, null);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Adds a row for the item. */
    public void a(final b item) {
        final int position = items.size();
        items.add(item);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));
        row.setPadding(dp(16), 0, dp(16), 0);
        row.setClickable(true);

        ImageView image = new ImageView(getContext());
        image.setImageDrawable(item.getImage());
        row.addView(image, new LayoutParams(dp(24), dp(24)));

        TextView text = new TextView(getContext());
        text.setText(item.getText());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(dp(32), 0, 0, 0);
        row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getListener() != null) {
                    item.getListener().a(item, position);
                }
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a divider line. */
    public void a() {
        View divider = new View(getContext());
        divider.setBackgroundColor(0x1F000000);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
        params.setMargins(0, dp(8), 0, dp(8));
        addView(divider, params);
    }
}

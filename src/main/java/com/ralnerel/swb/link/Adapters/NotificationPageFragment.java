/*
 * Shows one page with an open-on-phone button for a notification identified by a string id.
 * newInstance stores the id in the fragment arguments. onCreate reads it back along with the host
 * activity and the theme settings. onCreateView runs after onCreate, builds a WearNotification
 * from the id and styles the title with those settings. Tapping the icon hands the fragment to
 * OpenOnPhoneClickListener, which reads its context and notificationPage.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class NotificationPageFragment extends Fragment {
    private String tag = "";
    /**
     * Per instance. Each onCreate sets it from its own argument, and onCreateView uses this
     * fragment's value.
     */
    private String swappId;
    private ThemeSettings styles;
    Context context;
    WearNotification notificationPage;
    ImageView iconView;
    TextView titleView;

    /**
     * Passing the id through the arguments bundle, rather than a field, lets it survive when the
     * system recreates the fragment from saved state.
     */
    public static NotificationPageFragment newInstance(String id) {
        NotificationPageFragment fragment = new NotificationPageFragment();
        final Bundle args = new Bundle();
        args.putString("swappid", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so it has to
     * stay.
     */
    public NotificationPageFragment() {
     }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swappId = getArguments().getString("swappid");
        context = getActivity();
        styles = AppUtils.getThemeSettings(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup rootView;
        rootView = (ViewGroup) inflater.inflate(
                R.layout.notificationbutton_wear, container, false);

        tag = "NotificationPageFragment";
        notificationPage = new WearNotification(swappId);
        iconView = (ImageView) rootView.findViewById(R.id.icone);
        iconView.setImageBitmap(AppUtils.getIcon(context, "open_on_phone"));
        iconView.setOnClickListener(new OpenOnPhoneClickListener(this));
        titleView = (TextView)rootView.findViewById(R.id.titre);
        titleView.setTypeface(styles.getTypeface(context, "notificationbutton"));
        titleView.setTextColor(styles.getThemeColor( context, "notificationbutton"));
        titleView.setText(R.string.common_open_on_phone);
        return rootView;
    }
}

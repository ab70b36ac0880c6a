/*
 * Builds one page of the notification pager from a notification id. newInstance stores the id in
 * the argument bundle. onCreate reads it back, along with the activity context and theme settings.
 * onCreateView needs all three: it rebuilds the notification, styles the text views and makes
 * exactly one of two scroll views visible, one for text only and one for a photo. On the text
 * path, adjustTextSize then sets line limits and text sizes from the message length.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class NotificationPageFragment2 extends Fragment {

	
	/**
	 * Per instance, so each instance's onCreateView uses the id read in its own onCreate.
	 */
	private String swappId;
	String title;
	String text;
	ScrollView scrollView;
	ScrollView scrollView2;
	WearNotification notification;
	private Context context;
	RelativeLayout background2Layout;
	RelativeLayout spaceLayout;
	RelativeLayout space3Layout;
	RelativeLayout photoLayout;
	ImageView imageView;
	ImageView imageViewV;
	ImageView iconView;
	ImageView icon2View;
	TextView titleView;
	TextView textView;
	TextView contactView;
	private ThemeSettings settings;
	
	private String logTag= "";

	/**
	 * The id goes into the argument bundle rather than a constructor so the framework can recreate
	 * the fragment with the same id; onCreate reads it back under the same "swappid" key.
	 */
	public static NotificationPageFragment2 newInstance(String swappid) {
	    NotificationPageFragment2 f = new NotificationPageFragment2();

	    Bundle args = new Bundle();
	    args.putString("swappid", swappid);

	    f.setArguments(args);

	    return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Needs the fragment to have been made through newInstance, so that the argument bundle
	    // exists and holds this key.
	    swappId = getArguments().getString("swappid");
	    context = getActivity();
	    settings = AppUtils.getThemeSettings(context);
	    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
	    
	    ViewGroup root = (ViewGroup) inflater.inflate(
	            R.layout.notification_wear, container, false);
	    logTag = "NotificationPageFragment";

	    // title and text are kept in fields because adjustTextSize reads text after this method
	    // has set it.
	    notification = new WearNotification(swappId);
	    title = notification.getTitle();
		text = notification.getMessage();
		
		scrollView= (ScrollView) root.findViewById(R.id.scrollView);
		scrollView2= (ScrollView) root.findViewById(R.id.scrollView2);
		background2Layout = (RelativeLayout) root.findViewById(R.id.background2);
		spaceLayout = (RelativeLayout) root.findViewById(R.id.space);
		photoLayout = (RelativeLayout) root.findViewById(R.id.photolayout);
		space3Layout = (RelativeLayout) root.findViewById(R.id.space3);
		iconView = (ImageView) root.findViewById(R.id.icone);
		icon2View = (ImageView) root.findViewById(R.id.icone2);
		imageView = (ImageView) root.findViewById(R.id.image);
		imageViewV = (ImageView) root.findViewById(R.id.imageV);

		titleView = (TextView) root.findViewById(R.id.titre);
		titleView.setTypeface(settings.getTypeface(context, "notificationtitle"));
		titleView.setTextColor(settings.getThemeColor(context, "notificationtitle"));

		textView = (TextView) root.findViewById(R.id.text);
		textView.setTypeface(settings.getTypeface(context, "notificationtexte"));
		textView.setTextColor(settings.getThemeColor(context, "notificationtexte"));

		contactView = (TextView) root.findViewById(R.id.contact);
		contactView.setTypeface(settings.getTypeface(context, "notificationlisttitle"));
		contactView.setTextColor(settings.getThemeColor(context, "notificationtitle"));

		// Both spacer layouts are shown in every case; only their height changes, 40 scaled units
		// on large screens and 25 otherwise.
		if (AppUtils.isLargeScreen()) {
			spaceLayout.setVisibility(View.VISIBLE);
			spaceLayout.getLayoutParams().height = AppUtils.scaledSize(context,40);
			space3Layout.setVisibility(View.VISIBLE);
			space3Layout.getLayoutParams().height = AppUtils.scaledSize(context,40);
		}else {
			spaceLayout.setVisibility(View.VISIBLE);
			spaceLayout.getLayoutParams().height = AppUtils.scaledSize(context,25);
			space3Layout.setVisibility(View.VISIBLE);
			space3Layout.getLayoutParams().height = AppUtils.scaledSize(context,25);
		}
		// An empty photo path selects the text layout (scrollView) and fills the title, message
		// and app icon. Any other value is loaded as a bitmap and selects the photo layout
		// (scrollView2).
		if (notification.getPhoto().equals("")) {

			scrollView2.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			titleView.setText(notification.getTitle());
			textView.setText(notification.getMessage());
			iconView.setImageBitmap(notification.getAppIcon(context));

			

			adjustTextSize();
		} else {
			Bitmap photo = AppUtils.loadBitmap(notification.getPhoto());
			AppUtils.debugLog(context, logTag, "photo.getHeight()", photo.getHeight());
			AppUtils.debugLog(context, logTag, "photo.getWidth()", photo.getWidth());
			
			// Photos taller than they are wide go to imageView, and all others, square ones
			// included, go to imageViewV; the unused view is hidden. For example, 600x800 goes to
			// imageView and 800x800 goes to imageViewV.
			if (photo.getHeight() > photo.getWidth()) {
				imageView.setImageBitmap(photo);
				imageViewV.setVisibility(View.GONE);
			} else {
				imageViewV.setImageBitmap(photo);
				imageView.setVisibility(View.GONE);
			}
			scrollView2.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			
			icon2View.setImageBitmap(notification.getAppIcon(context));
			
			// The photo layout shows the notification title as the contact line, next to the
			// second icon, and shows no message text.
			contactView.setText(notification.getTitle());
			
		}
		
		return root;
	}


	/**
	 * Both the title's line count and the message's size come from the length of the message text.
	 * When the title gets two lines, lines starts at -1, so in the 30–59 range the message gets
	 * one line fewer. For example, a 45-character message gives the title 2 lines and the message
	 * 3 lines at scaled size 20. A 25-character message gives the title 1 line and the message 3
	 * lines at size 30.
	 */
	private void adjustTextSize() {
		
		int lines=0;
		int nbchar = text.length();
		AppUtils.debugLog(context, logTag, "texts.length()", text.length());
		int linestitle=0;
		
		if (nbchar < 30) {
			
			titleView.setMaxLines(1);
			titleView.setTextSize(AppUtils.scaledSize(context, 10));
			linestitle = 1;
		} else {
			titleView.setMaxLines(2);
			titleView.setTextSize(AppUtils.scaledSize(context, 10));
			lines = -1;
			linestitle = 2;
		}
		
		int nbchar1 = text.length();
		AppUtils.debugLog(context, logTag, "texts.length()1", text.length());

		// Shorter messages get fewer lines and larger text. The under-4 and under-10 branches set
		// fixed line counts that ignore lines.
		if (nbchar1 < 4) {
			textView.setMaxLines(1);
			textView.setTextSize(AppUtils.scaledSize(context, 60));
			
		} else if (nbchar1 < 10) {
			textView.setMaxLines(2);
			textView.setTextSize(AppUtils.scaledSize(context, 40));
			
		
		} else if (nbchar1 < 20) {
			lines = lines + 2;
			textView.setMaxLines(lines);
			textView.setTextSize(AppUtils.scaledSize(context, 35));
		} else if (nbchar1 < 30) {
			lines = lines + 3;
			textView.setMaxLines(lines);
			textView.setTextSize(AppUtils.scaledSize(context, 30));
		} else if (nbchar1 < 60) {
			
			lines = lines + 4;
			textView.setMaxLines(lines);
			
			if (linestitle==2) {
				textView.setTextSize(AppUtils.scaledSize(context, 20));
			} else {
				textView.setTextSize(AppUtils.scaledSize(context, 25));
			}
			
			
		} else {
			// Messages of 60 characters or more get one line per 15 characters, rounded down, and
			// keep their existing text size; 90 characters gives 6 lines.
			textView.setMaxLines(nbchar1/15);
			Log.v("lines text",  String.valueOf(nbchar1/15));	
		}


	}

}

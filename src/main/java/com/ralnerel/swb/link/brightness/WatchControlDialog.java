/*
 * Shows five control rows in an untitled dialog: connection, battery level, battery time left,
 * quick stay-on and luminosity. AppUtils.setupControlLayout fills each row using its own key.
 * onCreateView binds and fills the rows, then listens for local broadcasts on the
 * WatchControlDialog action and for EventBus events; onDestroyView undoes both registrations.
 * SetBrightnessDialog sends updatebright here, so only the luminosity row is redrawn after a
 * brightness change.
 */
package com.ralnerel.swb.link.brightness;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.event.records.MessageOnlyRecord;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchControlDialog extends DialogFragment {
	private Activity activity;

	String tag="WatchControlDialog";
	/**
	 * Becomes true once the view has been created and is read through getReady; nothing sets it
	 * back to false.
	 */
	Boolean ready=false;
		Context context;

	RelativeLayout connectionLayout,batteryLayout,batteryTimeLayout,quickStayOnLayout,luminosityLayout;
	List items=new ArrayList<>();
	public void setActivity(final Activity activity) {
		this.activity = activity;
	}

	public static WatchControlDialog newInstance(Activity activity) {
		WatchControlDialog f = new WatchControlDialog();
		f.setActivity(activity);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
		ready=true;
		View view = inflater.inflate(R.layout.dialog_watchcontrol, null);
		// Taken from PhoneActivity's static field and reused in onDestroyView, so the receiver is
		// unregistered with the same context it was registered with.
		context= PhoneActivity.activityContext;

		getResources();

		connectionLayout=(RelativeLayout) view.findViewById(R.id.connectionstate);
		batteryLayout=(RelativeLayout) view.findViewById(R.id.batterylevel);
		batteryTimeLayout=(RelativeLayout) view.findViewById(R.id.batttimeleft);
		quickStayOnLayout=(RelativeLayout) view.findViewById(R.id.quick_stayon);
		luminosityLayout=(RelativeLayout) view.findViewById(R.id.watchluminosity);
		// Rows are filled before either registration, so any later update refreshes views that
		// already exist.
		refreshLayouts();
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				new IntentFilter("WatchControlDialog"));
		// EventBus delivers MessageOnlyRecord events to onEvent until onDestroyView unregisters
		// this dialog.
		EventBus.getDefault().register(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/**
	 * Redraws all five rows, pairing each row with the key that setupControlLayout uses for it.
	 */
	public void refreshLayouts(){
		AppUtils.setupControlLayout(batteryLayout,"batterylevel");
		AppUtils.setupControlLayout(batteryTimeLayout,"batttimeleft");
		AppUtils.setupControlLayout(connectionLayout,"connectionstate");
		AppUtils.setupControlLayout(quickStayOnLayout,"quick_stayon");
		AppUtils.setupControlLayout(luminosityLayout,"watchluminosity");
	}
	public Boolean getReady() {
		return ready;
	}
	/**
	 * Created with the instance, so the same object is registered and later unregistered.
	 */
	private BroadcastReceiver receiver = new WatchControlReceiver(this);

	@Subscribe
	public void onEvent(MessageOnlyRecord event) {
		// Only an update message refreshes the rows; WatchControlReceiver handles the same message
		// from local broadcasts in the same way.
		if(event.getMessage().equals("update"))onUpdate();
	}
	public void onUpdate() {
		AppUtils.logInfo(tag,"update","update");
		refreshLayouts();
	}
}

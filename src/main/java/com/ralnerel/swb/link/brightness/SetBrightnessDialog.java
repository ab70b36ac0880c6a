/*
 * Shows brightness controls in a dialog. Two sliders set the screen-on and screen-off levels, an
 * auto button toggles automatic brightness, and a grid lists the saved presets plus an add tile.
 * onCreateView binds the views, loads the current preset and the stored settings, pushes them into
 * the widgets, builds the grid and registers a local receiver for the SetBrightnessDialog action;
 * onDestroyView removes that receiver. The helper listener classes and BrightnessReceiver act on
 * the dialog through its package-private fields. Each slider change is written through AppUtils as
 * soon as it happens.
 */
package com.ralnerel.swb.link.brightness;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.BrightnessFavsRecyclerAdapter;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.event.records.MessageOnlyRecord;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SetBrightnessDialog extends DialogFragment
		implements  SeekBar.OnSeekBarChangeListener {
	private Activity activity;
	/**
	 * seekBar shows the on level as progress onLevel / 2 + 50; seekBarAlt uses the off level
	 * itself as its progress.
	 */
	SeekBar seekBar,seekBarAlt;
	/**
	 * Brightness levels in whole percent. They are read from AppUtils on load and changed by the
	 * sliders or by a chosen preset.
	 */
	int onLevel,offLevel;
	TextView onLevelText,offLevelText;
	View rootView;
	Context context;
	String tag= "SetBrightnessDialog";
	String favName;
	/**
	 * autoEnabled has no value until loadSettings runs, and it must be set before applyLevels or
	 * updateAutoButtons unbox it.
	 */
	Boolean visible = false, autoEnabled;

	private ImageView screenOnButton;
	private ImageView screenOffButton;
	private ImageView autoButton,presetIconButton,deleteButton,saveButton;
	int layoutRes;
	GridLayoutManager layoutManager;
	BrightnessFavsRecyclerAdapter adapter;
	RecyclerView recyclerView;
	List gridItems=new ArrayList();
	/**
	 * Static, so every instance shares the preset list. loadFavoriteGrid replaces it, and
	 * onFavoriteClick and onFavoriteLongClick index into it by grid position.
	 */
	static List presets;
	int spanCount;
	float itemWidth;
	/**
	 * The preset being edited, or null when no preset name is stored; refreshPresetIcon hides the
	 * preset panel in that case.
	 */
	ItemIcon currentFavorite;
	RelativeLayout presetLayout;


	public void setActivity(final Activity activity) {
		this.activity = activity;
	}

	public static SetBrightnessDialog newInstance(Activity activity) {
		SetBrightnessDialog f = new SetBrightnessDialog();
		f.setActivity(activity);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features can only be requested before content is set, so this must run before the
		// view is returned.
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
		visible=true;
		rootView = inflater.inflate(R.layout.dialog_luminositycontrol, null);
		context= PhoneActivity.activityContext;
		bindViews();
		// Order matters here. loadSettings sets autoEnabled and the levels that applyLevels reads,
		// and applyLevels ends in refreshPresetIcon, which needs currentFavorite to be loaded
		// first.
		loadCurrentFavorite();
		loadSettings();
		applyLevels();
		broadcastUpdate();

		// BrightnessReceiver handles the update and favicon messages sent to this action.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				new IntentFilter("SetBrightnessDialog"));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Uses the same context and receiver object as onCreateView, so the registration is
		// matched.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/**
	 * Looks up each widget in rootView and attaches its click listener. Both seekbars share this
	 * dialog as their change listener and are told apart by their tags.
	 */
	public void bindViews() {
		presetLayout = (RelativeLayout) rootView.findViewById(R.id.rcurrentpreset);
		screenOnButton = (ImageView) rootView.findViewById(R.id.scron);
		screenOnButton.setImageBitmap(AppUtils.loadBitmap("screenon"));
		screenOnButton.setOnClickListener(new ScreenOnClickListener(this));
		screenOffButton = (ImageView) rootView.findViewById(R.id.scroff);
		screenOffButton.setImageBitmap(AppUtils.loadBitmap("screenoff"));
		screenOffButton.setOnClickListener(new ScreenOffClickListener(this));
		autoButton = (ImageView) rootView.findViewById(R.id.auto);
		autoButton.setImageBitmap(AppUtils.loadBitmap("autobrightness"));
		autoButton.setOnClickListener(new AutoBrightnessClickListener(this));
		presetIconButton = (ImageView) rootView.findViewById(R.id.preseticon);
		presetIconButton.setOnClickListener(new SelectPresetIconClickListener(this));
		deleteButton = (ImageView) rootView.findViewById(R.id.delete);
		deleteButton.setImageBitmap(AppUtils.loadTintedBitmap("delete",Color.BLACK));
		deleteButton.setOnClickListener(new DeletePresetClickListener(this));
		saveButton = (ImageView) rootView.findViewById(R.id.save);
		saveButton.setImageBitmap(AppUtils.loadTintedBitmap("savefile",Color.BLACK));
		saveButton.setOnClickListener(new SavePresetClickListener(this));

		onLevelText = (TextView) rootView.findViewById(R.id.tonlevel);
		offLevelText = (TextView) rootView.findViewById(R.id.tofflevel);
		seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(this);
		// The tag strings select the branch in onProgressChanged, so the values here and there
		// must stay in step.
		seekBar.setTag("seekbar");
		seekBarAlt = (SeekBar) rootView.findViewById(R.id.seekBar2);
		seekBarAlt.setOnSeekBarChangeListener(this);
		seekBarAlt.setTag("seekbar2");
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
	}

	/**
	 * Dims the inactive side. When auto is enabled, auto gets alpha 255 and both screen buttons
	 * get 110; when it is not, the values are reversed.
	 */
	private void updateAutoButtons(final Boolean enabled) {
		AppUtils.logFlag(tag,"selectAutoButton selected",enabled);
		if (enabled) {
			autoButton.setImageAlpha(255);
			screenOnButton.setImageAlpha(110);
			screenOffButton.setImageAlpha(110);
		} else {
			autoButton.setImageAlpha(110);
			screenOnButton.setImageAlpha(255);
			screenOffButton.setImageAlpha(255);
		}
	}

	private void loadSettings() {
		autoEnabled=AppUtils.getPrefBoolean("smartbrightnessautolevel",false);
		onLevel=AppUtils.getBrightnessLevel(true);
		offLevel=AppUtils.getBrightnessLevel(false);
	}

	/**
	 * Stores the flag, writes it through AppUtils and updates the button alphas. The slider
	 * handlers and preset clicks call it with false to leave auto mode.
	 */
	void setAutoEnabled(final Boolean value) {
		 autoEnabled=value;
		AppUtils.setAutoBrightness(autoEnabled);
		updateAutoButtons(autoEnabled);
	}

	/**
	 * Pushes the in-memory levels into the widgets without saving them. setProgress here does not
	 * come from the user, so onProgressChanged ignores it.
	 */
	final void applyLevels() {
		updateAutoButtons(autoEnabled);
		// Inverse of onProgressChanged's (progress - 50) * 2: an on level of 60 gives progress 80,
		// and 80 maps back to 60. Integer division drops the odd unit, so 61 also gives 80.
		int progress = (onLevel / 2) + 50;
		seekBar.setProgress(progress);
		onLevelText.setText(String.valueOf(onLevel) + "%");
		seekBarAlt.setProgress(offLevel);
		offLevelText.setText(String.valueOf(offLevel) + "%");
		refreshPresetIcon();
	}

	/**
	 * Shows the preset panel only when a preset is loaded. A preset with an empty icon name gets
	 * the black add image; otherwise it shows its own icon tinted black.
	 */
	public void refreshPresetIcon(){
		if(currentFavorite==null){
			AppUtils.setVisible(presetLayout,false);
		}else{
			AppUtils.setVisible(presetLayout,true);
			final String iconess=currentFavorite.getShortcut().getIcone();
			AppUtils.logInfo(tag,"setValues icone",iconess);
			if(iconess.equals("")){
				presetIconButton.setImageBitmap(AppUtils.loadTintedBitmap("add", Color.BLACK));
			}else{
				presetIconButton.setImageBitmap(currentFavorite.getShortcut().getIconBitmap(Color.BLACK));
			}
		}
	}
	public void loadCurrentFavorite(){
		// An empty stored name means there is no current preset.
		favName=AppUtils.getPrefString("CurrentSmartBrightFav","");
		if(favName.equals("")){
			currentFavorite=null;
		}else{
			currentFavorite=AppUtils.loadBrightFav(favName);
		}
	}

	/**
	 * Tells WatchControlDialog to redraw its brightness row, then reloads the presets and rebuilds
	 * the grid with a new adapter and layout manager.
	 */
	public void broadcastUpdate() {
		 AppUtils.sendLocalMessage("WatchControlDialog","updatebright");
		loadFavoriteGrid();
		setupGrid();
	}

	@Subscribe
	public void onEvent(MessageOnlyRecord event) {
		// Only an update message triggers a reload; other messages are ignored.
		if(event.getMessage().equals("update"))onUpdate();
	}

	/**
	 * Rereads the auto flag and both levels from AppUtils and redraws the widgets; the grid is not
	 * rebuilt.
	 */
	public void onUpdate() {
		AppUtils.logInfo(tag,"update","update");
		loadSettings();
		applyLevels();
	}

	/**
	 * Created with the instance, so the same object is registered in onCreateView and unregistered
	 * in onDestroyView.
	 */
	private BroadcastReceiver receiver = new BrightnessReceiver(this);

	/**
	 * Replaces presets with the saved presets and appends an add tile whose long click is
	 * disabled.
	 */
	private void loadFavoriteGrid() {
		presets=AppUtils.getBrightFavs();
		ItemIcon button = AppUtils.createItemIcon(new ShortcutItem(AppUtils.getAppContext(),"addbrightfav"));
		button.setColorLabel("#000000");
		button.setLongClickEnabled(false);
		AppUtils.logInfo(tag,"getGridArray gridArray.size()",button.behaviorString());
		// Added last, so a grid of n saved presets has n + 1 positions, with the add tile at index
		// n.
		presets.add(button);
		AppUtils.logNumber(tag,"getGridArray gridArray.size()",presets.size());
		AppUtils.logInfo(tag,"getGridArray","end");
	}

	private void setupGrid() {
		layoutRes = R.layout.row_grid_brightfav;

		layoutManager = new GridLayoutManager(context,4);
		spanCount=4;
		// A quarter of 330 dp converted to pixels, then halved; if dpToPx returns 660, the tile
		// width is 660 / 4 * 0.5 = 82.5.
		itemWidth=AppUtils.dpToPx(330)/4*0.5f;

		adapter = new BrightnessFavsRecyclerAdapter(context, layoutRes, presets,PhoneActivity.activityContext,false,itemWidth,this,currentFavorite);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * Items that are not shortcuts are ignored. A brightness preset becomes current, switches auto
	 * off, is applied, and its levels are saved as the on and off levels. Any other shortcut
	 * creates a new preset from the current levels.
	 */
	public void onFavoriteClick(int position) {
		ItemIcon fav=(ItemIcon)presets.get(position);
		if(fav.isShortcut()){
			currentFavorite=fav;
			if(fav.getShortcut().isBrightFav()){
				if(autoEnabled)setAutoEnabled(false);
				AppUtils.applyBrightFav(fav);
				StringListBox sbox=fav.getShortcut().getSbox();
				// The levels are read under the keys levelon and leveloff, so the sliders and the
				// saved levels match the preset.
				onLevel=sbox.getInt("levelon");
				offLevel=sbox.getInt("leveloff");
				AppUtils.setBrightnessLevel(true,onLevel);
				AppUtils.setBrightnessLevel(false,offLevel);
				applyLevels();
				broadcastUpdate();
				refreshPresetIcon();
				MyApp.updateNotifInfo();
			}else{
				createFavorite();
			}
		}
	}
	/**
	 * Makes a new preset from the current levels as fractions, so an on level of 40 becomes 0.4.
	 * It becomes current, then the grid and the preset panel are refreshed.
	 */
	private void createFavorite() {
		currentFavorite=AppUtils.createBrightFav(((float)(onLevel)/100f),((float)(offLevel)/100f));
		broadcastUpdate();
		refreshPresetIcon();
	}

	public void onFavoriteLongClick(int position) {
		AppUtils.logNumber(tag,"longclickFav postion",position);
		ItemIcon fav=(ItemIcon)presets.get(position);
		// Only brightness presets get the long-click action, but the grid is rebuilt for every
		// long click.
		if(fav.isShortcut()&& fav.getShortcut().isBrightFav()) AppUtils.handleBrightFavLongClick(fav.getRef());
		broadcastUpdate();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		AppUtils.logFlagWithContext(context,tag,"progress fromUser", fromUser);
		if (fromUser) {
			switch ((String) seekBar.getTag()) {
				case "seekbar"://onLevel
					if(autoEnabled)setAutoEnabled(false);
					// Progress 75 gives (75 - 50) * 2 = 50%, and progress 50 gives 0%.
					onLevel=(progress - 50) * 2;
					onLevelText.setText(String.valueOf(onLevel) + "%");
					 AppUtils.setBrightnessLevel(true,onLevel);
					break;
				case "seekbar2"://offLevel
					if(autoEnabled)setAutoEnabled(false);
					// Unlike the on slider, the progress is used unchanged as the percentage.
					offLevel=progress;
					offLevelText.setText(String.valueOf(offLevel) + "%");
					AppUtils.setBrightnessLevel(false,offLevel);
					break;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}

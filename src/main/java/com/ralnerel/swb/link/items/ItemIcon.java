/*
 * Represents one item placed on a panel or overlay. It reads and writes a flat
 * "::key::value::key::" properties string, keeps the type-specific helper chosen by the type
 * string, builds the item's Android view, and turns touches into launches or settings edits.
 * Parsing happens in the properties-string constructor, which picks one helper from type, and
 * serialize reverses it through typeString and behaviorString. View building runs from createView,
 * getIconView2, getOverlayIcon or getAutoSizeIcon through the size computation into layoutIcon,
 * setWidget and setViewContents, which cache child views in fields that later refreshes reuse.
 * Click listeners on the built view call back into handleTouch, onClick and onLongClick, which
 * dispatch to launch or launchAction by type, and release must be called to leave the EventBus the
 * parsing constructor joins.
 */
package com.ralnerel.swb.link.items;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.kongnannan.circularavatar.CircularImageView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swb.link.Overlay.OverlayListener;
import com.ralnerel.swb.link.Views.SizeAdjustingTextView;
import com.ralnerel.swb.link.widget.event.NamePair;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.PhoneActivity;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every type test compares the type string exactly, case included, so type must be non-null before
 * those tests; typeString is the one place that turns a null type into "".
 */
public class ItemIcon
{
	/**
	 * Variables
	 */
	String logTag = "ItemIcon";

	/**
	 * Reference of the item: parseRefId reads the number after its last ';', getRefPrefix keeps it
	 * up to the second ';', it forms the suffix of the "WidgetGroupDataIsOld" preference key, and
	 * updateIcon passes it to the parent panel's updateIconView.
	 */
	String ref;
	/**
	 * Identifier of this instance; the parsing and typed constructors give it a fresh
	 * AppUtils.uniqueId when none is stored, and actions receive it together with ref and data.
	 */
	String tag;
	String type; 

	/**
	 * Example: "12;34;0;80" puts the item at x 12, y 34 with size 80; the getters parse fields 0,
	 * 1 and 3 with Integer.parseInt, and the setters rewrite the whole string, carrying the third
	 * field through unchanged.
	 */
	String location; /* "x;y;?;size", size in percent */

	/**
	 * Boolean-like settings are held as strings so serialization copies them verbatim; the setters
	 * write only "1" or "0", while parsed values may be empty.
	 */
	String enabled;
	String text; /* Editable label of the item */
	String showText; /* Whether the label is shown under the icon. */
	String showBackground = "0";
	String colorIcon; /* User-defined icon color. */
	String colorLabel; /* For custom label color */
	/**
	 * Besides "1" and "0", any other value, empty included, lets isMustClose fall back to the
	 * type's default.
	 */
	String mustClose;
	String haptic;
	String data;
	String tagOld;

	String extraJ;
	String extraK;
	String extraL;

	String shown;
	/**
	 * Read by isAutoRun as "1" for types other than Action and Weather; null counts as false.
	 */
	String autoRunFlag;
	StringListBox iconsBox = new StringListBox(); /* Key/value properties of the item. */

	private Long lastUpdate = 0L;

	/*
	 * Specific item definitions.
	 */

	SosItem sosItem;
	/**
	 * The parsing constructor fills only the helper matching type and each typed constructor sets
	 * one, so helpers of other kinds stay null; dispatch methods such as launch and getIconBitmap
	 * test the type before touching a helper.
	 */
	IftttItem iftttItem;
	ControlItem hFunctionItem;
	NotifItem notifItem;
	TimerItem timeItem;
	ShortcutItem shortcutItem;
	ItemAction actionItem;
	AppItem appItem;
	WeatherWidgetItem weatherItem;
	TaskerItem taskerItem;
	SubPanelItem subPanelItem;
	ContactItem contactItem;
	CompassItem compassItem;

	/**
	 * View references cached by setWidget from the inflated layout; they stay null until a view
	 * has been built, and setViewContents, setSizes and setBigText dereference them.
	 */
	TextView badgeText;
	TextView titleText;
	TextView thirdValueView;
	TextView secondValueView;
	TextView valueView;

	/**
	 * Optional: set only when the properties string has an itemBehavior section or setItemBehavior
	 * is called, written back only when non-null, and getDescriptions needs it set.
	 */
	BehaviorList itemBehavior;
	/**
	 * itemView is the root returned by the view builders; widgetLayout, bigTextLayout and
	 * childViewLayout are its sub-containers, found by id in setWidget.
	 */
	RelativeLayout itemView, widgetLayout, childViewLayout;
	RelativeLayout bigTextLayout;
	ImageView iconView; /* the main icon view */
	CircularImageView circularIcon; /* view with 1 or more bitmaps using circle */
	ImageView notifIcon;
	ImageView badgeImage; /* small image of a badge */
	ImageView bigTextBadge; /* icon widget for big text. */
	ImageView colorIconView;
	private ImageView deleteIcon;
	private ImageView circleIconView;

	ProgressBar progressBar;
	public SizeAdjustingTextView bigText;

	public Boolean hidden = false;
	/**
	 * handleSwipe ignores a release while this is true and then clears it.
	 */
	Boolean dragging = false;
	/**
	 * When true, onClick launches even in edit mode.
	 */
	Boolean running = false;
	RelativeLayout widgetRoot;

	Bitmap bitmap;

	ImageView folderIcon;

	// for settings display
	EditText labelEdit;
	/**
	 * labelEdit, labelSwitch and backgroundSwitch are filled by inflateSettings and must exist
	 * before bindSettings runs.
	 */
	SwitchButton labelSwitch;
	SwitchButton backgroundSwitch;

	// for layouting
	float iconSize, widthSize, textSize;
	/**
	 * Touch start in raw screen coordinates; 0 means no start recorded, and handleSwipe resets
	 * both to 0 after each release.
	 */
	float touchStartX, touchStartY;
	float badgeSize;

	/**
	 * Height factor applied to the icon and badges when the label is shown under the icon; a width
	 * of 90 then gives a height of 63.
	 */
	float iconScale = 0.7f;
	/**
	 * Side in pixels of the big-text square and of child views; recomputeSizes, setWidthSize and
	 * setSizes overwrite it.
	 */
	int bigSize;

	/**
	 * When true, setViewContents keeps the current layout sizes instead of calling setSizes.
	 */
	Boolean sizesSet = false;

	// ItemPanel currently holding the widget
	ItemPanel parentPanel;
	/**
	 * Overlay showing this item; updateIcon asks it to rebuild when no parent panel is set.
	 */
	OverlayListener overlayView;
	LinearLayout itemOptions;

	RelativeLayout panelLayout = null;

	/**
	 * When false, setClickListeners attaches no listener, so the built view neither launches nor
	 * reacts to long presses.
	 */
	Boolean longClickEnabled = true;

	/**
	 * Passed to shortcutItem.execute through getShuffleFlag, which treats null as false.
	 */
	Boolean shuffleOn = false;


	/**
	 * Constructors.
	 */

	/*
	 * Parses a properties string made of ::key::value::key:: sections.
	 */
	public ItemIcon(Context context, String propertiesStringIn, Boolean noTouch)
	{
		// Fields are read key by key, then defaults are filled in: a missing tag gets a fresh id
		// and some refs get a default location, before the helper matching type is built from its
		// own section, for example "itemApp" for App.
		logTag = "ItemIcon";

		ref = AppUtils.extractValue(propertiesStringIn, "ref");

		tag = AppUtils.extractValue(propertiesStringIn, "tag");

		type = AppUtils.extractValue(propertiesStringIn, "type");
		enabled = AppUtils.extractValue(propertiesStringIn, "enabled");
		shown = AppUtils.extractValue(propertiesStringIn, "shown");

		text = AppUtils.extractValue(propertiesStringIn, "text");
		mustClose = AppUtils.extractValue(propertiesStringIn, "mustclose");
		data = AppUtils.extractValue(propertiesStringIn, "data");

		showBackground = AppUtils.extractValue(propertiesStringIn, "showbackground");
		showText = AppUtils.extractValue(propertiesStringIn, "showtext");

		colorIcon = AppUtils.extractValue(propertiesStringIn, "coloricon");
		colorLabel = AppUtils.extractValue(propertiesStringIn, "colorlabel");
		haptic = AppUtils.extractValue(propertiesStringIn, "haptic");

		location = AppUtils.extractValue(propertiesStringIn, "location");		
		String extraString = AppUtils.extractValue(propertiesStringIn, "iconsbox");
		// An empty iconsbox section keeps the empty box from the field initializer.
		if (!extraString.equals(""))
			iconsBox = new StringListBox(extraString);

		if (tag.equals(""))
			tag = AppUtils.uniqueId();

		// Only refs that contain ';' but no ':' and do not belong to a Launcher item get a default
		// location; for "panel;4" parseRefId gives 4, which is passed to AppUtils.defaultLocation.
		// The non-short-circuit & evaluates every test, so ref and type must be non-null here.
		if (!ref.equals("") & !isLauncher() & !ref.contains(":") & ref.contains(";"))
		{
			if (location == null)
			{
				location = AppUtils.defaultLocation(context, parseRefId());
			} else if (location.equals("")) {
				location = AppUtils.defaultLocation(context, parseRefId());
			}
		}

		String behaviorParam = AppUtils.extractValue(propertiesStringIn, "itemBehavior");
		if (!behaviorParam.equals("")) itemBehavior = new BehaviorList(behaviorParam);

		// An action whose ItemAction reports a notification type becomes a Notif item: its tag
		// name plus ",all,0" is the NotifItem properties, type is rewritten to "Notif" and the
		// actionItem field stays null, so later type checks see a notification item.
		if (isAction()) { /* action item */
			ItemAction actionItem = new ItemAction(AppUtils.extractValue(propertiesStringIn, "itemAction"),
				context);

			if (actionItem.isNotificationType()) {
				String propertiesString = actionItem.getTagName()+",all,0";
				notifItem = new NotifItem(context,propertiesString);
				type = "Notif";
			} else {
				this.actionItem = actionItem;
			}
		} else if (isShortcut()) {
			shortcutItem = new ShortcutItem(AppUtils.extractValue(propertiesStringIn, "itemShortCut"));
			
			if (AppUtils.isWatch() && shortcutItem.isWidgetGroup()) {
			}
		} else if (isApp()) {
			appItem = new AppItem(AppUtils.extractValue(propertiesStringIn, "itemApp"));
		} else if (isContact()) {
			contactItem = new ContactItem(AppUtils.extractValue(propertiesStringIn, "itemContact"));
		} else if (isTasker()) {
			taskerItem = new TaskerItem(AppUtils.extractValue(propertiesStringIn, "itemTasker"));
		} else if (isSubPanel()) {
			subPanelItem = new SubPanelItem(AppUtils.extractValue(propertiesStringIn, "itemSubPanel"));
		} else if (isNotif()) {
			notifItem = new NotifItem(AppUtils.extractValue(propertiesStringIn, "itemNotif"));
		} else if (isTime()) {
			timeItem = new TimerItem(AppUtils.extractValue(propertiesStringIn, "itemTime"), this);
		} else if (isCompass()) {
			compassItem = new CompassItem(context, AppUtils.extractValue(propertiesStringIn, "itemCompass"));
		} else if (isIfttt()) {
			iftttItem = new IftttItem(AppUtils.extractValue(propertiesStringIn, "itemIfttt"));
		} else if (isHFunction()) {
			hFunctionItem = new ControlItem(AppUtils.extractValue(propertiesStringIn, "itemHFunction"));
		} else if (isSos()) {
			sosItem = new SosItem(AppUtils.extractValue(propertiesStringIn, "itemSos"));
		} else if (isWeather()) {
			weatherItem = new WeatherWidgetItem(AppUtils.extractValue(propertiesStringIn, "itemWeather"));
		}
		// Only this constructor registers, so only items built from a properties string receive
		// NamePair events in onEvent; the default bus keeps a reference to the item until release
		// is called.
		EventBus.getDefault().register(this);
	}

	/**
	 * ItemIcon constructor which takes the ref string and the location string
	 * as parameter.
	 */
	public ItemIcon(Context context, String refIn, String locationIn)
	{
			// Builds a bare item from a ref and a location with an empty type and tag, so every
			// is* test is false, hasRefAndType reports it as empty and setWidget draws it as the
			// empty placeholder; no EventBus registration happens.
			logTag = "ItemIcon";
			ref = refIn;
			tag = "";
			type = "";
			tagOld = "";
			enabled = "1";
			shown = "";
			showBackground = "0";
			mustClose = "";

			data= "";
			extraJ = "";
			extraK = "";
			extraL ="";

			location = locationIn;
	}

	/**
	 * ItemIcon constructor for Ifttt
	 */
	public ItemIcon(String refIn, IftttItem IftttItem)
	{
		// Typed constructors set only ref, type, the helper and a fresh tag; other string fields
		// stay null until behaviorString or serialize replace them with defaults, and none of them
		// joins the EventBus.
		logTag = "ItemIcon";
		ref = refIn;
		type = "Ifttt";
		iftttItem = IftttItem;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor for Notifications
	 */
	public ItemIcon(String refIn, NotifItem NotifItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "Notif";
		notifItem = NotifItem;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor for Launcher
	 */
	public ItemIcon(String refIn, Boolean enabledIn)
	{
		// Launcher items open the widget panel activity when launched and use the "sws" bitmap;
		// enabled is stored as "1".
		logTag = "ItemIcon";
		ref = refIn;

		tag = AppUtils.uniqueId();
		type = "Launcher";
		enabled = "1";
	}

	/**
	 * ItemIcon constructor for Shortcut
	 */
	public ItemIcon(String refIn, ShortcutItem ShortcutItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "Shortcut";
		shortcutItem = ShortcutItem;
		tag = AppUtils.uniqueId();
	}

	
	/**
	 * ItemIcon constructor for SOS
	 */
	public ItemIcon(String refIn, SosItem sosItem2) {
		logTag = "ItemIcon";
		ref = refIn;
		type = "SOS";
		sosItem = sosItem2;
		tag = AppUtils.uniqueId();
	}
	

	/**
	 * ItemIcon constructor for Action
	 */
	public ItemIcon(String refIn, ItemAction ActionItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "Action";
		actionItem = ActionItem;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor for SubPanel
	 */
	public ItemIcon(String refIn, SubPanelItem SubPanelItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "SubPanel";
		subPanelItem = SubPanelItem;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor for Tasker
	 */
	public ItemIcon(String refIn, TaskerItem TaskerItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "Tasker";
		taskerItem = TaskerItem;
		tag = AppUtils.uniqueId();
	}

	public ItemIcon(String refIn, TimerItem timerItem) {
		logTag = "ItemIcon";
		ref = refIn;
		type = "Time";
		timeItem = timerItem;
		tag = AppUtils.uniqueId();
	}

	
	/**
	 * ItemIcon constructor for the weather widget
	 */
	public ItemIcon(String refIn, WeatherWidgetItem weatherwidgetItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "Weather";
		weatherItem = weatherwidgetItem;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor for App
	 */
	public ItemIcon(String refIn, AppItem AppItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "App";
		appItem = AppItem;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor for Contact
	 */
	public ItemIcon(String refIn, ContactItem contactItem)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "Contact";
		this.contactItem = contactItem;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor for HFunction
	 */
	public ItemIcon(String refIn, ControlItem hFunction)
	{
		logTag = "ItemIcon";
		ref = refIn;
		type = "HFunction";
		hFunctionItem = hFunction;
		tag = AppUtils.uniqueId();
	}

	/**
	 * ItemIcon constructor from a type and its properties string.
	 */
	public ItemIcon(String[] params)
	{
		// params[0] is the type; only "Action" builds a helper, from params[1] with the
		// application context, so other types come out without one. ref and tag both get fresh
		// ids.
		logTag = "ItemIcon";
		Context context = MyApp.appContext;
	
		ref = AppUtils.uniqueId();
		tag = AppUtils.uniqueId();
		String itemType = params[0];
		type = itemType;
		switch (itemType)
		{
			case "Action" :
				String propertiesString = params[1];
				actionItem = new ItemAction(propertiesString,context);
			break;
		}
	}


	/**
	 * Output example: behaviorString() followed by "::location::12;34;0;80::location::". A null
	 * location is replaced by "" in the field itself before writing.
	 */
	public String serialize()
	{
		String propertiesParam = behaviorString();
		if (location == null) location = "";
		String result = propertiesParam + "::location::" + location + "::location::";

		return result;
	}

	/**
	 * Writes all properties but the Location.
	 */
	public String behaviorString()
	{
		// Null settings are replaced in the fields, not only in the output, so calling this
		// changes the item: a null enabled becomes "1" and the other nulls become "". The
		// typeString part comes first, so the ref, tag, type and helper sections precede the
		// settings.
		String result = typeString();

		if (text == null) text = new String("");
		if (showText == null) showText = new String("");
		if (colorIcon == null) colorIcon = new String("");
		if (colorLabel == null) colorLabel = new String("");
		if (haptic == null) haptic= "";
		if (enabled == null) enabled= "1";	
		if (shown == null) shown= "";
		if (mustClose == null) mustClose ="";
		if (data == null) data ="";

		result = result + "::enabled::" + enabled + "::enabled::";
		result = result + "::shown::" + shown + "::shown::";
		result = result + "::showtext::" + showText + "::showtext::";
		result = result + "::coloricon::" + colorIcon + "::coloricon::";
		result = result + "::colorlabel::" + colorLabel + "::colorlabel::";
		result = result + "::haptic::" + haptic + "::haptic::";
		result = result + "::text::" + text + "::text::";
		result = result + "::mustclose::" + mustClose + "::mustclose::";
		result = result + "::data::" + data + "::data::";
		result = result + "::showbackground::" + showBackground + "::showbackground::";
		result = result + "::iconsbox::" + iconsBox.toJson() + "::iconsbox::";

		return result;
	}

	/**
	 * Writes the identity sections and then the one helper section picked by type, in the same
	 * order as the is* chain; the helper for that type must be non-null. An Action writes only
	 * actionItem.getTag(), which the parsing constructor hands back to ItemAction, and an
	 * HFunction writes ControlItem.describe(); Launcher or unknown types write no helper section.
	 */
	public String typeString()
	{
		if (type == null) type = "";

		if (tag == null) tag = AppUtils.uniqueId();

		String result = "::ref::" + ref + "::ref::";
		result = result + "::tag::" + tag + "::tag::";
		result = result + "::type::" + type + "::type::";

		result = result + "::mustclose::" + mustClose + "::mustclose::";
		result = result + "::data::" + data + "::data::";
		result = result + "::iconsbox::" + iconsBox.toJson() + "::iconsbox::";

		if (isAction())
		{
			result = result + "::itemAction::" + actionItem.getTag() + "::itemAction::";
		}
		else if (isApp())
		{
			result = result + "::itemApp::" + appItem.toJsonString() + "::itemApp::";
		}
		else if (isContact())
		{
			result = result + "::itemContact::" + contactItem.toJsonString() + "::itemContact::";
		}
		else if (isTasker())
		{
			result = result + "::itemTasker::" + taskerItem.serialize() + "::itemTasker::";
		}
		else if (isSubPanel())
		{
			result = result + "::itemSubPanel::" + subPanelItem.serialize() + "::itemSubPanel::";
		}
		else if (isNotif())
		{
			result = result + "::itemNotif::" + notifItem.serialize() + "::itemNotif::";
		}
		else if (isTime())
		{
			result = result + "::itemTime::" + timeItem.serialize() + "::itemTime::";
		}
		else if (isCompass())
		{
			result = result + "::itemCompass::" + compassItem.toJsonString() + "::itemCompass::";
		}
		else if (isSos())
		{
			result = result + "::itemSos::" + sosItem.serialize() + "::itemSos::";
		}
		else if (isShortcut()) {
			result = result + "::itemShortCut::" + shortcutItem.serialize() + "::itemShortCut::";
		}
		else if (isWeather()) {
			result = result + "::itemWeather::" + weatherItem.serialize() + "::itemWeather::";
		}
		else if (isIfttt()) {
			result = result + "::itemIfttt::" + iftttItem.serialize() + "::itemIfttt::";
		}
		else if (isHFunction()) {
			result = result + "::itemHFunction::" + hFunctionItem.describe() + "::itemHFunction::";
		}

		if (itemBehavior != null) {
			String behaviorBox = itemBehavior.toJsonString();
			result = result + "::itemBehavior::" + behaviorBox + "::itemBehavior::";
		}

		return result;
	}

	/**
	 * Refreshes the icon when an update event for this item type arrives.
	 */
	@Subscribe
	public void onEvent(NamePair iconInfo)
	{
		// Reacts only when the item sits in a parent panel and the event's first value equals this
		// item's type; the second value must then match the timer's ref for Time or the action's
		// tag name for Action, so NamePair("Time", that timer's ref) refreshes just that icon.
		// Other types ignore the event.
		AppUtils.log(logTag,"onEvent type "+ iconInfo.getSecond(),getType());
		AppUtils.logBoolean(logTag,"onEvent parentpanel == null ",parentPanel == null);

		if ((parentPanel != null) && iconInfo.getFirst().equals(getType()))
		{
			switch (getType())
			{
				case "Time" :
					if (iconInfo.getSecond().equals(timeItem.getRef())) {
						updateIcon();
					}
					break;
				case "Action" :
						if (iconInfo.getSecond().equals(actionItem.getTagName())) {
								AppUtils.log(logTag,"onEvent itemAction.getTag()",actionItem.getTagName());
								updateIcon();
						}
					break;
			}
		}
	}


	/**
	 * Leaves the default EventBus, which the properties-string constructor joined.
	 */
	public void release()
	{
		// Checks registration first, so calling it on an item that never registered, or calling it
		// twice, does nothing.
		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
	}

	/**
	 * The overlay view showing this item, set by getOverlayIcon and getAutoSizeIcon.
	 */
	public OverlayListener getLinkedWidget()
	{
		return overlayView;
	}

	/**
	 * Updates the contents of the widget view.
	 */
	public void updateWidget()
	{
		// Rebinds the cached child views with the application context; a view must have been built
		// first, since setViewContents uses the fields setWidget filled.
		AppUtils.log(logTag,"updateWidget","updateWidget");

		setViewContents(MyApp.appContext);
	}

	/**
	 * Prefers the parent panel, which rebuilds by ref; without one it asks the overlay to rebuild,
	 * and with neither nothing happens.
	 */
	public void updateIcon(){
		AppUtils.logBoolean("ItemIcon","updateIcone parentpanel != null",parentPanel != null);
		if (parentPanel != null) {
			parentPanel.updateIconView(MyApp.appContext, getRef());
		}
		else if (overlayView != null) overlayView.rebuildIcon();
	}

	/* **************************************************************
	 * Property box functions
	 */
	public void setProperty(String key, String property)
	{
		// Creates the box lazily and overwrites any value already stored under the key.
		if (iconsBox == null) iconsBox = new StringListBox();

		iconsBox.put(key, property);
	}

	public void setParentType(String parentTypeCustom){setProperty("ParentType",parentTypeCustom);}
	/**
	 * handleSwipe compares this to "OverlayOneWidgetView" to choose how to close.
	 */
	public String getParentType(){return iconsBox.getString("ParentType");}
	/**
	 * Stored as "1" or "0".
	 */
	public void setIsWatchFace(Boolean isWatchFace){setProperty("IsWatchFace",isWatchFace ? "1" : "0");}
	/* *************************************************************** */

	/* **************************************************************
	 * Getters and Setters.
	 */
	public Boolean isEnabled(){
		// Derived from the helper, not from the enabled string: shortcuts report whether they are
		// not a widget group, actions whether they are a widget from a hotspot, apps ask AppItem,
		// Launcher items give false and any other type gives true.
		Boolean result = true;

		if (isShortcut()) result = shortcutItem.isNotWidgetGroup();
		else if (isAction()) result = actionItem.isWidgetFromHotspot();
		else if (isApp()) result = appItem.isEnabled();
		else if (isLauncher()) result = false;

		return result;
	}


	/**
	 * Time items use AppUtils.timeLabelSize, all others the default size.
	 */
	public int getColorLabelSize(){
		int result = AppUtils.defaultLabelSize;
		if (isTime()) {result = AppUtils.timeLabelSize;}

		return result;
	}

	/**
	 * The other item's ref must be non-null.
	 */
	public Boolean isSameRef(ItemIcon widget) {
		
		return widget.getRef().equals(this.ref);
	}
	
	public Boolean isSameTag(ItemIcon widget) {
		return widget.getTag().equals(this.tag);
	}
	public void copyFrom(ItemIcon widget) {
		setShown(widget.isEnabledFlag());
		setEnabled(widget.isShown());
	}

	/**
	 * Stores "0" in both shown and enabled.
	 */
	public void clearBooleans() {
		setShown(false);
		setEnabled(false);
	}
	
	public void setItemBehavior(BehaviorList behavior){
		itemBehavior = behavior;
	}
	public BehaviorList getItemBehavior(){
		return itemBehavior;
	}
	/**
	 * itemBehavior must have been set, or this throws a NullPointerException.
	 */
	public ArrayList getDescriptions(Context context){
		return itemBehavior.getDescriptions(context);
	}
	
	//NotifFilter methods
	public void setNotif(NotifItem notifiItem) {
	notifItem = notifiItem;	
	}
	/**
	 * Requires a notification helper; other types throw a NullPointerException.
	 */
	public Boolean hasUnread(Context context) {
		return notifItem.hasUnread(context);
	}
	
	//Tasker methods
	public void setTaskerItem(TaskerItem taskerItem) {
		this.taskerItem = taskerItem;
	}

	//Timer methods
	public void setItem(TimerItem item) {
		timeItem = item;
	}

	public void setItem(IftttItem iftttItem) {
		this.iftttItem = iftttItem;
	}

	public void setItem(ShortcutItem smartGroup) {
		shortcutItem = smartGroup;
	}

	public ControlItem getFunction(){
		return hFunctionItem;
	}

	public TimerItem getTime() {
		return timeItem;
	}

	public ItemAction getAction() {
		return actionItem;
	}

	public IftttItem getIfttt() {
		return iftttItem;
	}

	public AppItem getApp() {
		return appItem;
	}

	public WeatherWidgetItem getWeather() {
		return weatherItem;
	}

	public TaskerItem getTasker() {
		return taskerItem;
	}

	public ShortcutItem getShortcut() {
		return shortcutItem;
	}

	public SubPanelItem getSubPanelItem() {
		return subPanelItem;
	}

	public NotifItem getNotif() {
		return notifItem;
	}

	public ContactItem getContact() {
		return contactItem;
	}

	public void setTag(String tagIn) {tag = tagIn;}
	public String getTag() {return tag;}

	public void setData(String s){data = s;}
	public String getData(){return data;}


	public String getLocation() {return this.location;}

	public void setLocationString(String locationIn){location = locationIn;}

	
	/**
	 *methods
	 */
	public void setShowText(Boolean bShowText)
	{
		// Once this stores "1" or "0", isShowText uses it and ignores the type-based default.
		if (bShowText) {
			showText = "1";
		} else {
			showText = "0";
		}
	}


	public void setHaptic(Boolean colorScheme)
	{
		if (colorScheme) {
			haptic = "1";
		} else {
			haptic = "0";
		}
	}
	public void setMustClose(Boolean mustcloseIn) 
	{
		if (mustcloseIn) {
					mustClose = "1";
				} else {
						mustClose = "0";
				}
	}
	
	/**
	 * Reads the enabled string, true only for "1"; a null value gives false.
	 */
	public Boolean isShown() 
	{
		Boolean result = false;
		if (enabled != null) {
			result = enabled.equals("1");
		}
		return result;
	}
	public void setShown(Boolean shown)
	{
		if (shown) 
		{
				this.shown = "1";
		} else {
				this.shown = "0";
		}
	}	
	/**
	 * Reads the shown string, true only for "1"; a null value gives false.
	 */
	public Boolean isEnabledFlag() 
	{
		
		Boolean result = false;
		if (shown != null) {
			result = shown.equals("1");
		}
		return result;
	}
	
	public void setShowBackground(Boolean inormaltype)

	{		if (inormaltype) 
				{
					this.showBackground = "1";
				} else {
					this.showBackground = "0";
				}
	}
		
	public Boolean isShowBackground() 
	{
			// Normalizes a null or empty value to "0" in the field, so an item without the setting
			// reports no background.
			if ((showBackground == null) || (showBackground.equals(""))) showBackground ="0";
			return showBackground.equals("1");
	}
	
	public void setEnabled(Boolean enabledIn)
	{
		if (enabledIn) {
					enabled = "1";
				} else {
						enabled = "0";
				}
	}
	
	/**
	 * A non-empty showText decides: "1" shows the label and any other value hides it. An empty
	 * value falls back to the type: Action uses isHidden, Notif hasFilterMatch, Weather
	 * isSelectable, Shortcut asks its helper with this item, and other types show no label, so ""
	 * on an App item gives false.
	 */
	public Boolean isShowText() {
		Boolean result = false;
		if (showText == null) showText = "";
		Boolean showTextValid = ((showText != null) & (!showText.equals(""))) & (!result);
		if (showTextValid) {
				AppUtils.log(logTag,"isshowtext showtext", showText);
				result = showText.equals("1");
		} else if (isAction()) {
				result = actionItem.isHidden(); 
		} else if (isNotif()) {
				result = notifItem.hasFilterMatch();
		} else if (isWeather()) {
			result = weatherItem.isSelectable();
		} else if (isShortcut()) {
			result = shortcutItem.isShowTextOnResult(this);
		}

		return result;
	}	

	/**
	 * Actions ask isFlagB and Weather items isSelectable; other types read autoRunFlag.
	 */
	public Boolean isAutoRun() {
		Boolean result = false; 

		if (isAction()) result = actionItem.isFlagB();
		else if (isWeather()) result = weatherItem.isSelectable();
		else if (autoRunFlag != null) result = autoRunFlag.equals("1");

		return result;
	}
	
	/**
	 * Time items qualify only while their timer runs; other types qualify unconditionally.
	 */
	public Boolean isOkForAutoOn(){
		Boolean result = true;
		if (isTime()) result = timeItem.isRunning();
		
		AppUtils.logBoolean(logTag,"isokForAutoOn",result);
		return result;
	}
	
	/**
	 * Only Time items pass their timer and the flag to MyApp.
	 */
	public void setTimeShown(Boolean shown) 
	{
		if (isTime()) {
			MyApp.setTimerShown(getTime(), shown);
		}
	}


	public void setRefFlag(Boolean shown)
	{
		// Persists the flag keyed by this item's ref.
		AppUtils.saveRefFlag(ref, shown);
	}
	
	public Boolean isHaptic() 
	{
		Boolean result = false;
		if (haptic != null) {
			result = haptic.equals("1");
		}
		return result;

	}
	public String getRef() {
		return ref;
	}
	/**
	 * Returns "" for non-shortcut items, so the auto-run and shuffle preference keys built from it
	 * then carry no suffix and are shared by all such items.
	 */
	public String getShortcutId(){
		String result = "";
		if (isShortcut()) result = shortcutItem.getAutoRef();
		return result;
	}
	public String getColorLabel()
	{
		// Falls back to white when no label color is stored.
		String result = "#FFFFFF";
		if ((colorLabel  != null) && (!colorLabel .equals("")))  result = colorLabel ;
		return result;
	}
	/**
	 * Color.parseColor throws IllegalArgumentException for strings it does not recognise, so a
	 * stored label color must be a valid color string.
	 */
	public int getColorLabelInt()
	{
		int result = Color.parseColor("#FFFFFF");
		if ((colorLabel  != null) && (!colorLabel .equals("")))  result = Color.parseColor(colorLabel);
		return result;
	}
	public int getColorIconInt()
	{
		// Two encodings are accepted: a string with '#' goes through Color.parseColor, and any
		// other non-empty string is a decimal ARGB int, so "-16777216" is 0xFF000000, opaque
		// black. Empty or null gives white; a non-numeric string without '#' throws
		// NumberFormatException.
		int result = Color.parseColor("#FFFFFF");
		if (colorIcon != null) {
			if (colorIcon.contains("#")) {
				result = Color.parseColor(colorIcon);
			} else {
				/* Stored as a plain integer color. */
				if (!colorIcon.equals("")) result = Integer.parseInt(colorIcon);
			}
		}
		return result;
	}
	/**
	 * Returns the raw stored string, which may be in the decimal form that getColorIconInt also
	 * accepts.
	 */
	public String getColorIcon(){
		
		String result = "#FFFFFF";
		if ((colorIcon != null) && (!colorIcon.equals(""))) result = colorIcon;
		return result;
	}
	public String getLabel(){
		return text;
	}
	public String getType() {return type;}
	/**
	 * Only compass items report themselves clickable.
	 */
	public Boolean isNotClickable() {
		Boolean result = true;

		if (isCompass()) result = false;

		return result;
	}
	/**
	 * Only App items give a name, taken from AppItem.getActivity.
	 */
	public String getAppName() {
		String result = "";
		if (isApp()) result = appItem.getActivity();
		
		return result;
	}

	/**
	 * Applies only to a null location; an empty string is kept.
	 */
	public void setLocationDefault(Context context, int index){
		if (location == null) location = AppUtils.defaultLocation(context, index);
	}
	public void ensureLocation(Context context){
		// Unlike setLocationDefault this needs no context and gives position 0,0 at size 100.
		if (location == null) location = "0;0;0;100";
	}
	public int getLocationX(){
		int x = 0;
		// The first ';'-separated field must be an int or NumberFormatException is thrown;
		// getLocationY likewise needs a second field.
		if ((location != null) && (!location.equals("")))x = Integer.parseInt(location.split(";")[0]);
		return x;
	}
	public int getLocationY(){
		int y = 0;
		if ((location != null) && (!location.equals("")))y = Integer.parseInt(location.split(";")[1]);
		return y;
	}
	/**
	 * The fourth field must exist, or indexing the split throws ArrayIndexOutOfBoundsException. A
	 * stored size of 1, or a missing location, is rewritten to 100 through setLocationSize, which
	 * also calls recomputeSizes; that call reads the size again, finds 100 and does not recurse
	 * further.
	 */
	public float getLocationSize(){
		int size = 1;
		if ((location != null) && (!location.equals(""))) size = Integer.parseInt(location.split(";")[3]);
		if (size == 1) {
			/* No usable size stored: reset it to 100. */
			setLocationSize(100);
			size = 100;
		}
		return size;
	}
	/**
	 * Example: "5;6;0;80" with setLocation(10, 20) becomes "10;20;0;80"; a null or empty location
	 * starts from "0;0;0;100". The third and fourth fields must exist.
	 */
	public void setLocation(int x, int y){
		if (location == null) location = "0;0;0;100";
		if (location.equals("")) location = "0;0;0;100";
		String[] split = location.split(";");
		location = String.valueOf(x) + ";" + String.valueOf(y) + ";" + split[2] + ";" + split[3];
	}
	/**
	 * Recomputes the derived sizes at once, so widthSize, badgeSize and textSize follow the new
	 * percentage.
	 */
	public void setLocationSize(int size) {
    	if (location == null) location = "0;0;0;100";
    	if (location.equals("")) location = "0;0;0;100";
    	String[] split = location.split(";");
    	location = split[0] + ";" + split[1]+ ";" + split[2] + ";" + String.valueOf(size);
    	recomputeSizes();
	}
	/**
	 * Clamps to at least 10 and rounds to the nearest multiple of 10, with no upper bound: 100 +
	 * 15 = 115 gives 120, and 100 - 95 = 5 gives 10.
	 */
	public void adjustLocationSize(int amount){
		int size = (int) getLocationSize();
		size = size + amount;
		if (size < 10) size = 10;
		size = (int) Math.round( size / 10.0f ) * 10;
		setLocationSize(size);
	}
	/**
	 * Uses & so both strings are compared, and both must be non-null; setWidget uses the result to
	 * choose between real contents and the empty placeholder.
	 */
	public boolean hasRefAndType(){
		Boolean result = (!ref.equals("")) & (!type.equals(""));
		return result;
	}

	/**
	 * Shortcut groups whose stored data is marked as old are not valid.
	 */
	public Boolean isShortcutValid() {
		// Only smart groups or widget groups are affected, and only when the boolean preference
		// "WidgetGroupDataIsOld" + ref is true; the | evaluates both shortcut tests.
		Boolean result = true;

		if (isShortcut() && (shortcutItem.isSmartGroup() | shortcutItem.isWidgetGroup())
				&& AppUtils.getBooleanPref(MyApp.appContext, "WidgetGroupDataIsOld"+ref,false)) result = false;

		return result;
	}

	/**
	 * Parses the text after the last ';': "panel;12" gives 12, a ref without ';' is parsed whole,
	 * and a non-numeric tail prints the stack trace and returns -1.
	 */
	public int parseRefId() {

		String refString = ref.substring(ref.lastIndexOf(";")+1);
		
		int result = -1;

		try {
			result = Integer.parseInt(refString);
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * bindSettings uses this to show the color picker and the near-white marker. App, Weather and
	 * SOS items are excluded, as are contacts and widget-group shortcuts whose icon string is
	 * empty, and face tasks.
	 */
	public Boolean isValidItem() {
		Boolean result = true;
		if (isApp() | isWeather() | isSos()) {
			result = false;
		} else if (isContact()) { 
			if (contactItem.getIcon().equals("")){
				result = false;
			}			
		} else if (isTasker()) {
			if (taskerItem.isFaceTask()){
				result = false;
			}
		}
		else if (isShortcutType()){
			if (shortcutItem.getIcone().equals("")){
				result = false;
			}
		}
		return result;
	}

	/**
	 * Only compass items are resumed here, and stopTimer pauses them the same way; Time items and
	 * other types are left alone.
	 */
	public void startTimer() {
		if (!isTime() && isCompass()) {
			compassItem.onResume();
		}
	}

	public void stopTimer() {
		if (!isTime() && isCompass()) {
			compassItem.onPause();
		}
	}
	
	/**
	 * True only for shortcut items that are widget groups.
	 */
	public boolean isShortcutType()
	{
		Boolean result = false;
		if (isShortcut()) result = shortcutItem.isWidgetGroup();
		return result;
	}
	/**************************************/

	/**
	 * Type checks.
	 */
	public boolean isLauncher() {return type.equals("Launcher");}
	public boolean isSos() {
		return type.equals("SOS");
	}
	public boolean isApp() {return type.equals("App");}
	public boolean isTime() {return type.equals("Time");}
	public boolean isCompass(){return type.equals("Compass");}
	public boolean isTasker() {return type.equals("Tasker");}
	public boolean isNotif() {return type.equals("Notif");}
	/**
	 * Notification items ask their helper; layoutIcon uses the answer to pick the filtered layout,
	 * and setWidget then skips looking up notifIcon.
	 */
	public boolean isNotifFiltered() {
		Boolean result = false;
		if (isNotif()) {
			result =  getNotif().isFilter2();
		}		
	return result;
	}
	public boolean isShortcut() {return type.equals("Shortcut");}
	public boolean isWeather() {return type.equals("Weather");}
	public boolean isIfttt() {return type.equals("Ifttt");}
	public boolean isHFunction() {return type.equals("HFunction");}

	/**
	 * Checks whether a notification item is linked to the given notification.
	 */
	public Boolean isLinkedToNotification(WearNotification notification)
	{
		// Only notification items can be linked; other types give false.
		Boolean result = false;

		if (isNotif())
		{
			result = notifItem.isLinkedToNotification(notification);
		}
		return result;
	}

	/**
	 * Same helper query as isNotifFiltered.
	 */
	public boolean isNotifUnread() {
		Boolean result = false;
		if (isNotif()) {
			result = notifItem.isFilter2();
		}
		return result;
	}

	/**
	 * Routes the icon string to the contact, notification or shortcut helper by type; other types
	 * ignore it.
	 */
	public void setContactData(String s) {
		if (isContact()) contactItem.setIcon(s); else if (isNotif()) notifItem.setIcon(s); else if(isShortcut()) shortcutItem.setIcone(s);
	}
	public boolean isSubPanel() {return type.equals("SubPanel");}
	public boolean isContact() {return type.equals("Contact");}
	/** Widgets drawn from this device's own data: the clock and the compass. */
	public boolean isLocalWidget() {return isTime() || isCompass();}
	// Kinds that ItemPanel's update passes look for: an icon is of such a kind when its type says
	// so, and keeps the kind's settings in its properties.
	public boolean isGroup() {return type.equals("Group");}
	public boolean isClock() {return type.equals("Clock");}
	public boolean isSpecific() {return type.equals("Specific");}
	public boolean isAppList() {return type.equals("AppList");}
	public boolean isEditItem() {return type.equals("Edit");}
	/**
	 * Return this item itself, so callers reading group, clock, specific or app-list settings read
	 * this item's iconsBox.
	 */
	public ItemIcon getGroup() {return this;}
	public ItemIcon getClock() {return this;}
	public ItemIcon getSpecific() {return this;}
	public ItemIcon getAppList() {return this;}
	/**
	 * Property lookups in iconsBox; the boolean ones go through StringListBox.getBool.
	 */
	public String getItemType() {return iconsBox.getString("ItemType");}
	public String getActionType() {return iconsBox.getString("ActionType");}
	public String getContactKey() {return iconsBox.getString("ContactKey");}
	public boolean needsUpdate() {return iconsBox.getBool("NeedsUpdate");}
	public boolean isActionDriven() {return iconsBox.getBool("ActionDriven");}
	public boolean isTypeDriven() {return iconsBox.getBool("TypeDriven");}
	public boolean followsAllTypes() {return iconsBox.getBool("AllTypes");}
	public boolean isAutoRefresh() {return iconsBox.getBool("AutoRefresh");}
	/**
	 * An empty value counts as no size setting.
	 */
	public boolean hasSizeSetting() {return !iconsBox.getString("SizeSetting").equals("");}
	public void setSizeSetting(String size) {setProperty("SizeSetting", size);}
	public boolean checkContact() {
		Boolean result = false;
		if (isHFunction()) {
			result = hFunctionItem.isChannelFav();
		}
		return type.equals("Contact");
	}
	public boolean isAction() {return type.equals("Action");}

	/**
	 * True for actions whose helper reports an action type; prepareAction then runs the quick
	 * action before drawing.
	 */
	public boolean isActionWithFlag() { 
		Boolean result = false;
		if (type.equals("Action"))
		{
			result = actionItem.isActionType();
		}
		return result;
	}
	/**
	 * True for actions reporting an information type; setViewContents gives the "missedcalls" one
	 * a special bitmap.
	 */
	public boolean isActionWithFlag2() { 
		Boolean result = false;
		if (type.equals("Action"))
		{
			result = actionItem.isInformationType();
		}
		return result;
	}

	/**
	 * Non-action items go to appItem, so callers must make sure the item is an App; launch calls
	 * it only inside its App branch.
	 */
	public boolean isAppOrAction() {
		return isAction() ? actionItem.isModeZeroOrTwo() : appItem.isPhone();
	}
	public boolean isAppOrActionFlag() {
		return isAction() ? actionItem.isModeOneOrTwo() : appItem.isWatch();
	}
	/**************************************/

	public void setLabel(String textIn) {text = textIn;}
	public void setColorIcon(String colorIconIn) {colorIcon = colorIconIn;}
	/**
	 * Sets the icon color and the label color together; setColorLabelOnly changes just the label.
	 */
	public void setColorLabel(String colorLabelin) { colorIcon = colorLabelin; colorLabel =  colorLabelin;}
	public void setColorLabelOnly(String colorIconIn) {colorLabel = colorIconIn;}

	/**
	 * Returns the ref up to (not including) its second ';'.
	 */
	public String getRefPrefix(){
		// Example: in "a;b;c" the first ';' is at 1 and the next one is 1 further into the rest,
		// so the result is ref.substring(0, 3) = "a;b". A ref with fewer than two ';' gives "".
		String result = "";

		int firstIndex = ref.indexOf(";");
		if (firstIndex > -1)
		{
			String subString = ref.substring(firstIndex+1);
			int secondIndex = subString.indexOf(";");
			if (secondIndex > -1)
			{
				result = ref.substring(0, firstIndex+secondIndex+1);
			}
		}
		return result;
	}
	

	
	/**
	 * Actions check their settings against value, SOS items are always enabled, and all other
	 * types, notifications included, are not.
	 */
	public Boolean isEnabledFor(Context context, String value) {
		Boolean result = false;
		if (isAction()) 
		{ result = actionItem.isEnabledWithSettings(context, value);
		} else if (isNotif()) {
			result = false;
		} else if (isSos()) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Only actions can report a battery level.
	 */
	public Boolean isBatteryLevel(){
		Boolean result = false;
		if (isAction()) result = actionItem.isBatteryLevel();
		return result;
		
	}
	
	/**
	 * Example: mustClose "" on a SubPanel gives false, while "1" closes even a SubPanel. Without
	 * an explicit value, types not listed below, such as Contact or Tasker, close by default.
	 */
	public Boolean isMustClose() {
		Boolean result = true;
		Boolean resultNullLegacy = false;

		if (mustClose != null)
		{
			if (mustClose.equals("1")) { result = true; resultNullLegacy = true;}
			if (mustClose.equals("0")) { result = false; resultNullLegacy = true;}
		}
		
		/*
		 * Without an explicit "mustclose" value, the item type decides.
		 */
		if (!resultNullLegacy) {
			if (isAction()) {
				result = actionItem.isMustClose();
			} else if (isApp()) {
				result =  true;
			} else if (isSubPanel()) {
				result = false;
			} else if (isTime()) {
				result = false;
			} else if (isShortcut()) {
				result = shortcutItem.shouldClose();
			} else if (isHFunction()){
				result = false;
			}
		}

		return result;
	}

	/**
	 * Actions have their own long-press rule; other types reuse isMustClose.
	 */
	public Boolean mustCloseLong(){
		Boolean result = true;
		if (isAction()) result = actionItem.isMustCloseLong();
		else {
			result = isMustClose();
		}

		return result;
	}
	
	/**
	 * Returns the label of the widget.
	 */
	public String getDisplayText(Context context)
	{
		// A non-empty custom text wins; otherwise the helper supplies the label. Launcher items
		// and unknown types give "".
		String result = "";
		if (text!= null) result = text;
		if (result.equals(""))
		{
			if (isAction()) result = actionItem.getText(context);
			else if (isApp()) result = appItem.getTitle();
			else if (isContact()) result = contactItem.getDisplayName(context);
			else if (isTasker()) result  = taskerItem.getLabel(context);
			else if (isSubPanel()) result = subPanelItem.getTitle(context);
			else if (isNotif()) result =notifItem.getFilterName(context);
			else if (isTime()) result =  timeItem.getTypeLabel(context);
			else if (isCompass()) result =compassItem.getText(context);
			else if (isSos()) result = sosItem.getTitle(context);
			else if (isShortcut()) result =shortcutItem.getDisplayText(this);
			else if (isWeather()) result =weatherItem.getTitle(context);
			else if (isIfttt()) result = iftttItem.getEventLabel(context);
			else if (isHFunction()) result = hFunctionItem.getGroupName();
		}

		return result;
	}
	
	/**
	 * Returns the second label of the widget, shown as big text.
	 */
	public String getExtraText(Context context){
		// Only HFunction, Time and Shortcut items have one, such as a Time item's current time;
		// other types give "".
		String result = "";
		if (result.equals("")) {
			if (isHFunction()) {
				result = hFunctionItem.getDisplayLabel();
			} else if (isTime()) {
				result = timeItem.getCurrentTime();
			} else if (isShortcut()) {
				result = shortcutItem.getContextLabel();
			}
		}
		return result;
	}
	
	/**
	 * Returns a secondary text for apps and contacts.
	 */
	public String getSecondaryText(Context context){
		// Returns a file path, the cached app bitmap or the contact photo; other types give "".
		String result = "";
		if (isApp()) result = appItem.getCachedBitmapPath(context);
		else if (isContact()) result = contactItem.getPhotoPath(context);
		
		return result;
	}

	/**
	 * Action, Tasker, Contact, SubPanel, Notif, Shortcut, Weather and Ifttt items report a text
	 * action; App, Time, Compass, SOS, HFunction and Launcher items do not.
	 */
	public Boolean hasTextAction() {
		Boolean result = false;
		if (isAction()) result = true; 
		else if (isTasker()) result = true;
		else if (isContact()) result = true;
		else if (isSubPanel()) result = true;
		else if (isNotif()) result = true;
		else if (isShortcut()) result = true;
		else if (isWeather())result = true;
		else if (isIfttt()) result = true;
		
		return result;
	}

	/**
	 * Returns the array of icons to display in a Shortcut - or null if
	 * the item is not a Shortcut.
	 */
	public ArrayList getShortcutItems(Context context)
	{
		// setViewContents treats a null result and an empty list alike, as nothing to show.
		ArrayList result = null;
		if (isShortcut()) result = shortcutItem.getBitmaps(context);
		return result;
	}
	
	public Bitmap getTimeBitmap(Context context){
		Bitmap result = null;
		// Colored with the icon color and null for non-Time items; setBigTextView puts it in the
		// big-text badge.
		if (isTime()) result = timeItem.loadIcon(context, getColorIconInt());
		return result;
	}

	/**
	 * Returns the bitmap to represent the item.
	 */
	public Bitmap getIconBitmap(Context context)
	{
		// Each type draws its own bitmap, and most receive getColorIconInt; the unscaled result is
		// kept in the bitmap field. On a watch a bitmap taller than AppUtils.maxIconSize is
		// rescaled with maxIconSize for both sides, while the field keeps the original.
		Bitmap result = null;
		if (isAction()) result = actionItem.getBitmap(context,  getColorIconInt(), data, this);
		else if (isApp()) result = appItem.loadBitmap(context);
		else if (isTasker()) result = taskerItem.getIconBitmap(context, getColorIconInt());
		else if (isContact()) result = contactItem.loadAvatar(context, getColorIconInt());
		else if (isSubPanel()) result = subPanelItem.loadBitmap(context, getColorIconInt());
		else if (isNotif()) result = notifItem.getNotifIcon(context, getColorIconInt());
		else if (isTime()) result = timeItem.getPreviewBitmap(context);
		else if (isSos()) result = sosItem.getIcon(context);
		else if (isLauncher()) result = AppUtils.loadBitmap(context, "sws");
		else if (isShortcut()) result = shortcutItem.getBitmap(context, this, getColorIconInt()); 
		else if (isWeather()) result = weatherItem.getIcon(context, getColorIconInt()); 
		else if (isIfttt()) result = iftttItem.getBitmap(context, getColorIconInt());
		else if (isHFunction()) result = hFunctionItem.getIcon(context, getColorIconInt());	

		bitmap = result;

		if ((bitmap != null) && AppUtils.isWatch())
			if (bitmap.getHeight() > AppUtils.maxIconSize)
				result = AppUtils.scaleBitmap(context, result,
						    AppUtils.maxIconSize, AppUtils.maxIconSize);

		return result;
	}


	/*
	 * Long-press action of the item.
	 */
	public void launchAction(Context context)
	{
		// Time items go straight to the context menu. Actions either show it (quick stay-on) or
		// perform with ref, tag and data; smart groups with a page set close the activity and show
		// it, other shortcuts open a web page; HFunction items close and show it. Other types do
		// nothing.
		if (!(isTime())) {
			if (isAction()) {
				if (actionItem.isQuickStayOn()) {
					MyApp.showContextMenuItem(this);
				} else {
					
					AppUtils.logContext(context,logTag, "LaunchLong",tag);
					actionItem.performAction(context,ref,tag,data);
				}
			} else if (isShortcut()) {								
				if (shortcutItem.isSmartGroup() && shortcutItem.hasItemPageSet()) {
					MyApp.closeCurrentActivity();
					MyApp.showContextMenuItem(this);
				} else {
					
					shortcutItem.openWebPage(context);
				}

			} else if (isHFunction()) {
				MyApp.closeCurrentActivity();
				MyApp.showContextMenuItem(this);
			}
		} else {
			MyApp.showContextMenuItem(this);			
		}
	}

	/**
	 * Stored under "ItemIconisAutoRunOn" plus the shortcut id, default false.
	 */
	public Boolean isAutoRunOn() {
		String id = getShortcutId();
		return AppUtils.readBoolean("ItemIconisAutoRunOn"+id,false);
	}
	/**
	 * Reads the persisted shuffle choice, unlike getShuffleFlag, which reads the in-memory field.
	 */
	public Boolean isShuffleOn() {
		String id = getShortcutId();
		return AppUtils.readBoolean("AutoRunStartShuffle"+id,false);
	}
	public void setAutoRunOn(Boolean useOrNot){
		String id = getShortcutId();		
		AppUtils.saveBoolean("ItemIconisAutoRunOn"+id,useOrNot);
	}

	/**
	 * Smart type of shortcut items; "" for other types.
	 */
	public String getShortcutName() {
		String result ="";
		if (isShortcut()) result = shortcutItem.getSmartType();
		return result;
	}
	
	private Boolean getShuffleFlag() {
		if (shuffleOn == null) shuffleOn = false;
		return (shuffleOn);
	}
	/**
	 * A new id is written on every call, replacing the previous start marker for this shortcut id.
	 */
	public void saveAutoRunStart(){		
		String id = getShortcutId();
		AppUtils.saveString("AutoRunStart"+id,AppUtils.uniqueId());
	}

	/**
	 * The persisted flag, not a field, decides the direction; AppUtils.refreshAutoRun runs after
	 * either path.
	 */
	public void toggleAutoRun() {

		if (isAutoRunOn()) {
			turnAutoRunOff();		
		} else {
			turnAutoRunOn();
		}
		AppUtils.refreshAutoRun(MyApp.appContext);
	}
	/**
	 * Writes with storeBoolean, while isShuffleOn reads with readBoolean.
	 */
	public void clearShuffle(){
		String id = getShortcutId();
		AppUtils.storeBoolean("AutoRunStartShuffle"+id,false);		
	}
	
	/**
	 * The flag and a new start marker are stored before AppUtils.applyAutoRun is told to start.
	 */
	public void turnAutoRunOn(){	
		
		setAutoRunOn(true);
		saveAutoRunStart();
		AppUtils.applyAutoRun(this,true);
	}

	/**
	 * Stores the flag as false before applyAutoRun is told to stop; the start marker is left in
	 * place.
	 */
	public void turnAutoRunOff(){
		setAutoRunOn(false);
		AppUtils.applyAutoRun(this,false);
	}

	/**
	 * The current activity closes first when isMustClose says so, then the type decides the
	 * action. Haptic feedback follows the "hapticiconfeedbackenabled" preference, default true,
	 * and is given for Launcher, App, Tasker, Contact, Notif, Shortcut, Ifttt and HFunction items
	 * but not for SOS, Time, Action or SubPanel ones. "AutoRunLaunched" is cleared whatever the
	 * type.
	 */
	public void launch(Context context)
	{
		AppUtils.logContext(context,logTag, "Launch type",type);
		AppUtils.logBoolean(logTag,"hapticiconfeedbackenabled",AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true));

		if (isMustClose())
		{
			MyApp.closeCurrentActivity();
		} 
		
		if (isLauncher()) {
			AppUtils.logContext(context,logTag, "isLauncher","isLauncher");
			MyApp.openActivityNamed(new String[]{"widgetpanel"});
			if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);

		} else if (isSos()) {
			sosItem.openSosActivity(context);

		} else if(isTime()) {
			timeItem.attachToApp(context);
		} else {			
			// Actions pass ref, tag, data and this item to performActionWithParent.
			boolean isAction = isAction();
			if (!isLauncher() & isAction)
			{
				actionItem.performActionWithParent(context,ref,tag,data,this);				
			} else {
					if (isApp()) 
					{
						// isAppOrAction picks the phone or the watch launch path, and
						// appItem.launch runs after either one.
						if (isAppOrAction()) {
							AppUtils.launchAppOnPhone(context, appItem);
						} else {
							AppUtils.launchApp(context, appItem);
						}
						if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);
						appItem.launch(context);
					} else if (isTasker()) {
						if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);
						taskerItem.applyTask(context);			
					} else if (isContact()) {
						if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);
						contactItem.notifyCallReceived(context);
					} else if (isSubPanel()) {
						subPanelItem.openSubPanel(context, ref);
					} else if (isNotif()) {
						if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);
						notifItem.openNotifications(context);
					} else if (isShortcut()) {			
						if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);
						shortcutItem.execute(context,this, getShuffleFlag());
					} else if (isIfttt()) {
						if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);
						iftttItem.launch(context);	
					} else if (isHFunction()) {
						if (AppUtils.getBooleanPref(context, "hapticiconfeedbackenabled", true)) AppUtils.vibrate(context, AppUtils.hapticDuration);
						hFunctionItem.launch();		
					}
				}
			}

		AppUtils.saveBoolean("AutoRunLaunched",false);
    }
	
	/**
	 * The given layout must contain R.id.badgetext; only notification items write their unread
	 * count into it, such as "3".
	 */
	public void bindTo(Context context, RelativeLayout widget){
		if (isNotif()) {
			TextView textView = (TextView)widget.findViewById(R.id.badgetext);
			int count = getNotif().getUnreadCount(context);
			String stringCount = String.valueOf(count);
			textView.setText(stringCount);
		}
	}
	
	/**
	 * Decides whether setViewContents draws the icon through the circular view: contacts
	 * unconditionally, shortcuts when they have a long icon, and face tasks when face tasks are
	 * supported or enabled.
	 */
	public Boolean isAutoRunAllowed(Context context){
		Boolean result = false;
		if (isContact()) result = true;
		if (isShortcut())result = shortcutItem.hasLongIcon(context);
		else if (isTasker()) {
			if (taskerItem.isFaceTask()) {
				if (AppUtils.isFaceTaskSupported() | AppUtils.isFaceTaskEnabled(context))result = true;
			}
		}
		return result;
	}

	/**
	 * True for shortcuts whose helper's isSmartGroupWithoutSbox is true; setViewContents then
	 * shows the shortcut's bitmaps in the circular view.
	 */
	public Boolean isShortcutRunning() {
		Boolean result = false;
		if (isShortcut()) result = shortcutItem.isSmartGroupWithoutSbox();
		return result;
	}
	
	/**
	 * Chooses the big-text display in setViewContents when no icon was drawn: enabled HFunction
	 * items, Time items and shortcuts showing a timer.
	 */
	public Boolean isFunctionOrShortcut(){
		Boolean result = false;
		if (isHFunction()) result = hFunctionItem.isEnabled();
		else if (isTime()) result = true;
		else if (isShortcut()) result = shortcutItem.isShowingTimer();
		return result;
	}
	
	/**
	 * Check if the TimerIcon is set to display an icon. */
	public Boolean hasBigText(){
		Boolean result = false;
		if (isTime()) result = (timeItem.hasIcon());
		return result;
	}
	
	/**
	 * Time items draw no icon, so setViewContents goes straight to the big text; shortcuts ask
	 * isNotTimerButton.
	 */
	public Boolean isIconVisible(){
		Boolean result = true;
		if (isTime()) result = false;
		else if (isShortcut()) result = shortcutItem.isNotTimerButton();
		return result;
	}

	public Boolean isNotifTriggered(){		
		Boolean result = false;
		if (isNotif()) result = true;
		return result;
	}
	/**
	 * Only notification items are added to MyApp's menu.
	 */
	public void notifyNotif() {
		if ( isNotifTriggered()) MyApp.addMenuItem(this);
	}
	/**
	 * Weather, Time, Notif and non-face Tasker items have a settings view, which bindSettings adds
	 * through getWidgetLayout.
	 */
	public Boolean hasBadge() {
		Boolean result = false;
		result = isWeather() | isTime() | isNotif();
		if (isTasker() && !taskerItem.isFaceTask()) result = true;
		return result;
	}
	
	/**
	 * Covers the kinds hasBadge accepts; types other than these four give null.
	 */
	public RelativeLayout getWidgetLayout(Context context,String from)
	{
		RelativeLayout result = null;
		if (isWeather()) result = weatherItem.createSettingsView(context, from);
		else if (isTime()) result = timeItem.createView(context, from);
		else if (isTasker()) result = taskerItem.getItemView(context, from, this);
		else if (isNotif()) result = notifItem.getItemSettingsView(context, from, this);
		return result;
	}

	/**
	 * Fills the settings fields and wires each control to its listener, then calls bindSettings,
	 * which needs those fields and can be called again later to refresh the same panel. Input type
	 * 0, InputType.TYPE_NULL, keeps the label field from taking keyboard input in place.
	 */
	public RelativeLayout inflateSettings(Context context, String from)
	{
		RelativeLayout result;
		result = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgetsettings, null, false);

		itemOptions = (LinearLayout) result.findViewById(R.id.itemoptions);

		//Layout
		widgetRoot = (RelativeLayout) result.findViewById(R.id.rwidget);

		RelativeLayout clickbox = (RelativeLayout) result.findViewById(R.id.widgetclick);
		clickbox .setOnClickListener(new OpenMessageClickListener(this,  context));
		
		//Color Picker		
		colorIconView = (ImageView) result.findViewById(R.id.iconcolor);
		Bitmap colorBitmap = AppUtils.loadBitmap(context, "colorpng");
		colorIconView.setImageBitmap(colorBitmap);
		colorIconView.setOnClickListener(new ItemClickListener(this, context, from));
	
		circleIconView = (ImageView) result.findViewById(R.id.circleicon);
		Bitmap circleBitmap = AppUtils.loadBitmap(context, "circleicon");
		circleIconView.setImageBitmap(circleBitmap);
		
		//Switch to show Text in Icon Settings LAYOUT
		labelSwitch = (SwitchButton) result.findViewById(R.id.switchlabel);
		labelSwitch.setOnClickListener(new SwitchClickListener(this, context, from));

		backgroundSwitch = (SwitchButton) result.findViewById(R.id.switchshowbackground);
		backgroundSwitch.setOnClickListener(new CheckboxClickListener(this, context, from));
		
		TextView tlabel = (TextView) result.findViewById(R.id.tlabel);
		tlabel.setOnTouchListener(new PressListener(this, context, from));

		labelEdit = (EditText) result.findViewById(R.id.label);
		labelEdit.onWindowFocusChanged(true);
		labelEdit.setInputType(0);
		labelEdit.setOnTouchListener(new ActionDownListener(this, context, from));	
				
		deleteIcon = (ImageView) result.findViewById(R.id.delete);
		Bitmap deleteBitmap = AppUtils.loadBitmap(context, "delete");
		deleteIcon.setImageBitmap(deleteBitmap);
		deleteIcon.setOnClickListener(new ActionClickListener(this, context, from));

		bindSettings(context, from);

		return result;
	}

	final void showLabelDialog(Context context, String from) {
		String itemLabel = context.getString(R.string.label);
		String message = context.getString(R.string.entercustomlabel);

		// AlertDialog needs an activity context to show, hence PhoneActivity.activityContext; the
		// text box starts with the current display text, Ok hands it to EditTextSaveListener and
		// Cancel goes to a no-op listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(PhoneActivity.activityContext);
		builder.setTitle(itemLabel);
		builder.setMessage(message);

		final EditText input = new EditText(MyApp.appContext);
		input.setText(ItemIcon.this.getDisplayText(context));
		builder.setView(input);

		builder.setPositiveButton("Ok", new EditTextSaveListener(this, input, context, from));
		builder.setNegativeButton("Cancel", new NoOpDialogListener(this));

		builder.show();
	}


	/**
	 * The preview is built with a negative size so it ignores the item's location size: where 85
	 * dp is 170 px the size is -510, giving widthSize 0.18 × 510 = 91.8. The label field is hidden
	 * for auto-run items, and the near-white marker appears when the icon or label color has
	 * saturation under 0.1 and value over 0.9, such as "#FFFFFF" with saturation 0 and value 1.
	 */
	public void bindSettings(Context context, String from)
	{
		widgetRoot.removeAllViews();
		
		widgetRoot.addView(getIconView2(context, -AppUtils.dpToPx(context, 85)*3));
		labelEdit.setText(getDisplayText(context));
		
		itemOptions.removeAllViews();

		if (hasBadge()) itemOptions.addView(getWidgetLayout(context, from));
		if (isValidItem()) {
			colorIconView.setVisibility(View.VISIBLE);
		} else {
			colorIconView.setVisibility(View.GONE);
		}
		if (!isAutoRun()) {
			labelEdit.setVisibility(View.VISIBLE);
		} else {
			labelEdit.setVisibility(View.GONE);
		}
		
		labelSwitch.setChecked(isShowText());
		backgroundSwitch.setChecked(isShowBackground());
		
		if (isValidItem()) {
			float[] colorRGBIcon = new float[3];
			int iconIC = getColorIconInt();
			Color.colorToHSV(iconIC, colorRGBIcon);
			float[] colorRGBLabel = new float[3];
			int labelIC = getColorLabelInt();
			Color.colorToHSV(labelIC, colorRGBLabel);
			
			/* Nearly white icon or label color. */
			if (((colorRGBIcon[1] < 0.1) & (colorRGBIcon[2] > 0.9)) | ((colorRGBLabel[1] < 0.1) & (colorRGBLabel[2] > 0.9))){
				circleIconView.setVisibility(View.VISIBLE);
			} else {
				circleIconView.setVisibility(View.GONE);
			}
		} else {
			circleIconView.setVisibility(View.GONE);
		}
	}
	/**
	 * Each of these sends a fixed message string to the receiver named by from.
	 */
	final void itemIconUpdated(Context context, String from) {
		AppUtils.sendMessage(context, from, "itemiconupdated");
	}
	final void itemIconToDelete(Context context, String from) {
		AppUtils.sendMessage(context, from, "itemicontodelete");
	}
	public void setIconColor(Context context, String from)
	{
		AppUtils.sendMessage(context, from, "setIconColor");
	}
	/**
	 * Return an icon for this app item.
	 */
	public RelativeLayout createView(Context context, float widgetsize, ItemPanel parent)
	{
		// A null parent keeps any panel set before, so an item can be rebuilt without losing its
		// panel; the sizes are computed before inflation because setWidget applies them.
		iconSize = widgetsize;
		if (parent != null)
		{
			parentPanel = parent;
		}
		
		recomputeSizes();

		layoutIcon(context, R.layout.icon_layout);

		setClickListeners(context);
		
		return itemView;
	}

	/**
	 * Keeps the current parent panel; bindSettings calls this for the preview with a negative
	 * size.
	 */
	public RelativeLayout getIconView2(Context context, float widgetSize)
	{
		iconSize = widgetSize;
		ItemPanel parent = parentPanel;
		if (parent != null)
		{
			parentPanel = parent;
		}
		
		recomputeSizes();

		layoutIcon(context, R.layout.icon_layout);

		setClickListeners(context);
		
		return itemView;
	}

	/**
	 * A null overlay keeps the previous one; sizes follow iconSize and the location size as in
	 * createView.
	 */
	public RelativeLayout getOverlayIcon(Context context, float widgetSize,
			Boolean fixedScrollSize, OverlayListener overlay) {
		iconSize = widgetSize;
		
		if (overlay != null){
			overlayView = overlay;
		}
		recomputeSizes();
		layoutIcon(context, R.layout.widgeticon2_layout);
		setClickListeners(context);
		return itemView;
	}

	/**
	 * Icon view sized from the given reference size.
	 */ 
	public RelativeLayout getAutoSizeIcon(Context context, float refSize, OverlayListener overlay) {

				
		// The width comes straight from refSize through setWidthSize rather than from iconSize,
		// which is set to the default icon size and still serves as the big-text badge cap.
		iconSize =  AppUtils.defaultIconSize();		
		
		AppUtils.log(logTag,"GetWidgetIconSized coloricon", colorIcon);
		
		if (overlay != null){
			overlayView = overlay;
		}
		setWidthSize(refSize); 
		layoutIcon(context, R.layout.widgeticon2_autosize_layout);
		setClickListeners(context);

		return itemView;
	}

	public void setLongClickEnabled(Boolean param)
	{
		longClickEnabled = param;
	}

	public void setRatio(float scale) {
		
		// Height factor used when a label is shown; the default is 0.7.
		iconScale = scale;
	}
	/**
	 * The badge is 60% of the size, and textSize follows the location size: 130% gives (130 − 100)
	 * × 10 / 3 / 100 + 10 = 11, and 100% gives 10.
	 */
	public void setWidthSize(float size)
	{
			widthSize = size;
			bigSize = (int)size;
			badgeSize = size / 1.6666666f; //60%
			textSize = (getLocationSize() - 100.0f) * 10.0f / 3.0f / 100.0f + 10.0f;
	}
	/**
	 * Example with iconSize 500 and location size 80: widthSize 90 is scaled to 72 and badgeSize
	 * 54 to 43.2, bigSize stays 90 from before scaling, and textSize is (80 − 100) × 10 / 3 / 100
	 * + 10 ≈ 9.33.
	 */
	public void recomputeSizes()
	{
			/*
			 * A negative iconSize keeps the sizes independent of the
			 * location size.
			 */
			widthSize = 0.18f * (float)Math.abs(iconSize);
			bigSize = (int)widthSize;
			badgeSize = 0.108f  * (float)Math.abs(iconSize); //60%
			if (iconSize > 0)
			{
				widthSize = widthSize * (float)getLocationSize() / 100.0f;
				badgeSize = badgeSize * (float)getLocationSize() / 100.0f;
			}
			textSize = (getLocationSize() - 100.0f) * 10.0f / 3.0f / 100.0f + 10.0f;
	}
	
	/** Layout an icon view
	 * Do search for item type and apply proper view by switch
	 */
	
	private void layoutIcon(Context context, int layout) {

		// Compass and Weather helpers build or bind the view themselves, so setWidget and its
		// lookups are not run for them here; other types inflate the requested layout, except
		// filtered notifications, which use their own layout, and then run setWidget.
		if (isCompass())
		{
			itemView = compassItem.createView(context, this, widthSize);
		} else if (isWeather()) {		
			weatherItem.bindIconLayout(context, this, layout);
		} else {
			LayoutInflater inflater = LayoutInflater.from(context); 
			if (isNotif()) {
				if (isNotifFiltered()) {
					itemView = (RelativeLayout) inflater.inflate(R.layout.icon_layout_notiffiltered,null,false);
				} else {
					itemView = (RelativeLayout) inflater.inflate(layout,null,false);					
				}
			} else {
				itemView = (RelativeLayout) inflater.inflate(layout,null,false);			
			}
			setWidget(context);
		}

	}

	/**
	 * Needs bigTextLayout, itemView and the sizes from a previous setWidget, and replaces the
	 * inner layout on each call. A Time item with an icon uses the live layout only while the
	 * screen is on and milliseconds are shown, the ambient one otherwise. Badge example: widthSize
	 * 90 with iconScale 0.7 gives 90 × 0.7 / 3 = 21, capped at iconSize / 8, which is 62.5 for
	 * 500.
	 */
	public void setBigText() {
		/**
		 * Inflates the big text layout for the item.
		 */
		bigTextLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(MyApp.appContext);
		RelativeLayout largeLayout;
		if (isTime()) {
			if (hasBigText()) {
				if (MyApp.screenOn & timeItem.getShowMilli()) {
					largeLayout = (RelativeLayout) inflater
							.inflate(R.layout.time_layout_icon, null, false);
				} else {
					largeLayout = (RelativeLayout) inflater
							.inflate(R.layout.time_layout_icon_ambient, null,
									false);
				}
			} else {
				largeLayout = (RelativeLayout) inflater.inflate(
						R.layout.time_layout_noicon, null, false);
			}
		} else {
			largeLayout = (RelativeLayout) inflater.inflate(
					R.layout.time_layout_noicon, null, false);
		}

		bigTextLayout.addView(largeLayout);
		
		AppUtils.logInt(logTag, "setBigText widgetsize", (int) bigSize);
		RelativeLayout big = (RelativeLayout) itemView
				.findViewById(R.id.bigtextbgd);
		if (((int) bigSize) != 0) {
			big.getLayoutParams().height = (int) bigSize;
			big.getLayoutParams().width = (int) bigSize;
		}
		bigTextBadge = (ImageView) itemView.findViewById(R.id.bigtextbadge);
		bigText = (SizeAdjustingTextView) itemView.findViewById(R.id.bigtext);
		if (isShowText()) {
			int bigSize2 = (int) (widthSize * iconScale / 3.0f);
			if (bigSize2 > (iconSize / 8.0f))
				bigSize2 = (int) (iconSize / 8.0f);
			bigTextBadge.getLayoutParams().height = bigSize2;
			bigTextBadge.getLayoutParams().width = bigSize2;
		} else {
			int bigSize2 = (int) (widthSize / 3.0f);
			if (bigSize2 > (iconSize / 8.0f))
				bigSize2 = (int) (iconSize / 8.0f);
			bigTextBadge.getLayoutParams().height = bigSize2;
			bigTextBadge.getLayoutParams().width = bigSize2;
		}
	}

	/**
	 * Requires setBigText to have run so bigTextBadge and bigText exist. Time items also register
	 * their timer, refresh its display, use the theme's "timer" typeface and one line; other types
	 * allow two lines. A black background is applied only when showBackground is set, with a
	 * pre-draw height listener on old API levels.
	 */
	public void setBigTextView(Context context) {
			if (hasBigText()){
				bigTextBadge.setVisibility(View.VISIBLE);
				bigTextBadge.setImageBitmap(getTimeBitmap(context));
			} else {
				bigTextBadge.setVisibility(View.GONE);				
			}
				bigText.setVisibility(View.VISIBLE);
				bigText.setTextColor(getColorLabelInt());
				String bigtext = getExtraText(context);
				if (isTime()) {
					// The timer shown here gets the ticks and keeps its state under its ref.
					timeItem.register2();
					timeItem.updateDisplay();
					ThemeSettings settings = AppUtils.getThemeSettings(context);
					bigText.setTypeface(settings.getTypeface(context, "timer"));
					bigText.setMaxNblines(1);
					AppUtils.log(logTag,"label",bigtext);
				} else {
					bigText.setMaxNblines(2);
				}

				bigText.textHelper = this;
				bigText.setText(bigtext);
				if (isShowBackground()) {
					bigText.setBackgroundColor(Color.parseColor("#000000"));
					bigTextBadge.setBackgroundColor(Color.parseColor("#000000"));

					if (AppUtils.isOldApi()) 
						{
							bigText.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightListener(this));
						}
				}
			}

	/**
	 * Looks up the child views by id before setViewContents uses them; notifIcon is looked up
	 * unless the item is a filtered notification. Items without ref and type get the empty
	 * placeholder instead.
	 */
	public void setWidget(Context context) {
		widgetLayout = (RelativeLayout) itemView.findViewById(R.id.widget);
		bigTextLayout = (RelativeLayout) itemView.findViewById(R.id.rbigtext);
		childViewLayout = (RelativeLayout) itemView.findViewById(R.id.childview);
		AppUtils.logBoolean(logTag,"setWidget childview == null",childViewLayout == null);
		iconView = (ImageView) itemView.findViewById(R.id.p);
		circularIcon = (CircularImageView) itemView.findViewById(R.id.pc);
		badgeImage = (ImageView) itemView.findViewById(R.id.badge);
		if (!isNotifFiltered()) {
			notifIcon = (ImageView) itemView.findViewById(R.id.notificon);
		}
		folderIcon = (ImageView) itemView.findViewById(R.id.folder);
		titleText = (TextView) itemView.findViewById(R.id.t);
		badgeText = (TextView) itemView.findViewById(R.id.badgetext);
		progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

		if (isSubPanel()) {
			folderIcon.setImageBitmap(subPanelItem.loadThumbnail(context,
					getColorIconInt()));
			folderIcon.setVisibility(View.VISIBLE);
		} else {
			folderIcon.setVisibility(View.GONE);
		}

		if (hasRefAndType()) {
			setViewContents(context);
		} else {
			setEmptyWidget(context);
		}
	}

	/**
	 * Set the size for the view-widget.
	 */
	public void setSizes(Context context) {
		// Weather lays itself out. Otherwise the title is 1.3 times the width, and with a label
		// the height and badges shrink by iconScale: width 90 gives height 63 and badges of 37
		// from badgeSize 54, with 7 sp badge text; without a label the icon is square with 10 sp
		// badge text. bigSize is updated to match and becomes the final height.
		AppUtils.logFloat(context, logTag, "setSizes", widthSize);
		if (isWeather()) {
			weatherItem.layoutViews(context, this);
		} else {
			widgetLayout.getLayoutParams().width = (int) widthSize;
			titleText.getLayoutParams().width = (int) (widthSize * 1.3f);

			if (isShowText()) {
				bigSize = (int) (widthSize * iconScale);
				widgetLayout.getLayoutParams().height = (int) (widthSize * iconScale);
				badgeImage.getLayoutParams().height = (int) (badgeSize * iconScale);
				badgeImage.getLayoutParams().width = (int) (badgeSize * iconScale);
				badgeText.getLayoutParams().height = (int) (badgeSize * iconScale);
				badgeText.getLayoutParams().width = (int) (badgeSize * iconScale);
				badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 * iconScale);
				titleText.setText(getDisplayText(context));
				titleText.setTextColor(getColorLabelInt());
			} else {
				bigSize = (int) widthSize;
				badgeImage.getLayoutParams().height = (int) badgeSize;
				badgeImage.getLayoutParams().width = (int) badgeSize;
				badgeText.getLayoutParams().height = (int) badgeSize;
				badgeText.getLayoutParams().width = (int) badgeSize;
				badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}
			widgetLayout.getLayoutParams().height = (int) bigSize;
		}
	}

	/**
	 * Sets all layout elements.
	 */
	private void setViewContents(Context context){
		// Quick actions run, and HFunction items ask for the "harmony" feature, before anything
		// is drawn, so the contents bound below reflect the action's result.
		prepareAction();

		// Runs after setWidget filled the view fields; sizes are applied unless sizesSet, and the
		// big-text area is rebuilt before the contents are chosen.
		if (!sizesSet) setSizes(context);

		setBigText();
		
		if (isShowText())
		{
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
		}

		// In touch mode the badge shows the unread count when it is above zero, otherwise badge
		// and count are hidden. Filtered notifications show each filter's icon in the circular
		// view, or the "filter2" bitmap when none of the filters has one.
		if (isNotif()) {
			ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
			if (AppUtils.isTouchMode(context)) {
				int unread = notifItem.getUnreadCount(context);
				Bitmap bga = AppUtils.loadBitmap(context, "new");
				if (unread > 0) {
					badgeText.setVisibility(View.VISIBLE);
					badgeText.setText(String.valueOf(unread));
					badgeImage.setVisibility(View.VISIBLE);
					badgeImage.setImageBitmap(bga);
				} else {
					badgeImage.setVisibility(View.GONE);
					badgeText.setVisibility(View.GONE);
				}
			} else {
				badgeImage.setVisibility(View.GONE);
				badgeText.setVisibility(View.GONE);
			}

			if (!isNotifFiltered()) {
				notifIcon.setVisibility(View.GONE);
			} else {
				ArrayList<ItemFilter> notifFiltered = notifItem
						.getFilterItems();
				for (ItemFilter item : notifFiltered) {
					
					Bitmap itemIcon = item
							.getIcon(context);
					if (itemIcon != null)
						icons.add(itemIcon);
				}
				
				// fall back to the generic filter icon
				if (icons.size() == 0) {
					Bitmap failsafe = AppUtils.loadBitmap(context, "filter2");
					if (failsafe != null) {
						icons.add(failsafe);
					}
				}

				if (icons.size() != 0)
					circularIcon.setImageBitmaps(icons);
			}
			Bitmap itemIcon = notifItem.getNotifIcon(context,
					getColorIconInt());
			iconView.setImageBitmap(itemIcon);
			progressBar.setVisibility(View.GONE);
		} else {
			badgeImage.setVisibility(View.GONE);
			badgeText.setVisibility(View.GONE);
			notifIcon.setVisibility(View.GONE);

			// brokenLoad ends true only when a bitmap, or a list of them, was actually put on
			// screen; false leads below to the big text or the progress bar.
			Bitmap bitmap = null;
			Boolean brokenLoad = false;

			ArrayList<Bitmap> bitmaps = null;

			if (isIconVisible()) {

				// The "missedcalls" information action first tries AppUtils.getMissedCallsBitmap
				// and falls back to its normal bitmap when that gives null.
				if (isActionWithFlag2()) {
					if (getAction().getTagName().equals("missedcalls")) {
						bitmap = AppUtils.getMissedCallsBitmap(context);

						if (bitmap == null)
							bitmap = getIconBitmap(context);
					} else
						bitmap = getIconBitmap(context);
				} else
					bitmap = getIconBitmap(context);
				brokenLoad = true;
				bitmaps = new ArrayList<Bitmap>();


			// Running shortcuts show their own bitmaps instead of the single icon; a null or empty
			// list counts as nothing drawn.
			if (isShortcutRunning()) {

				bitmaps = getShortcutItems(context);

				if ((bitmaps == null) || (bitmaps.size() == 0)) {
					brokenLoad = false;
				} else {
					circularIcon.setImageBitmaps(bitmaps);
				}
							
			} else if (isAutoRunAllowed(context)){
				// Auto-run-capable items show the single bitmap through the circular view, as a
				// list of one.
				if (bitmap != null) bitmaps.add(bitmap);				
				if (bitmaps.size() != 0) {
					circularIcon.setImageBitmaps(bitmaps);					
				} else {
					brokenLoad = false;
				}
			} else	{	
			// Remaining items put the bitmap in the plain ImageView.
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			} else {
				brokenLoad = false;
			}
		}			
				} else {
					// Items whose icon is not visible, such as Time, draw nothing here.
					brokenLoad = false;
				}

			progressBar.setVisibility(View.GONE);		
			// When nothing was drawn, timer-like items show the big text; for the rest the
			// progress bar shows when an App or Contact bitmap is missing or an auto-run item has
			// no bitmaps. Because & binds tighter than |, the test reads (bitmap null and App or
			// Contact) or (auto-run allowed and no bitmaps).
			if (!brokenLoad) {
				if (isFunctionOrShortcut()) {
					setBigTextView(context);
				} else {
					// Show a progress bar while the icon is not available yet.
					boolean appOcontactItem = isApp()
							| isContact();
					if ((bitmap == null & appOcontactItem)
							| (isAutoRunAllowed(context)) & ((bitmaps == null || (bitmaps
									.size() == 0)))) {
						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}
				}
			} else {
				// The black background is applied only after an icon was drawn.
				if (isShowBackground()) {
					widgetLayout.setBackgroundColor(Color
							.parseColor("#000000"));
				}
			}
		}
		// The child view is centered and replaces whatever childViewLayout held before.
		if (hasChildView()) {
			RelativeLayout widget = buildChildView(context);
			AppUtils.log(logTag,"childview test", "test1");
			if (widget != null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
				AppUtils.log(logTag,"childview test", "test2");
				childViewLayout.removeAllViews();
				AppUtils.log(logTag,"childview test", "test3");
				childViewLayout.addView(widget,params);
				AppUtils.log(logTag,"childview test", "test4");
			}
		}
	}

	/**
	 * Child views are sized by bigSize and colored with the icon color; only Action, Shortcut and
	 * Notif items can have one.
	 */
	private RelativeLayout buildChildView(Context context){
		RelativeLayout result = null;
		if (isAction()) result = actionItem.createView(context, bigSize, getColorIconInt());
		else if (isShortcut()) result = shortcutItem.createView(context, bigSize, getColorIconInt());
		else if (isNotif()) result = notifItem.getView(context,bigSize,getColorIconInt());

		return result;
	}
	/**
	 * Each of the three kinds asks its helper whether a child view is wanted; other types have
	 * none.
	 */
	private Boolean hasChildView() {
		Boolean result = false;
		
		if (isAction()) result = actionItem.isSelectedFlag();
		else if (isShortcut()) result = shortcutItem.isBrightFavType();
		else if (isNotif()) result = notifItem.isContactOrApp(); 
		return result;		
	}
	private void prepareAction() {
		if (isActionWithFlag()) {
			actionItem.runQuickAction();
		} else if (isHFunction()){
			MyApp.enableFeature("harmony");
		}
	}
	/**
	 * The placeholder is square at widthSize; in edit mode it shows the "add" bitmap, otherwise
	 * the image is cleared.
	 */
	private void setEmptyWidget(Context context) {
		titleText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		notifIcon.setVisibility(View.GONE);
		widgetLayout.getLayoutParams().height = (int) widthSize;
		widgetLayout.getLayoutParams().width = (int) widthSize;

		if (AppUtils.isEditMode(context)) {
			Bitmap imageBitmap = AppUtils.loadBitmap(
					context, "add");
			iconView.setImageBitmap(imageBitmap);
		} else {
			iconView.setImageBitmap(null);
		}
	}


	/**
	 * Click methods
	 */
	private void setClickListeners(Context context) {
			// Listeners go on the R.id.r2 container; compass items and items with long clicks
			// disabled get none. Touch mode uses a touch listener that measures swipes, other
			// modes a plain click listener.
			if ((longClickEnabled) && (!isCompass())) {
				RelativeLayout out = (RelativeLayout) itemView.findViewById(R.id.r2);
				out.setOnLongClickListener(new LongClickCloseListener(this, context));

				if (AppUtils.isTouchMode(context)) {
					out.setOnTouchListener(new WidgetTouchListener(this, context));
				} else {

					out.setOnClickListener(new CloseWidgetClickListener(this, context));				
				}
		}
	}
	/**
	 * The start point is recorded on a DOWN, or on a MOVE when no DOWN was seen, while touchStartX
	 * is still 0; UP hands the end point to handleSwipe.
	 */
	void handleTouch(Context context, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_MOVE)
				& (touchStartX == 0)) {
			touchStartX = event.getRawX();
			touchStartY = event.getRawY();
		}
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				& (touchStartX == 0)) {
			touchStartX = event.getRawX();
			touchStartY = event.getRawY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			handleSwipe(context, event.getRawX(), event.getRawY());
		}
	}

	/**
	 * A long swipe closes the view, a short tap counts as a click.
	 */
	private void handleSwipe(Context context, float getRawX, float getRawY) {
		// Example: a touch from (100, 100) released at (130, 140) moves 50 px, neither over 50 nor
		// under 10, so nothing happens; released at (140, 140) it moves about 56.6 px, vibrates
		// and closes. Closing means closing the overlay for an "OverlayOneWidgetView" parent and
		// MyApp.closeAndStayOn otherwise.
		if (!dragging) {
			float deltaX = getRawX - touchStartX;
			float deltaY = getRawY - touchStartY;
			float length = (float) Math.sqrt(deltaX * deltaX + deltaY
					* deltaY);
			AppUtils.logFloat(context, logTag, "length", length);
			if (length > 50) {
				AppUtils.vibrate(context, 100);
				if (getParentType().equals("OverlayOneWidgetView")){
					AppUtils.closeOverlay();
				} else {
					MyApp.closeAndStayOn();
				}
			} else if (length < 10) {
				onClick(context);
			}
		}
		touchStartX = 0;
		touchStartY = 0;
		dragging = false;
	}
	public void setRunning(Boolean runFlag) {
		running = runFlag;
	}

	/**
	 * Launches the item on touch, except for Time items.
	 */
	public void runFromTouch() {
		Boolean doRun =  true;
		if (isTime()) doRun= false;

		AppUtils.logBoolean(logTag,"runWidgetfromTouch doesrun",doRun);
		if (doRun)
		{
			launch(MyApp.appContext);
		}
	}

	/**
	 * Outside edit mode, or while running, the item launches; in edit mode it is handed to
	 * PhoneActivity as the clicked icon. The view's alpha is reset to 1 in both cases.
	 */
	final void onClick(Context context)
	{
		AppUtils.logContext(context,logTag, "onClick", "onClick");

		boolean canEdit = AppUtils.isEditMode(context);
		if (running | !canEdit)
		{
			launch(context);
		} else {
			// Open the settings panel.
			PhoneActivity.setClickedIcon(this);
		}

		AppUtils.setViewAlpha(widgetLayout, 1.0f);
	}
	
	/**
	 * In edit mode only sub panels react, and only when the "ShowSavePanelSetOn" preference is
	 * false and the item has ref and type; they vibrate briefly and send an "editicon" message
	 * with a fresh id and this ref. Outside edit mode the item vibrates, closes the activity when
	 * mustCloseLong says so, then runs launchAction.
	 */
	final void onLongClick(Context context) {

		AppUtils.logContext(context,logTag, "onLongClick", ref);

		if (AppUtils.isEditMode(context)) {
			boolean notFirst = !AppUtils.getBooleanPref(context, "ShowSavePanelSetOn", false);
			boolean notEmpty = hasRefAndType();
			if (notFirst & notEmpty && isSubPanel()) {
				AppUtils.vibrate(context, 50);		
				AppUtils.setIconToEdit(context, this);
				AppUtils.sendFragmentMessage(context, "SetPieFragment", "Message", "editicon", "id", AppUtils.uniqueId(), "reftoupdate",ref);
			}
		} else {
			AppUtils.vibrate(context, AppUtils.hapticDuration);
			
			if (mustCloseLong()) MyApp.closeCurrentActivity();
			launchAction(context);
			AppUtils.logBoolean("ItemIcon","longclickIcon mustCloselong()",mustCloseLong());
		}
	}
}

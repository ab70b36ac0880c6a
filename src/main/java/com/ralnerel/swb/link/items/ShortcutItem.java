/*
 * Models one launcher shortcut: its type string, a ref, an icon string, a data string and an
 * optional StringListBox of extra keys. It is built either from direct values or from tagged text
 * read with AppUtils.extractTag, and serialize writes the same tags back. The type string drives
 * almost every decision: execute dispatches the action, getBitmap and createView choose the image
 * or layout, and shouldClose, isShowTextOnResult and isShowingTimer steer the menu that shows it.
 * Context buttons keep their action and parent in sbox. loadContextIcons must run after sbox is
 * set, and any matching resource definition it loads in contextDef overrides the built-in
 * switches. The page set named by ref is loaded on demand and cached in itemPageSet.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Views.SizeAdjustingTextView;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.ShowWebPageBigView;

import java.util.ArrayList;
import java.util.List;

public class ShortcutItem {

    /**
     * Compared by exact string everywhere ("widgetgroup", "smartgroup", "brighfav",
     * "addbrightfav", "webpage", "contextwidget"); the is* methods call type.equals, so it must
     * not be null.
     */
    String type;

    /**
     * Either a short icon name, loaded as an asset when under 40 characters, or a longer
     * text-encoded bitmap such as setIconFromBitmap produces; the 40-character cut is what
     * getBitmap, hasLongIcon and setIconFromBitmap test.
     */
    String icone;

    /**
     * Serialized WidgetSettings text, turned into an object by createDataObject and written back
     * by setData.
     */
    String data;
    /**
     * Stays null unless a constructor or putSboxValue fills it; getSboxValue and putSboxValue cope
     * with null, but getContextAction2, matchesLevels and the brightness methods dereference it
     * directly.
     */
    StringListBox sbox;
    /**
     * Key for this shortcut: it also names the page set, the saved web page file and the prefs and
     * messages sent for it.
     */
    String ref;
    // Matching "contexticons" entry split on commas: flags in [1]..[4], icon name in [5]
    String[] contextDef;

    /**
     * Cache filled on first use by getItemPageSet2.
     */
    PageSet itemPageSet;

    private String logTag = "ItemShortCut";

    /**
     * Leaves sbox and contextDef null, so this item has no extra keys and no context definition
     * until values are put.
     */
    public ShortcutItem(String itemRef, String tyyp) {
        ref = itemRef;
        type = tyyp;
        icone = "";
        data = "";
    }

    /**
     * Levels arrive as fractions and are stored as truncated whole percentages, e.g. 0.755 gives
     * 75.5, kept as "75"; the current time string serves as ref, so each favourite created at a
     * different moment gets a different ref.
     */
    public ShortcutItem(float levelOn, float levelOff) {
        ref = AppUtils.currentTimeString();
        type = "brighfav";
        icone = "";
        sbox = new StringListBox("levelon", String.valueOf((int) (100f * levelOn)), "leveloff", String.valueOf((int) (100f * levelOff)));
    }

    /**
     * Reads the tags serialize writes; loadContextIcons is only called once sbox exists, because
     * it reads the context action from sbox.
     */
    public ShortcutItem(String jsonItem) {
        type = AppUtils.extractTag(jsonItem, "type");
        ref = AppUtils.extractTag(jsonItem, "ref");
        icone = AppUtils.extractTag(jsonItem, "icone");
        data = AppUtils.extractTag(jsonItem, "data");
        String tempSbox = AppUtils.extractTag(jsonItem, "sbox");
        if (AppUtils.hasContent(tempSbox)) {
            sbox = new StringListBox(tempSbox);
            loadContextIcons();
        }
    }

    // Context button bound to an existing item
    public ShortcutItem(String action, ItemIcon item) {
        ref = AppUtils.currentTimeString();
        type = "contextwidget";
        sbox = new StringListBox("contextaction", action, "contextparent", item.behaviorString());
        loadContextIcons();
    }

    /**
     * Same parsing as the single-text constructor, except that a non-empty newRef replaces the
     * stored ref, so the copy can be saved under its own key.
     */
    public ShortcutItem(String newRef, String jsonItem, Boolean independantInstance) {
        if (newRef.equals("")) {
            ref = AppUtils.extractTag(jsonItem, "ref");
        } else {
            ref = newRef;
        }
        type = AppUtils.extractTag(jsonItem, "type");
        icone = AppUtils.extractTag(jsonItem, "icone");
        data = AppUtils.extractTag(jsonItem, "data");
        String tempSbox = AppUtils.extractTag(jsonItem, "sbox");
        if (AppUtils.hasContent(tempSbox)) {
            sbox = new StringListBox(tempSbox);
            loadContextIcons();
        }
    }

    /**
     * A null ref or icone is replaced with "" on the object itself, so getRef returns ""
     * afterwards. Each field is wrapped in its own tag, e.g. type webpage gives
     * "::type::webpage::type::" first; the sbox tag is left out when sbox is null, so parsing the
     * result again also leaves sbox null.
     */
    public String serialize() {

        if (ref == null) {
            ref = "";
        }

        if (icone == null) {
            icone = "";
        }
        String jsonItem = "";

        jsonItem = "::type::" + type + "::type::";
        jsonItem += "::ref::" + ref + "::ref::";
        jsonItem += "::data::" + data + "::data::";

        jsonItem += "::icone::" + icone + "::icone::";
        if (sbox != null) {
            jsonItem += "::sbox::" + sbox.toJson() + "::sbox::";
        }
        return jsonItem;
    }

    /**
     * Replaces the whole box, so any other key in it, such as the "brighprefered" flag, is
     * dropped.
     */
    public void setBrightnessLevels(float levelOn, float levelOff) {
        sbox = new StringListBox("levelon", String.valueOf((int) (100f * levelOn)), "leveloff", String.valueOf((int) (100f * levelOff)));
    }

    public String getRef() {

        return ref;
    }

    public String getType() {

        return type;
    }

    public Boolean isWidgetGroup() {

        return type.equals("widgetgroup");
    }

    public Boolean isSmartGroup() {

        return type.equals("smartgroup");
    }

    public Boolean isBrightFav() {

        return type.equals("brighfav");
    }

    public void setBrightPreferred(Boolean prefered) {
        // Needs sbox to exist, which holds for brightness favourites built by the level
        // constructor.
        sbox.putBool("brighprefered", prefered);
    }

    public void toggleBrightPreferred() {

        sbox.putBool("brighprefered", !isBrightPreferred());
    }

    public Boolean isBrightPreferred() {
        return sbox.getBool("brighprefered");
    }

    /**
     * The arguments must be whole percentages, the same scale the constructor stores, e.g. 75 and
     * 20; Integer.parseInt throws if the stored text isn't an integer.
     */
    public Boolean matchesLevels(int levelOn, int levelOff) {
        Boolean match = false;

        int levelOnMe = Integer.parseInt(sbox.lookup("levelon"));
        int levelOffMe = Integer.parseInt(sbox.lookup("leveloff"));

        if (levelOn == levelOnMe && levelOff == levelOffMe) {
            match = true;
        }
        return match;
    }

    /**
     * Both levels are stored before refreshBrightness is called, so the refresh sees the new pair
     * at once.
     */
    public void applyBrightnessLevels() {
        Boolean isScreenBrightnessAdjusted = false;
        int levelOn = Integer.parseInt(sbox.lookup("levelon"));
        int levelOff = Integer.parseInt(sbox.lookup("leveloff"));
        AppUtils.setBrightnessLevel(true, levelOn);
        AppUtils.setBrightnessLevel(false, levelOff);
        AppUtils.refreshBrightness();

    }

    public void setIcone(String iconeActuel) {
        icone = iconeActuel;
    }

    /**
     * An existing short icon name is kept; only an empty icon or one already holding an encoded
     * bitmap (over 40 characters) is replaced by the resized, text-encoded new image.
     */
    public void setIconFromBitmap(Context context, Bitmap iconeNew) {
        if (icone.length() > 40 | icone.equals("")) {
            icone = AppUtils.bitmapToString(AppUtils.resizeBitmap(context, iconeNew, AppUtils.iconSize, AppUtils.iconSize), 60);
        }

    }

    public String getIcone() {

        if (icone == null) {
            icone = "";
        }
        return icone;
    }

    /**
     * Treats icone as a name, loaded from "newicons/" when AppUtils.useNewIcons holds and
     * otherwise through loadIconBitmap; returns null when icone is empty or loading fails, and
     * only a loaded image is scaled.
     */
    public Bitmap getIconBitmap(int size) {
        Bitmap image = null;
        if (!getIcone().equals("")) {
            if (AppUtils.useNewIcons()) {
                image = AppUtils.loadAssetBitmap(MyApp.appContext, "newicons/" + icone);
            } else {
                image = AppUtils.loadIconBitmap(MyApp.appContext, icone);
            }
        }
        if (image != null) {
            image = AppUtils.scaleBitmap(MyApp.appContext, image, size);
        }

        return image;

    }

    /**
     * Closing is the default; a context button follows the flag at contextDef[1] when a definition
     * was loaded, else only the five timer actions listed close, and brightness shortcuts keep the
     * menu open.
     */
    public Boolean shouldClose() {
        AppUtils.logBoolean(logTag, "mustClose isContextButton()", isContextButton2());
        Boolean shouldClose = true;
        if (isContextButton2()) {
            if (contextDef != null) {
                shouldClose = contextDef[1].equals("1");
            } else {
                switch (getContextAction2()) {
                    case "showtimericon":
                        shouldClose = true;
                        break;
                    case "showtimermilli":
                        shouldClose = true;
                        break;
                    case "resettimer":
                        shouldClose = true;
                        break;
                    case "SetTimeOut":
                        shouldClose = true;
                        break;
                    case "settimer":
                        shouldClose = true;
                        break;
                    default:
                        shouldClose = false;
                        break;

                }
            }
        } else if (type.equals("addbrightfav") | type.equals("brighfav")) {
            shouldClose = false;
        }
        return shouldClose;
    }

    /**
     * A context button with a loaded definition uses the flag at contextDef[2]; a plain smart
     * group always shows text, and every other case returns false.
     */
    public Boolean isShowTextOnResult(ItemIcon item) {

        Boolean showTextOnResult = false;
        if (isContextButton2()) {
            if (contextDef != null) {
                showTextOnResult = contextDef[2].equals("1");

            } else {
                switch (type) {
                    case "smartgroup":

                        switch (getSboxValue("action")) {
                            case "playpause":
                                if (item.isAutoRunOn()) {

                                    showTextOnResult = true;

                                }

                                break;
                        }
                        break;
                }

            }

        } else if (isSmartGroup()) {
            showTextOnResult = true;

        }
        AppUtils.logBoolean(logTag, "isshowtextonresult", showTextOnResult);

        return showTextOnResult;
    }


    /**
     * Falls back to the type string itself, so only smart groups get a real label, the auto-run
     * time or the off text.
     */
    public String getDisplayText(ItemIcon item) {
        String itemText = type;

        AppUtils.logBoolean(logTag, "AutoRun gettext isContextButton()", isContextButton2());
        AppUtils.logBoolean(logTag, "AutoRun gettext item.isAutoRun()", item.isAutoRunOn());
        switch (type) {
            case "smartgroup":
                if (isContextButton2()) {
                    switch (getSboxValue("action")) {
                        case "playpause":
                            AppUtils.logBoolean(logTag, "gettext item.isAutoRun()", item.isAutoRunOn());

                            itemText = getAutoRunText(item);
                            break;


                    }


                } else {
                    itemText = getAutoRunText(item);

                }

        }

        return itemText;
    }

    /**
     * While auto-run is on, the label is the time the next step is due: the stored start time plus
     * the delay, both in milliseconds and keyed by getAutoRef. With no stored delay the default is
     * defaultAutoRunDelay minutes times 60 * 1000, e.g. 5 minutes gives 300000 ms, so a start at
     * 14:00 shows "14:05". A missing start defaults to now, and Long.parseLong throws if the
     * stored text is not numeric.
     */
    public String getAutoRunText(ItemIcon item) {
        String itemText;
        if (item.isAutoRunOn()) {
            AppUtils.logText(logTag, "gettext pause", "pause");

            long start = Long.parseLong(AppUtils.getPrefString("AutoRunStart" + getAutoRef(), AppUtils.currentTimeString()));
            long delai = AppUtils.getPrefInt("AutoRunDelai" + getAutoRef(), (60 * 1000 * AppUtils.defaultAutoRunDelay)).intValue();
            AppUtils.logLong(logTag, "gettext delai", delai);
            AppUtils.logText(logTag, "AutoRunDelai", "AutoRunDelai" + getAutoRef());

            itemText = AppUtils.formatTime((start + delai), "H:mm");
        } else {
            AppUtils.logText(logTag, "gettext play", "play");
            itemText = MyApp.appContext.getString(R.string.offoff);
        }
        return itemText;
    }

    public Boolean hasLongIcon(Context context) {
        Boolean hasLongIcon = false;
        // Since | binds tighter than &&, this reads as a non-null icone over 40 characters AND
        // (long icons allowed OR forced); forcing alone is not enough without a long icon.
        if (icone != null && icone.length() > 40 && AppUtils.allowsLongIcons(context) | AppUtils.forcesLongIcons()) {

            hasLongIcon = true;
        }
        return hasLongIcon;
    }

    public Boolean isContextButton2() {
        return type.equals("contextwidget");
    }

    /**
     * A smart group without sbox is the group itself; its play/pause and shuffle buttons carry an
     * "action" key in sbox, see getContextIconList.
     */
    public Boolean isSmartGroupWithoutSbox() {
        Boolean isSmart = false;
        if (isSmartGroup() && sbox == null) {
            isSmart = true;

        }
        return isSmart;
    }

    public Boolean isBrightFavType() {
        Boolean is = false;

        if (type.equals("brighfav")) {
            is = true;
        }

        return is;
    }

    /**
     * Only brightness favourites get a layout; every other type returns null. With no icon the
     * square shows both percentages on two lines, e.g. "75%\n20%", in the selected colour;
     * otherwise it shows the icon scaled to size.
     */
    public RelativeLayout createView(Context context, int size, int selectedColor) {
        RelativeLayout smalllayout = null;
        AppUtils.logInt(logTag, "getView color", selectedColor);
        AppUtils.logInt(logTag, "getView size", size);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (type) {
            case "brighfav":
                smalllayout = (RelativeLayout) layoutInflater.inflate(R.layout.icon_layout_smallcentericon, null, false);
                RelativeLayout smallBackground = (RelativeLayout) smalllayout.findViewById(R.id.rsmalltext);
                ImageView imageviewsmall = (ImageView) smalllayout.findViewById(R.id.smallimage);
                SizeAdjustingTextView mTextView = (SizeAdjustingTextView) smalllayout.findViewById(R.id.smalltext);

                smallBackground.getLayoutParams().height = (int) (float) size;
                smallBackground.getLayoutParams().width = (int) (float) size;
                if (icone.equals("")) {

                    mTextView.getLayoutParams().height = (int) (float) size;
                    mTextView.getLayoutParams().width = (int) (float) size;
                    String one = sbox.lookup("levelon");
                    String two = sbox.lookup("leveloff");
                    AppUtils.logInt(logTag, "getView size", size);
                    mTextView.setText(one + "%" + "\n" + two + "%");
                    AppUtils.logText(logTag, "setText", one + "%" + " " + two + "%");
                    mTextView.setTextColor(selectedColor);
                } else {
                    imageviewsmall.getLayoutParams().height = (int) (float) size;
                    imageviewsmall.getLayoutParams().width = (int) (float) size;
                    imageviewsmall.setImageBitmap(getIconBitmap(size));
                }

                break;
        }


        return smalllayout;
    }

    /**
     * The label names the opposite of the timer's current state, e.g. a timer already showing
     * milliseconds gets the "hide" text; other actions and non-context items get "".
     */
    public String getContextLabel() {
        String actionText = "";
        String controlAction;
        if (isContextButton2()) {

            controlAction = getContextAction2();
            if (controlAction.equals("showtimermilli")) {
                // getContextItem rebuilds the parent from its stored behavior string, so this
                // reads the timer's saved state.
                TimerItem item = getContextItem().getTime();
                if (item.getShowMilli()) {
                    actionText = MyApp.appContext.getString(R.string.hidemillisecondsshort);

                } else {
                    actionText = MyApp.appContext.getString(R.string.showmillisecondsshort);

                }

            } else if (controlAction.equals("showtimericon")) {
                TimerItem item = getContextItem().getTime();
                if (item.getShowIcon()) {
                    actionText = MyApp.appContext.getString(R.string.hideicon);

                } else {
                    actionText = MyApp.appContext.getString(R.string.showicon);

                }

            }
        }

        return actionText;
    }

    /**
     * A loaded definition decides through contextDef[3]; otherwise only the two timer display
     * toggles count as showing the timer.
     */
    public Boolean isShowingTimer() {
        Boolean isit = false;

        if (isContextButton2()) {
            if (contextDef != null) {
                isit = contextDef[3].equals("1");
            } else {
                String controlAction = getContextAction2();
                boolean one = controlAction.equals("showtimermilli");
                if (controlAction.equals("showtimericon") | one) {
                    isit = true;
                }
            }

        }
        return isit;
    }

    /**
     * A loaded definition decides through contextDef[4] whatever the type; without one, only the
     * two timer display toggles on a context button return false.
     */
    public Boolean isNotTimerButton() {
        Boolean isnot = true;
        if (contextDef != null) {
            isnot = contextDef[4].equals("1");
        } else {
            if (isContextButton2()) {
                String controlAction = getContextAction2();
                boolean one = controlAction.equals("showtimermilli");
                if (controlAction.equals("showtimericon") | one) {
                    isnot = false;
                }
            }
        }

        return isnot;
    }

    /**
     * Checked in order: smart group button, context button, short icon name, then a per-type
     * default. Each branch may leave image null when nothing matches, and the caller receives that
     * null.
     */
    public Bitmap getBitmap(Context context, ItemIcon item, int size) {
        AppUtils.logBooleanForContext(context, logTag, "getBitmap isContextButton()", isContextButton2());
        Bitmap image = null;

        if (isSmartGroup()) {

            // The image shows the parent's current state, e.g. "pausecycle" while auto-run is on,
            // so tapping it switches to the other state.
            switch (getSboxValue("action")) {
                case "shuffle":
                    if (item.isShuffleOn()) {
                        image = AppUtils.getDrawableBitmap(context, "shuffle");

                    } else {
                        image = AppUtils.getDrawableBitmap(context, "noshuffle");
                    }
                    break;
                case "playpause":

                    if (item.isAutoRunOn()) {
                        image = AppUtils.getDrawableBitmap(context, "pausecycle");

                    } else {
                        image = AppUtils.getDrawableBitmap(context, "playcycle");

                    }
                    break;

            }
            image = AppUtils.scaleBitmap(context, image, size);
        } else {

            if (isContextButton2()) {
                if (contextDef != null) {
                    AppUtils.logText(logTag, "getBitmap contextdef[4]", contextDef[5]);
                    image = AppUtils.getDrawableBitmap(context, contextDef[5]);

                } else {

                    AppUtils.logTextForContext(context, logTag, "getBitmap getContextAction()", getContextAction2());
                    switch (getContextAction2()) {
                        case "settimer":
                            image = AppUtils.getDrawableBitmap(context, "settimer");

                            break;
                        case "resettimer":
                            // A timer that is neither a countdown nor a stopwatch gets no image
                            // here.
                            TimerItem timer = getContextItem().getTime();

                            if (timer.isCountdown()) {

                                image = AppUtils.getDrawableBitmap(context, "resettimer");

                            } else if (timer.isStopwatch()) {
                                image = AppUtils.getDrawableBitmap(context, "resetstopwatch");
                            }
                            break;

                    }
                }
                image = AppUtils.scaleBitmap(context, image, size);
            } else if (icone != null && !icone.equals("") && icone.length() < 40) {

                if (AppUtils.isHandheld(context)) {
                    image = AppUtils.loadAssetBitmap(context, "icons/" + icone);
                } else {
                    image = AppUtils.loadIconBitmap(context, icone);
                }
                if (image != null) {
                    image = AppUtils.scaleBitmap(context, image, size);
                }
            } else {
                AppUtils.logTextForContext(context, logTag, "getBitmap type", type);
                switch (type) {
                    case "widgetgroup":
                        // A widget group shows the first item of its page set, or nothing if that
                        // page set can't be loaded.
                        PageSet actualPageSet = AppUtils.loadPageSet(context, ref, false);
                        if (actualPageSet != null) {
                            image = actualPageSet.getFirstItemBitmap();


                        }
                        break;
                    case "brighfav":

                        image = AppUtils.getSizedDrawable("brightnessfav", size);

                        break;
                    case "addbrightfav":

                        image = AppUtils.getSizedDrawable("addsmall", size);

                        break;
                    case "webpage":

                        // The stored shortcut with the same ref supplies the encoded icon; this
                        // item's own icone is decoded only when no stored shortcut is found.
                        ShortcutItem webItem = findItemByRef(context);
                        AppUtils.logBooleanForContext(context, logTag, "item == null", webItem == null);

                        if (webItem != null) {
                            String iconeWeb = findItemByRef(context).getIcone();
                            if (!iconeWeb.equals("")) {
                                image = AppUtils.stringToBitmap(iconeWeb);
                            }
                        } else {
                            image = AppUtils.stringToBitmap(icone);
                        }
                        break;
                }
            }
        }
        AppUtils.logBooleanForContext(context, logTag, "getBitmap image == null", image == null);
        return image;
    }

    public Boolean isNotWidgetGroup() {
        Boolean is = true;
        switch (type) {
            case "widgetgroup":
                is = false;
                break;
        }
        return is;
    }


    /**
     * Calling this loads and caches the page set as a side effect.
     */
    public Boolean hasItemPageSet() {


        return getItemPageSet2() != null;
    }

    /**
     * Only a non-null result is cached, so a page set that fails to load is tried again on every
     * call.
     */
    public PageSet getItemPageSet2() {

        if (itemPageSet == null) {

            itemPageSet = AppUtils.loadPageSet(MyApp.appContext, ref, true);
        }
        return itemPageSet;
    }

    /**
     * Returns null rather than an empty list for anything but a smart group with a loadable page
     * set.
     */
    public ArrayList getBitmaps(Context context) {
        AppUtils.logBoolean(logTag, "getBitmaps getItemPageSet() == null", getItemPageSet2() == null);
        AppUtils.logBoolean(logTag, "getBitmaps context == null", context == null);


        ArrayList bitmaps = null;
        if (getItemPageSet2() != null && isSmartGroup()) {

            bitmaps = getItemPageSet2().getPreviewBitmaps(context, 0);

        }

        return bitmaps;
    }


    /**
     * Looks up the stored shortcut that shares this ref, which can be the saved copy of this very
     * item.
     */
    public ShortcutItem findItemByRef(Context context) {

        ShortcutItem actualItem = AppUtils.findShortcut(context, ref);
        return actualItem;
    }

    public void openWebPage(Context context) {


        if (type.equals("webpage")) {
            // The ref is handed over through prefs before launch, since the activity is started
            // with only its class.
            AppUtils.putPrefString(context, "WebPageBigViewRef", ref);

            AppUtils.launchActivity(context, ShowWebPageBigView.class);


        }
    }

    /**
     * Dispatches on type: smart groups go to launchSmartGroup, context buttons act on the timer of
     * the parent they were built from, and the remaining types notify a view, open an activity or
     * send a message. A type with no case does nothing.
     */
    public void execute(Context context, ItemIcon parent, Boolean showToast) {
        TimerItem item;
        AppUtils.logTextForContext(context, logTag, "type", type);
        if (type.equals("smartgroup")) {

            launchSmartGroup(context, parent, showToast);
        } else if (isContextButton2()) {

            ItemIcon child = getContextItem();

            switch (getContextAction2()) {
                case "settimer":
                    // The target item is registered before the activity opens, so the activity
                    // knows which timer to edit; SetTimeOut below follows the same order.
                    MyApp.setCurrentMenuItem(child);
                    MyApp.openContextActivityNoBox("SetTimer", true);
                    break;
                case "showtimericon":
                    item = getContextItem().getTime();
                    // The flag is flipped on a rebuilt parent and saved with saveTimer, so the
                    // change outlives this call.
                    item.setShowIcon(!item.getShowIcon());
                    MyApp.reopenAfterContextMenu();
                    AppUtils.saveTimer(item);
                    break;
                case "showtimermilli":
                    item = getContextItem().getTime();
                    item.setShowMilli(!item.getShowMilli());
                    // The refresh rate only needs updating for a running timer, since millisecond
                    // display changes how often it redraws.
                    if (MyApp.hasStarted(item)) {
                        MyApp.updateRefreshRate();

                    }
                    MyApp.reopenAfterContextMenu();
                    AppUtils.saveTimer(item);
                    break;
                case "resettimer":
                    MyApp.restartTimer(child.getTime());

                    MyApp.reopenAfterContextMenu();
                    break;
                case "SetTimeOut":
                    MyApp.setCurrentMenuItem(child);
                    MyApp.openContextActivityNoBox("SetTimeOut", true);
                    break;


            }

        } else {
            switch (type) {
                case "addbrightfav":
                    AppUtils.notifyView("SetBrightnessDialogView", "addfav");

                    break;
                case "widgetgroup":
                    MyApp.openActivityNamed(new String[]{"widgetgroup", ref});
                    break;
                case "brighfav":
                    // The favourite's levels travel as sbox JSON so the brightness dialog can
                    // apply or show them.
                    AppUtils.notifyViewWithData("SetBrightnessDialogView", "brighfav", "data", sbox.toJson());
                    break;
                case "webpage":
                    AppUtils.sendMessage(context, "UpateWebPage/" + ref);
                    break;
            }
        }
    }

    /**
     * Returns "" for anything but a smart group; for a smart group it needs the page set to load,
     * since the result is not null-checked here.
     */
    public String getSmartType() {
        String type = "";
        switch (this.type) {
            case "smartgroup":
                type = getItemPageSet2().getSetting("smarttype");
                break;
        }
        return type;
    }


    /**
     * Unlike getSmartType, any exception, such as a page set that fails to load, is logged and
     * turned into "".
     */
    public String getAutoRef() {
        String autoRef = "";
        try {
            switch (this.type) {
                case "smartgroup":
                    autoRef = getItemPageSet2().getRef();
                    break;

            }
        } catch (Exception e) {
            AppUtils.logText(logTag, "getAutoRef Exception", e.toString());

        }
        return autoRef;
    }

    /**
     * Without sbox the shortcut is the group itself and just toggles auto-run; with an action, the
     * grid is asked to refresh its list after the change, and an unknown action does nothing.
     */
    public void launchSmartGroup(Context context, ItemIcon parent, Boolean showToast) {
        AppUtils.logBoolean(logTag, "LaunchSmartGroup sbox == null", sbox == null);

        if (sbox == null) {
            parent.toggleAutoRun();
        } else {
            AppUtils.logText(logTag, "AutoRun LaunchSmartGroup getSboxItem(action)", getSboxValue("action"));

            switch (getSboxValue("action")) {
                case "shuffle":
                    parent.clearShuffle();
                    AppUtils.notifyView("GridAppView", "refreshlist");
                    break;
                case "playpause":


                    parent.toggleAutoRun();
                    AppUtils.notifyView("GridAppView", "refreshlist");


                    break;

            }

        }
    }

    /**
     * Returns the live box, not a copy, so edits by the caller change this item and its next
     * serialize.
     */
    public StringListBox getSbox() {
        StringListBox itemSbox = null;
        if (sbox != null) {

            itemSbox = sbox;

        }


        return itemSbox;
    }

    /**
     * Returns "" when there is no box, so callers can switch on the result without a null check.
     */
    public String getSboxValue(String method) {

        String item = "";
        if (sbox != null) {

            item = sbox.getString(method);

        }
        return item;

    }

    public void saveWebPage(Context context, Boolean syncToPhone) {
        // serialize also turns a null ref or icone into "" on this object before saving.
        String itemStr = serialize();
        // Saved as the webpage resource string plus ref plus ".txt", and kept under "WebPage" plus
        // ref, where the readers look. The same serialized text is sent to the paired device only
        // on a handheld and when syncToPhone is set.
        AppUtils.saveToFile(context, R.string.webpagespath, context.getString(R.string.webpage) + ref + ".txt", "WebPage" + ref, itemStr);
        if (AppUtils.isHandheld(context) & syncToPhone) {
            AppUtils.sendMessage(context, "newWebPage/" + ref + ":" + itemStr);
        }

    }


    /**
     * Builds a fresh object on each call; edits reach this item only through setData(settings).
     */
    public WidgetSettings createDataObject() {
        return new WidgetSettings(data);
    }


    public void setData(WidgetSettings settings) {
        data = settings.serialize();
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Creating the box here means serialize will emit the sbox tag from now on.
     */
    public void putSboxValue(String category, String value) {
        if (sbox == null) {
            sbox = new StringListBox();
        }
        sbox.put(category, value);
    }


    /**
     * Needs sbox; a shortcut built without one throws here.
     */
    public String getContextAction2() {

        return sbox.getString("contextaction");
    }


    /**
     * Builds a new ItemIcon from the stored parent behavior string on every call, so changes to it
     * must be saved explicitly, as execute does with saveTimer.
     */
    public ItemIcon getContextItem() {


        return new ItemIcon(MyApp.appContext, sbox.getString("contextparent"), false);
    }


    // Builds the context icon list for this shortcut's type
    public List getContextIconList(ItemIcon item) {
        List<ItemIcon> list = new ArrayList<>();

        AppUtils.logText(logTag, "getContextIconList type", type);

        switch (type) {
            case "smartgroup":
                AppUtils.logText(logTag, "getItemPageSet().getSboxItem(\"smarttype\")", getItemPageSet2().getSetting("smarttype"));

                // Only face groups get entries: two copies of the given item turned into a
                // play/pause button and a shuffle button with white icons, followed by the
                // children of the page set's first item; any other smart type or shortcut type
                // yields an empty list.
                switch (getItemPageSet2().getSetting("smarttype")) {

                    case "facegroup":


                        ItemIcon shuffle = new ItemIcon(MyApp.appContext, item.behaviorString(), false);

                        shuffle.getShortcut().putSboxValue("action", "playpause");
                        shuffle.setColorIcon("#ffffff");

                        list.add(shuffle);
                        ItemIcon shuffle2 = new ItemIcon(MyApp.appContext, item.behaviorString(), false);
                        shuffle2.getShortcut().putSboxValue("action", "shuffle");
                        shuffle2.setColorIcon("#ffffff");

                        list.add(shuffle2);


                        list.addAll(getItemPageSet2().getFirstItemChildren());

                        AppUtils.logInt(logTag, "getContextIconList list.size()", list.size());
                        return list;
                }


        }
        AppUtils.logInt(logTag, "getContextIconList list.size()", list.size());

        return list;
    }

    /**
     * Scans every "contexticons" entry without stopping, so the last entry starting with the
     * action wins; the match is by prefix, so an action that is the start of another entry's name
     * also matches that entry. With no match, contextDef keeps its previous value, which is null
     * on a new object.
     */
    public void loadContextIcons() {
        String[] contextIcones = MyApp.appContext.getResources().getStringArray(R.array.contexticons);
        String actualContextIcon = "";
        for (int i = 0; i < contextIcones.length; i++) {
            if (contextIcones[i].startsWith(getContextAction2())) {
                actualContextIcon = contextIcones[i];
            }
        }
        if (!actualContextIcon.equals("")) {
            contextDef = actualContextIcon.split(",");

        }
    }
}

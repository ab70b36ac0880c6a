/*
 * Lets the user pick a URL for a web page shortcut item and show it in a WebView. It stores the
 * scroll position and URL in the item's settings, and captures part of the screen both as the
 * item's icon and as a file on disk. onCreateView stores the static contexts, clears the current
 * item key and wires the views. onActivityCreated then loads or creates the item, loads its page
 * and registers a local broadcast receiver. Page progress flows through SetWebPageChromeClient and
 * PageProgressRunnable into scheduleScreenshot, whose delayed ScreenshotSaveRunnable calls
 * takeScreenShot. Static fields share the contexts and the help dialog with the helper listener
 * classes.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.WidgetSettings;

public class SetWebPageFragment extends Fragment {
    static Boolean screenshotTaken = false;
    static Boolean fixedHeight = false;
    static Boolean pendingSave = false;
    /**
     * Static so that HelpDialogOkClickListener can dismiss the dialog that showHelp last created.
     */
    static MaterialDialog helpDialog;
    /**
     * Application context captured in onCreateView; static so the listener, runnable and receiver
     * classes can log and read settings without holding this fragment.
     */
    static Context activityContext;
    /**
     * Context used to build dialogs, taken from PhoneActivity; onDestroy clears it only while it
     * is still this fragment's activity.
     */
    static Context dialogContext;
    /**
     * Latest captured screenshot; while it is null, saveScreenshotToDisk writes nothing.
     */
    Bitmap screenshot;
    WebView webView;
    TextView urlText;
    ImageView fixHeightButton;
    /**
     * Web page item being edited; its WidgetSettings hold the URL, the scroll position and the
     * fixed-height flag.
     */
    ShortcutItem itemShortcut;
    String currentWebPageKey;
    Boolean autoScroll = true;
    Boolean scrollEnabled = true;
    /**
     * Set by scheduleScreenshot and cleared by takeScreenShot; ScreenshotSaveRunnable captures
     * only while it is set.
     */
    Boolean screenshotPending = false;
    Boolean initialized = false;
    String logTag = "SetWebPageFragment";
    Boolean showUrlText = false;
    /**
     * When true, onDestroy skips writing the screenshot to disk.
     */
    Boolean ignoreSave = false;
    /**
     * Id of the last broadcast taken by WidgetsMessageReceiver, used to skip repeats of the same
     * id.
     */
    String lastIntentId = "";
    Boolean ready = false;
    /**
     * Null until loadCurrentPage sets it to true; PageProgressRunnable flips it to decide when a
     * finished load scrolls and schedules a screenshot.
     */
    Boolean urlLoaded;
    private View rootView;
    RelativeLayout blockLayout;
    RelativeLayout photoLayout;
    RelativeLayout backgroundLayout;
    private ImageView backgroundImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setwebpagefragment, container, false);

        activityContext = getActivity().getApplicationContext();
        dialogContext = PhoneActivity.activityContext;

        // Clears the current item key before onActivityCreated calls loadCurrentItem, which reads
        // the key back to decide whether to load an item or create one.
        AppUtils.storeString(activityContext, "currentwebpage", "");

        // bindViews assigns urlText and fixHeightButton, which loadCurrentPage and updateLockIcon
        // use later.
        bindViews(rootView);
        initViews();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppUtils.log(activityContext, logTag, "onActivityCreated", "onActivityCreated");

        // The item must be loaded first, because loadCurrentPage reads its URL through
        // itemShortcut.
        loadCurrentItem();
        loadCurrentPage();
        AppUtils.log(activityContext, logTag, "onActivityCreated", "onActivityCreated2");

        initialized = true;

        // Registered here and unregistered in onDestroy; the receiver takes local broadcasts sent
        // with the "SetWebPageFragment" action.
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(mMessageReceiver,
                new IntentFilter("SetWebPageFragment"));
    }

    public void initViews() {
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main);
        RelativeLayout text0Layout = (RelativeLayout) rootView.findViewById(R.id.line0);
        RelativeLayout screenLayout = (RelativeLayout) rootView.findViewById(R.id.widgetscreen);
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.background);

        CardView cardView = (CardView) rootView.findViewById(R.id.cardview);

        // Square card side is the screen width minus 45 dp; for example, a 1080 px screen at
        // density 3 gives 1080 - 135 = 945 px.
        int cardViewSize = (int) AppUtils.getScreenWidth(activityContext) - AppUtils.dpToPx(activityContext, 45);

        cardView.getLayoutParams().height = cardViewSize;
        cardView.getLayoutParams().width = cardViewSize;

        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundimage);
        photoLayout = (RelativeLayout) rootView.findViewById(R.id.photo);
        blockLayout = (RelativeLayout) rootView.findViewById(R.id.block);

        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // The view client and the chrome client route load progress into PageProgressRunnable,
        // which drives the scroll and the screenshot.
        webView.setWebViewClient(new SetWebPageViewClient(SetWebPageFragment.this));
        webView.setWebChromeClient(new SetWebPageChromeClient(SetWebPageFragment.this));

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // With the drawing cache enabled, getDrawingCache in takeScreenShot can build a bitmap of
        // photoLayout.
        photoLayout.setDrawingCacheEnabled(true);
    }

    public void loadCurrentPage() {
        AppUtils.log(activityContext, logTag, "setPage", "setPage");

        photoLayout.setDrawingCacheEnabled(true);
        String turl = getUrl();
        AppUtils.log(activityContext, logTag, "turl", turl);

        // An empty URL leaves the WebView, the label and the lock icon untouched.
        if (!turl.equals("")) {
            urlText.setText(turl);

            Boolean addHttp = false;

            if ((!turl.toUpperCase().startsWith("HTTP://") & (!turl.toUpperCase().startsWith("HTTPS://")))) {
                addHttp = true;
            }

            if (addHttp) {
                turl = "HTTP://" + turl;
            }

            // Set before loading so that the next progress report of 100 counts as the end of this
            // load.
            urlLoaded = true;

            webView.loadUrl(turl);
            AppUtils.logInt(activityContext, logTag, "getItemWebPage().getposition()", getItemWebPage2().getPositionY());
            // Scrolls to the saved absolute Y at once; PageProgressRunnable repeats the scroll
            // after the page reaches full progress.
            webView.scrollTo(0, getItemWebPage2().getPositionY());

            photoLayout.setDrawingCacheEnabled(true);
            updateLockIcon();
        }
    }

    /**
     * Shows the locked icon when the item's settings have a fixed height and the unlocked one
     * otherwise; FixHeightClickListener calls this after toggling.
     */
    final void updateLockIcon() {
        if (getItemWebPage2().isFixedHeight()) {
            fixHeightButton.setImageBitmap(AppUtils.getIconBitmap(activityContext, "lockheigth"));
        } else {
            fixHeightButton.setImageBitmap(AppUtils.getIconBitmap(activityContext, "unlockheigth"));
        }
    }

    /**
     * Called by WidgetsMessageReceiver on an "updateref" broadcast to reload the item and its
     * page.
     */
    public void refresh() {
        loadCurrentItem();
        loadCurrentPage();
    }

    public void loadCurrentItem() {
        // aktuelles Element laden
        currentWebPageKey = AppUtils.getString(activityContext, "currentwebpage", "");
        AppUtils.log(activityContext, logTag, "getWebPage currentwebpage", currentWebPageKey);
        // Falls letzte leer, dann ein neues anlegen
        if (!currentWebPageKey.equals("")) {
            itemShortcut = AppUtils.loadShortcutItem(activityContext, currentWebPageKey);
        }

        // Reached with no item when the key is empty on first load or when loading the key yields
        // null; with an empty key, a previously loaded item is kept.
        if (itemShortcut == null) {
            createItemShortcut();

            // The new item has no URL yet, so the user is asked for one.
            showUrlDialog();
        }

        AppUtils.log(activityContext, logTag, "getWebPage itemShortCut.getData()", itemShortcut.serialize());
    }

    /**
     * Wires the URL label and the four icons to their listeners; the lock icon starts unlocked
     * until updateLockIcon reads the item.
     */
    public void bindViews(View compainerView) {
        urlText = (TextView) compainerView.findViewById(R.id.url);

        urlText.setOnClickListener(new UrlEditClickListener(this));

        ImageView help = (ImageView) compainerView.findViewById(R.id.help);

        help.setImageBitmap(AppUtils.getIconBitmap(activityContext, "help"));
        help.setOnClickListener(new HelpClickListener(this));

        ImageView save = (ImageView) compainerView.findViewById(R.id.save);
        save.setImageBitmap(AppUtils.getIconBitmap(activityContext, "savefile"));
        save.setOnClickListener(new SaveClickListener2(this));

        ImageView test = (ImageView) compainerView.findViewById(R.id.test);
        test.setImageBitmap(AppUtils.getIconBitmap(activityContext, "watchwebpage"));
        test.setOnClickListener(new TestClickListener(this));

        fixHeightButton = (ImageView) compainerView.findViewById(R.id.fixheight);
        fixHeightButton.setImageBitmap(AppUtils.getIconBitmap(activityContext, "unlockheigth"));
        fixHeightButton.setOnClickListener(new FixHeightClickListener(this));
    }

    private String getUrl() {
        WidgetSettings settings = itemShortcut.createDataObject();

        String url = settings.getUrl();

        if (url.equals("")) {
        }

        return url;
    }

    /**
     * Builds settings from the item on each call; callers that change them write them back with
     * itemShortcut.setData, as setUrl does.
     */
    final WidgetSettings getItemWebPage2() {
        WidgetSettings settings = itemShortcut.createDataObject();

        return settings;
    }

    void setUrl(String url) {
        WidgetSettings settings = getItemWebPage2();

        settings.setUrl(url);

        // Nothing is loaded here; UrlDialogOkListener calls loadCurrentPage after this.
        itemShortcut.setData(settings);
    }

    final void showUrlDialog() {
        String title = activityContext.getString(R.string.webviewurl);
        String message = activityContext.getString(R.string.webviewurltip);

        // Uses dialogContext, the PhoneActivity context, because an AlertDialog needs an activity
        // window rather than the application context.
        AlertDialog.Builder alert = new AlertDialog.Builder(dialogContext);

        alert.setTitle(title);
        alert.setMessage(message);

        final EditText input = new EditText(MyApp.appContext);
        input.setText(getUrl());
        alert.setView(input);

        // Ok passes the typed text to UrlDialogOkListener, which stores it and reloads the page;
        // Cancel leaves the item as it is.
        alert.setPositiveButton("Ok", new UrlDialogOkListener(this, input));

        alert.setNegativeButton("Cancel", new CancelDialogClickListener(this));

        alert.show();
    }

    final void scheduleScreenshot() {
        AppUtils.log(activityContext, logTag, "saveScreenShot", "saveScreenShot");

        // A fresh id on each call makes older pending runs stale: two calls 1 s apart leave only
        // the second key matching, so one capture happens.
        final String screenShotKey = AppUtils.generateId();

        AppUtils.putString(activityContext, "lastSaveScreenshot", screenShotKey);

        screenshotPending = true;

        Handler handler = new Handler();
        handler.postDelayed(new ScreenshotSaveRunnable(this, screenShotKey), 1500);
    }

    final void takeScreenShot() {
        try {
            // Reads the photoLayout drawing cache, which initViews and loadCurrentPage enable.
            screenshot = photoLayout.getDrawingCache();

            // Both bounds of the scaled bitmap use the R.integer.phonescreenshots value.
            int maxSize = AppUtils.getInteger(activityContext, R.integer.phonescreenshots);
            AppUtils.logInt(activityContext, logTag, "takeScreenShot maxsize", maxSize);

            screenshot = AppUtils.scaleBitmap(activityContext, screenshot, maxSize, maxSize);
            AppUtils.log(activityContext, logTag, "takeScreenShot", "saveScreenShot");

            saveScreenshotToDisk();

            itemShortcut.setIconFromBitmap(activityContext, screenshot);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared after every attempt, successful or not.
        screenshotPending = false;
    }

    private void saveScreenshotToDisk() {
        AppUtils.log(activityContext, logTag, "SavescreenshottoDisk", "SavescreenshottoDisk");

        if (screenshot != null) {
            String screenshotPath = getString(R.string.webpagespath);

            AppUtils.log(activityContext, logTag, "SavescreenshottoDisk", screenshotPath + activityContext.getString(R.string.webpage) + currentWebPageKey + ".jpg");
            // The file name is the webpages path, then the webpage string, then the item key plus
            // ".jpg"; with key "k1" it ends in "k1.jpg".
            String path = screenshotPath + activityContext.getString(R.string.webpage) + currentWebPageKey + ".jpg";

            AppUtils.saveBitmap(screenshot, path);
        }

        AppUtils.log(activityContext, logTag, "SavescreenshottoDisk2", "SavescreenshottoDisk");
    }

    public void showHelp() {
        // Kept in a static field so that HelpDialogOkClickListener can dismiss it.
        helpDialog = new MaterialDialog(dialogContext)
                .setTitle(R.string.webviewhelp)
                .setMessage(R.string.webviewhelptip)
                .setPositiveButton(R.string.ok, new HelpDialogOkClickListener(this));

        helpDialog.show();
    }

    public void saveItemShortcut() {
        AppUtils.log(activityContext, logTag, "saveItemShortcut", "saveItemShortcut");

        WidgetSettings settings = getItemWebPage2();
        // Example: a scroll of 600 on a 2400 px picture stores position "0.25" and positionY
        // "600.0".
        float yPos = webView.getScrollY();
        Picture picture = webView.capturePicture();
        float heigth = picture.getHeight();

        AppUtils.logFloat(activityContext, logTag, "yPos", yPos);
        AppUtils.logFloat(activityContext, logTag, "heigth", heigth);

        settings.setPosition(String.valueOf(yPos / heigth));
        settings.setPositionY(String.valueOf(yPos));

        settings.setUrl(webView.getUrl());

        // Scheduled before the settings are stored; the capture itself runs 1500 ms later.
        scheduleScreenshot();

        itemShortcut.setData(settings);

        itemShortcut.saveWebPage(activityContext, true);

        // getUrl reads the item after setData, so this stores the URL just taken from the WebView.
        AppUtils.putString(activityContext, "testurl", getUrl());
    }

    public void createItemShortcut() {
        // A new id becomes the current item key, so later loads of the current item find this
        // item.
        currentWebPageKey = AppUtils.generateId();

        AppUtils.putString(activityContext, "currentwebpage", currentWebPageKey);

        itemShortcut = new ShortcutItem(currentWebPageKey, "webpage");
    }

    @Override
    public void onResume() {
        super.onResume();

        AppUtils.log(activityContext, logTag, "SetPieFragment", "onResume");

        // Stores false under "ShowSavePanelSetOn" each time the fragment resumes.
        AppUtils.putBoolean(activityContext, "ShowSavePanelSetOn", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!ignoreSave) {
            // Writes the last captured screenshot, if there is one, to disk.
            saveScreenshotToDisk();
        }

        AppUtils.log(activityContext, logTag, "SetWidgetsFragment", "onDestroy");

        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(mMessageReceiver);

        // Only clears the shared dialog context if no other activity has replaced it since.
        if (dialogContext == getActivity()) {
            dialogContext = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        AppUtils.log(activityContext, logTag, "SetWidgetsFragment", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        AppUtils.log(activityContext, logTag, "SetWidgetsFragment", "onStop");
    }

    /**
     * Message Receiver für Intents an SetWebPageFragment
     */
    private BroadcastReceiver mMessageReceiver = new WidgetsMessageReceiver(this);
}

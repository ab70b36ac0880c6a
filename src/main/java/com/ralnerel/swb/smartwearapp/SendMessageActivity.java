/*
 * Shows a watch screen where the user types a URL or message into an edit field, with history and
 * watch-webpage buttons. onCreate loads the history, builds the field, marks this screen as the
 * keyboard target and listens for local broadcasts on the "SendMessageActivity" action. Text
 * reaches the field in two ways. appendText grows the plain typedText buffer. applySuggestion and
 * renderText rebuild the shown text from suggestionEngine and gray out its tail. onResume and
 * onPause flip the shared active flag, and onDestroy drops the receiver.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Overlay.KeyboardOverlay;
import com.ralnerel.swb.link.Views.NoMenuEditText;

import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity extends Activity {
    /**
     * Public static, so both hold the contexts of the most recently created instance; each
     * onCreate overwrites them and nothing here clears them.
     */
    public static Context appContext = null;
    public static Context activityContext = null;
    RecyclerView recycler;
    String typedText;
    NoMenuEditText urlEditText;
    com.anysoftkeyboard.a.a.d suggestionEngine = new com.anysoftkeyboard.a.a.d();
    /**
     * Replaced by applySuggestion whenever suggestions are read, so it keeps the last list
     * fetched.
     */
    List suggestions = new ArrayList<>();
    String pendingText = "";
    /**
     * A null result from AppUtils.loadHistory means there is no history, and onCreate then hides
     * the history button.
     */
    List historyList;

    String logTag = "SendMessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;
        setContentView(R.layout.sendmessage_layout);
        setupTouchListener();
        historyList = AppUtils.loadHistory(appContext);
        // With no history the history button is made invisible, but it keeps its space in the
        // layout, and the activity is flagged active at once instead of waiting for onResume.
        if (historyList == null) {
            RelativeLayout r = (RelativeLayout) findViewById(R.id.rbutton);
            r.setVisibility(View.INVISIBLE);
            AppUtils.setActive(appContext, true);
        }
        recycler = (RecyclerView) findViewById(R.id.historylist);
        // Starts empty, so the first appendText replaces the placeholder prompt shown below rather
        // than appending to it.
        typedText = "";

        urlEditText = (NoMenuEditText) findViewById(R.id.editurl);
        // The custom selection callback is installed only on API levels above 11; on older devices
        // the default selection handling stays.
        if (Build.VERSION.SDK_INT > 11) {
            urlEditText.setCustomSelectionActionModeCallback(new SelectionCallback(this));
        }

        if (AppUtils.hasSpacer()) {
            urlEditText.setPadding(20, 5, 20, 0);
        }
        // The prompt string is shown as the field's initial text but is never copied into
        // typedText.
        String title = getString(R.string.enterurl);
        urlEditText.setText(title);
        // The field is sized to 40% of screen height, e.g. a 320 px tall screen gives (int)(320 *
        // 0.4) = 128 px.
        urlEditText.getLayoutParams().height = (int) (AppUtils.getScreenHeight(appContext) * 0.4f);
        urlEditText.setOnClickListener(new UrlClickListener(this));

        ImageView imgb1 = (ImageView) findViewById(R.id.button);
        imgb1.setImageBitmap(AppUtils.getIconBitmap(appContext, "history"));
        ImageView imgb2 = (ImageView) findViewById(R.id.button2);
        imgb2.setImageBitmap(AppUtils.getIconBitmap(appContext, "watchwebpage"));


        // Stores this activity's name under the "KeyboardTarget" key so keyboard input can be
        // routed to it.
        AppUtils.setTarget(appContext, "KeyboardTarget", "SendMessageActivity");

        // Registered on appContext, and onDestroy unregisters from the same LocalBroadcastManager
        // instance so the pair matches.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver,
                new IntentFilter(
                        "SendMessageActivity"));
    }

    /**
     * Rebuilds the shown text from c(). Suggestions are read only while a() is positive and used
     * only when there are at least two. Index 0 is used when the word is known, otherwise
     * index 1.
     */
    final void applySuggestion() {
        String newstring = suggestionEngine.c().toString();
        AppUtils.log(appContext, logTag, "newstring", newstring);
        if (suggestionEngine.a() > 0) {
            suggestions = KeyboardOverlay.getSuggestions(suggestionEngine);
            if (suggestions.size() > 1) {
                for (Object m : suggestions) {
                    CharSequence mot = (CharSequence) m;
                    AppUtils.log(appContext, logTag, "mot", mot.toString());
                }
                if (KeyboardOverlay.isWordKnown(newstring)) {
                    newstring = suggestions.get(0).toString();
                } else {
                    newstring = suggestions.get(1).toString();
                }
            }
        }

        SpannableString spanString = new SpannableString(
                "Lorem ipsum dolor sit amet");
        ForegroundColorSpan color_span = new ForegroundColorSpan(0xFFCCCCCC);
        // The rebuilt word is drawn through renderText, which does not update typedText, so a
        // later appendText redraws from typedText and discards this text.
        renderText(newstring);
    }

    // Characters past the composed word length are shown in gray
    private void renderText(String input) {

        String colorizedString = "";
        int currentIndex = 0;

        String Color;
        String buffer = "";
        for (char c : input.toString().toCharArray()) {
            Color = null;
            // Indices 0 through a() stay uncolored, and only later ones turn gray. With a() = 3
            // and "hello", "hell" is plain and "o" is gray.
            if (currentIndex > suggestionEngine.a()) {
                Color = "gray";
            }
            if (Color != null) {
                // Each character is HTML-escaped on its own so characters such as < or & in the
                // input cannot break the font markup.
                buffer = "<font color=\"" + Color + "\">" + TextUtils.htmlEncode(String.valueOf(c)) + "</font>";
            } else {
                buffer = TextUtils.htmlEncode(String.valueOf(c));
            }
            colorizedString += buffer;
            currentIndex++;
        }
        // Html.fromHtml turns the markup into styled spans, so the field shows colors rather than
        // tags.
        urlEditText.setText(Html.fromHtml(colorizedString));
    }

    /**
     * Appends to the plain buffer and redraws it without any coloring, replacing whatever
     * renderText last showed.
     */
    final void appendText(String r) {
        typedText = typedText + r;
        urlEditText.setText(typedText);
    }

    /**
     * Does nothing while a() is zero or negative; otherwise it calls b() and then rebuilds the
     * shown text through applySuggestion.
     */
    final void undoAndRefresh() {
        if (suggestionEngine.a() > 0) {
            suggestionEngine.b();
            applySuggestion();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, logTag, "SendMessageActivity", "onResume");
        AppUtils.setActive(appContext, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(appContext, logTag, "SendMessageActivity", "onPause");

        AppUtils.setActive(appContext, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(appContext, logTag, "SendMessageActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    private void setupTouchListener() {
        RelativeLayout screen = (RelativeLayout) findViewById(R.id.touch);

        screen.setOnTouchListener(new TouchListener(this));
    }

    /**
     * Built during field initialization with a reference to this activity, before onCreate
     * registers it.
     */
    private BroadcastReceiver messageReceiver = new MessageReceiver(
            this);
}

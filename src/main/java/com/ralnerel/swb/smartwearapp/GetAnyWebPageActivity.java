/*
 * Lets the user build a web address piece by piece. urlText holds the typed value, and each edit
 * through setUrlText, appendText or deleteLastChar writes it back into urlView. onCreate loads the
 * history, sizes and wires the URL field and the two icon buttons, and records this activity as
 * the KeyboardTarget setting. It also registers a local broadcast receiver for the action
 * GetAnyWebPageActivity, which onDestroy unregisters.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class GetAnyWebPageActivity extends Activity
{
    public static Context activityInstance;
    public static Context appContext;
    String pendingText;
    String logTag;
    TextView urlView;
    String urlText;
    RecyclerView historyView;
    List historyList;
    /**
     * Built with this activity as its argument, registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new HelpListClickListener(this);

    public GetAnyWebPageActivity()
    {
        pendingText = "";
        logTag = "GetAnyWebPageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        // Both statics are set here; activityInstance is cleared again in onDestroy.
        activityInstance = this;
        setContentView(R.layout.getanywebpage_layout);
        setupTouchListener();
        historyList = AppUtils.loadHistory(appContext);
        // A null history hides the rbutton layout and turns the keyboard on at once.
        if (historyList == null) {
            RelativeLayout lLayout = (RelativeLayout) findViewById(R.id.rbutton);
            lLayout.setVisibility(View.INVISIBLE);
            AppUtils.setKeyboardActive(appContext, true);
        }
        historyView = (RecyclerView) findViewById(R.id.historylist);
        urlText = "";
        urlView = (TextView) findViewById(R.id.editurl);
        if (AppUtils.needsPadding()) {
            urlView.setPadding(20, 5, 20, 0);
        }
        // The field starts by showing the enterurl prompt while urlText is still empty. So the
        // first appendText of, say, a replaces the prompt with just a.
        String text = getString(R.string.enterurl);
        urlView.setText(text);
        LayoutParams params = urlView.getLayoutParams();
        // The field height is 40% of the screen height, truncated to int: a screen height of 333
        // gives 133.2 and so 133.
        params.height = (int)(AppUtils.getScreenHeight(appContext) * 0.4F);
        urlView.setOnClickListener(new UrlRowClickListener(this));
        ImageView closeButton = (ImageView) findViewById(R.id.button);
        closeButton.setImageBitmap(
                AppUtils.getIcon(appContext, "history"));
        closeButton.setOnClickListener(new ToggleClickListener(this));
        ImageView lastButton = (ImageView) findViewById(R.id.button2);
        lastButton.setImageBitmap(
                AppUtils.getIcon(appContext, "watchwebpage"));
        lastButton.setOnClickListener(new ValueClickListener(this));
        AppUtils.putSetting(
                appContext, "KeyboardTarget", "GetAnyWebPageActivity");
        LocalBroadcastManager.getInstance(appContext)
                .registerReceiver(receiver, new IntentFilter("GetAnyWebPageActivity"));
    }


    private void setHistoryVisible(Boolean aBoolean)
    {
        // Comparing the Boolean with true unboxes it, so the argument must not be null. GONE,
        // unlike INVISIBLE, also frees the list's space in the layout.
        if (aBoolean == true)
        {
            historyView.setVisibility(View.VISIBLE);
        }
        else
        {
            historyView.setVisibility(View.GONE);
        }
    }

    private void setUrlText(String toSet)
    {
        urlText = toSet;
        urlView.setText(urlText);
    }


    final void appendText(String toAppend)
    {
        urlText += toAppend;
        urlView.setText(urlText);
    }

    final void deleteLastChar()
    {
        // Without this guard an empty urlText would call substring(0, -1) and throw. For abc the
        // result is ab.
        if (urlText.length() > 0)
        {
            urlText = urlText.substring(0, urlText.length() - 1);
            urlView.setText(urlText);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        String tag = this.logTag;
        AppUtils.logWithContext(appContext, tag, "TestActivity", "onResume");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        String tag = this.logTag;
        AppUtils.logWithContext(appContext, tag, "TestActivity", "onPause");
        // Leaving the screen turns the keyboard off, undoing the setKeyboardActive(true) that
        // onCreate does for a null history.
        AppUtils.setKeyboardActive(appContext, false);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        String tag = this.logTag;
        AppUtils.logWithContext(appContext, tag, "TestActivity", "onStop");
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
        // A newer instance may already have replaced the static, so only this activity's own
        // reference is cleared.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }


    private void setupTouchListener() {
        RelativeLayout lLayout = (RelativeLayout) findViewById(R.id.touch);
        lLayout.setOnTouchListener(new LabelUpdateListener(this));
    }

}

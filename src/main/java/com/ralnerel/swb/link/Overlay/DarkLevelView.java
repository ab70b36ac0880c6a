/*
 * Shows an overlay where a vertical drag sets a darkness level from 0 to 1, previewed live through
 * the root layout's alpha and the screen brightness. The base constructor inflates the layout and
 * runs onLayoutInflated, and setTarget then picks "dark" or "darkoff", loads that level and
 * applies it. A press records the start point, a move previews without storing, and a release
 * stores the level; the Ok, Exit and SaveFace listeners then read target, level and selectedFace.
 * The constructor registers a receiver for local broadcasts on the action "SetDarkLevelView".
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.control.FadeHelper;
import com.ralnerel.swb.smartwearapp.R;

public class DarkLevelView extends OverlayWindowView {

    RelativeLayout rootLayout;
    private RelativeLayout buttonsLayout;
    String target = "";
    Boolean buttonsShown = true;
    String logTag = "SetDarkLevelView";
    FadeHelper fader = new FadeHelper();
    CardView saveCard;
    Context context;
    TextView levelText;

    /**
     * level is the stored darkness fraction, 0 to 1; startY and startLevel anchor the current
     * drag, and screenSize serves as both the layout size and the drag scale.
     */
    float level, screenSize, startY, startLevel;
    Boolean pressed;

    RelativeLayout hostView;
    String selectedFace;

    private BroadcastReceiver messageReceiver = new DarkLevelMessageReceiver(this);

    public DarkLevelView(ForegroundService service) {
        // onLayoutInflated runs inside this call, before the field initializers of this class,
        // which assign their values only after it returns.
        super(service, R.layout.setlumlevel_layout, 1);
        context = LockScreenOverlayService2.instance;
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, new IntentFilter(logTag));
    }

    /**
     * The base class reads this as the window gravity.
     */
    @Override
    public int getGravity()
    { return Gravity.RIGHT | Gravity.TOP;
    }
    @Override
    protected void onLayoutInflated() {

        context = LockScreenOverlayService2.instance;

        ImageView iv;
        rootLayout = (RelativeLayout)findViewById(R.id.root);
        hostView = rootLayout;
        buttonsLayout = (RelativeLayout)findViewById(R.id.buttons);

        fader = new FadeHelper();
        fader.setFadeDuration(900);

        screenSize = com.ralnerel.swb.smartwearapp.AppUtils.getScreenSize(context);
        rootLayout.getLayoutParams().width = (int) screenSize;
        rootLayout.getLayoutParams().height = (int) screenSize;

        iv = (ImageView)findViewById(R.id.exit);
        iv.setImageBitmap(com.ralnerel.swb.smartwearapp.AppUtils.getIconBitmap(context, "clear"));
        iv.setOnClickListener(new ExitClickListener(this));

        iv = (ImageView)findViewById(R.id.ok);
        iv.setImageBitmap(com.ralnerel.swb.smartwearapp.AppUtils.getIconBitmap(context, "check"));
        iv.setOnClickListener(new OkClickListener(this));

        saveCard = (CardView)findViewById(R.id.csavedarkface);
        iv = (ImageView)findViewById(R.id.savedarkface);
        iv.setImageBitmap(com.ralnerel.swb.smartwearapp.AppUtils.getIconBitmap(context, "savedarkface"));
        iv.setOnClickListener(new SaveFaceClickListener(this));

        levelText = (TextView)findViewById(R.id.tlevel);

        // Prefs hold whole percents, so the default 50 becomes 0.5.
        level = (float)com.ralnerel.swb.smartwearapp.AppUtils.getIntPref(context,"ultradarkonlevel",50) / 100.0f;
        levelText.setText((int)(level * 100) + "%");
    }

    public void setTarget(String target) {
        this.target = target;
        com.ralnerel.swb.smartwearapp.AppUtils.logString(context, logTag, "setTarget target", target);
        selectedFace = com.ralnerel.swb.smartwearapp.AppUtils.getStoredString("selectedwatchmakerface");
        // The save-for-face button appears only when a watch face name is stored.
        if(!selectedFace.equals(""))
        {
            saveCard.setVisibility(View.VISIBLE);
        }
        else
        {
            saveCard.setVisibility(View.GONE);
        }
        // Any other target leaves the current level and alpha untouched.
        switch(target)
        {
            case "darkoff":
                level = (float)com.ralnerel.swb.smartwearapp.AppUtils.getIntPref(context,"ultradarkofflevel",50) / 100.0f;
                com.ralnerel.swb.smartwearapp.AppUtils.log(context, logTag, "setTarget off level", level);
                setAlpha(level);
                break;
            case "dark":
                level = (float)com.ralnerel.swb.smartwearapp.AppUtils.getIntPref(context,"ultradarkonlevel",50) / 100.0f;
                com.ralnerel.swb.smartwearapp.AppUtils.log(context, logTag, "setTarget level", level);
                setAlpha(level);
                break;
        }

        // With the dark mode switch off, a preview is started at normal brightness; with it on,
        // dark mode is paused while the level is being tuned.
        if(!com.ralnerel.swb.smartwearapp.AppUtils.getBoolPref(context,"ultradarkonswitch",false))
        {
            com.ralnerel.swb.smartwearapp.AppUtils.startDarkPreview(context);
            com.ralnerel.swb.smartwearapp.AppUtils.resetBrightness(context);
        }
        else
        {
            com.ralnerel.swb.smartwearapp.AppUtils.pauseDarkMode(context);
        }

    }

    @Override
    public void setAlpha(float a) {
        a = 1.0f - a;
        switch(target)
        {
            case "darkoff":
                com.ralnerel.swb.smartwearapp.AppUtils.resetBrightness(context);
                rootLayout.setAlpha(a);
                break;
            // The first half of the range dims through the overlay, the second through screen
            // brightness. Level 0.3 gives a = 0.7 and alpha (0.7 - 0.5) * 2 = 0.4; level 0.8 gives
            // a = 0.2, alpha 0 and brightness (1 - 0.4) * 255 = 153. Exactly a = 0.5 falls in the
            // second branch and sets brightness 0.
            case "dark":
                if(a * 100 > 50)
                {
                    com.ralnerel.swb.smartwearapp.AppUtils.resetBrightness(context);
                    rootLayout.setAlpha((a - 0.5f) * 2.0f);
                }
                else
                {
                    rootLayout.setAlpha(0.0f);
                    com.ralnerel.swb.smartwearapp.AppUtils.setBrightness(context, (int)((1.0f - a * 2.0f) * 255));
                }
                break;
        }
        levelText.setText((int)(a * 100) + "%");
    }

    private void setLevel(float offsetDelta, Boolean animated)
    {
        // Clamps to 0..1, so dragging past either end just holds there.
        float l = startLevel + offsetDelta;
        if(l < 0.0f) { l = 0.0f; }
        if(l > 1.0f) { l = 1.0f; }
        setAlpha(l);
        // Replaces the text set by setAlpha with the darkness level itself.
        levelText.setText((int)(l * 100) + "%");
        // Only a finished gesture stores the level, so each move in a drag is measured from
        // startLevel and not from the last preview.
        if(!animated)
        {
            level = l;
        }
    }

    private void setButtonsShown(Boolean shown)
    {
        if(shown)
        {
            fader.fadeIn(buttonsLayout);
            buttonsShown = true;
        }
        else
        {
            fader.fadeOut(buttonsLayout, View.INVISIBLE);
            buttonsShown = false;
        }
    }

    @Override
    protected void onTouchLongPress() {

    }

    @Override
    protected void onTouchUp(MotionEvent event) {
        com.ralnerel.swb.smartwearapp.AppUtils.log(context, logTag, "onTouchEvent_Up", event.getY());

        // Moving up lowers Y, so an upward drag raises the level. Moves of 10 px or less count as
        // a tap.
        float offsetDelta = startY - event.getY();
        if(Math.abs(offsetDelta) > 10)
        {
            // The drag is scaled to the screen and damped: on a 400 px screen, 200 px up adds 0.5
            // * 0.7 = 0.35.
            offsetDelta /= screenSize;
            offsetDelta *= 0.7f;
            setLevel(offsetDelta, false);
            if(buttonsShown)
                setButtonsShown(false);
        }
        else
        {
            // A tap toggles the buttons, while a drag hides them if they are shown.
            setButtonsShown(!buttonsShown);
        }
    }

    @Override
    protected void onTouchMove(MotionEvent event) {
        float offsetDelta = startY - event.getY();
        if(Math.abs(offsetDelta) > 10)
        {
            offsetDelta /= screenSize;
            offsetDelta *= 0.7f;
            setLevel(offsetDelta, true);
        }

        com.ralnerel.swb.smartwearapp.AppUtils.log(context, logTag, "onTouchEvent_Move", event.getY());
    }

    @Override
    protected void onTouchPress(MotionEvent event) {
        pressed = false;
        Log.i("onTouchEvent_Down y", String.valueOf(event.getY()));
        this.startY = event.getY();
        startLevel = level;
        com.ralnerel.swb.smartwearapp.AppUtils.log(context, logTag, "onTouchEvent_Press", event.getY());
    }

    @Override
    public boolean handlesTouch() {
        return true;
    }
}

/*
 * A configurable music panel: it keeps its display settings as strings, writes them to a tagged
 * string and reads them back, builds a view tree from a layout once, and applies those settings to
 * the views. The usual path is constructor or deserialize, then createView or buildView, which set
 * viewSize and call inflateView, which ends in refreshView (every update step, then applyColors),
 * updateRotate and refreshDisplay. Every pixel size is a fraction of viewSize, so viewSize must be
 * set before inflation. When setListening(true) is on, extracted(key) applies one changed
 * preference, refreshes the matching part and saves. type decides, through isOn, whether the
 * pager, player controls and rotation exist and which slot save writes to.
 */
package com.ralnerel.swb.link.items;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.Views.ArcTextView;
import com.ralnerel.swb.link.Views.ExtraButtonsController;
import com.ralnerel.swb.link.Views.MediaControlsView;
import com.ralnerel.swb.link.Views.PlayerView;
import com.ralnerel.swb.link.Views.SeekArc;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

public class MediaPlayerItem {

    String ref;
    /**
     * Compared in extracted with the stored "itemplayermodiffilter" preference; preference changes
     * apply to this panel only when the two strings match.
     */
    String modifyFilter;

    /**
     * Static, so it is shared by every instance; inflateView sets it to 3 when an "on" panel
     * builds its pager.
     */
    static int pagerCount;

    static int cachedSize;
    /**
     * Null means the views are not built yet; inflateView builds them only while this is null, so
     * later calls reuse the same tree.
     */
    View rootView;
    RelativeLayout maskLayout;
    ImageView coverSquare;
    CircleImageView coverCircle;
    RelativeLayout backgroundLayout;
    SeekArc progressArc;
    PlayerView playerView;
    MediaControlsView mediaControls;
    TextView timeText;
    TextView time2Text;
    ArcTextView textOverlay;
    Bitmap currentCover;
    PagerAdapter pagerAdapter;
    ViewPager pager;
    ExtraButtonsController extraButtons;

    /**
     * Zero means no touch start is recorded; onTouch records the first DOWN or MOVE position and
     * handleTap resets both coordinates to zero.
     */
    float touchDownX;
    float touchDownY;
    /**
     * Set by markFinished and read by updateCounting to block counting; only inflateView's first
     * build sets it back to false.
     */
    Boolean finished = false;

    /**
     * The track whose time, duration, progress and text are shown; inflateView replaces it with
     * the stored "CurrentItemPlayer" track when one exists.
     */
    MusicTrack playingItem;
    String pendingText = "";
    float rotationAngle;
    /**
     * updateRotate sets this to 20 while the cover should rotate and to 1000 otherwise.
     */
    int rotateDelay;
    /**
     * Reset to 0 each time loadCover sets a new cover bitmap.
     */
    int coverFrame = 0;
    float lastScale = -1;
    String pendingFilter = "";

    Bitmap defaultCover;
    /**
     * While true, startCounting does not call updateRotate, so the rotation speed is not picked
     * again.
     */
    Boolean updating = false;
    Handler handler = new Handler();

    Boolean shown = false;
    /**
     * Null until inflateView sets it to false; startCounting and stopCounting then use it to avoid
     * posting the counter task twice.
     */
    Boolean countingActive;
    int viewX = 0;
    int viewY = 0;
    /**
     * -1 until buildView or createView sets it; every width, height and stroke in this class is
     * derived from it.
     */
    int viewSize = -1;

    /**
     * Holds the result of randomSpeed, which is the chosen speed step times 0.3, so step 5 gives
     * 1.5.
     */
    float rotationSpeed = 0.6F;

    String logTag = "ItemPlayer";


    /**
     * Settings are kept as text because they are serialized as text: flags are "1" or "0", sizes
     * are percentages of viewSize, alpha setters store a slider percent divided by 100, and colors
     * are indexes that AppUtils.getColor resolves.
     */
    String progressEnabled;
    String progressSize;
    String progressAlpha;
    String progressStart;
    String progressEnd;
    String progressWidth1;
    String progressWidth2;
    String progressColor;

    String coverEnabled;
    String coverSize;
    String coverAlpha;
    String coverRotate;
    String coverRotateRandom;
    String coverRotateSpeed;
    String coverIsSquare;

    String timeEnabled;
    String timeAlpha;
    String timeColor;
    String time2Enabled;
    String time2Alpha;
    String time2Color;

    String backgroundEnabled;
    String backgroundAlpha;
    String backgroundColor;

    String textEnabled;
    String textAlpha;
    String textSize;
    String textFontSize;
    String textArtist;
    String textAlbum;
    String textTrack;
    String textColor;

    String ppSize;
    String ppAlpha;
    String ppColor;
    String bbSize;
    String bbAlpha;
    String bbColor;


    /**
     * Only the value "on" makes isOn true; deserialize does not read this field, so setType must
     * be called before anything that calls isOn.
     */
    String type;

    public void setType(String t) {
        type = t;
    }


    /**
     * Defaults for a new panel; the String constructor reuses them by serializing a default
     * instance when it gets an empty string.
     */
    public MediaPlayerItem() {
        progressEnabled = "1";
        progressSize = "80";
        progressAlpha = "1";
        progressStart = "30";
        progressEnd = "300";
        progressWidth1 = "4";
        progressWidth2 = "2";
        progressColor = "0";

        coverEnabled = "1";
        coverSize = "100";
        coverAlpha = "1";
        coverRotate = "1";
        coverRotateRandom = "0";
        coverRotateSpeed = "5";
        coverIsSquare = "0";

        timeEnabled = "1";
        timeAlpha = "1";
        timeColor = "2";

        time2Enabled = "1";
        time2Alpha = "1";
        time2Color = "5";

        backgroundEnabled = "1";
        backgroundAlpha = "0.5";
        backgroundColor = "4";

        textEnabled = "1";
        textAlpha = "1";
        textSize = "94";
        textFontSize = "3";
        textArtist = "1";
        textAlbum = "1";
        textTrack = "1";
        textColor = "1";

        ppSize = "20";
        ppAlpha = "0.7";
        ppColor = "3";
        bbSize = "20";
        bbAlpha = "1";
        bbColor = "3";
    }

    public MediaPlayerItem(String serial) {
        // An empty string has no tags, so it is replaced with a default instance's serialized form
        // and every field receives its default value.
        if (serial.equals("")) {
            MediaPlayerItem i = new MediaPlayerItem();
            serial = i.serialize();
        }
        deserialize(serial);
    }

    // each value is written as ::key::value::key::
    public String serialize() {

        // Several fields that may be null are replaced before being concatenated; most get an
        // empty string, and the matching getters later turn an empty string into their own default
        // and store it back.
        if (ref == null) {
            ref = "";
        }

        if (progressEnabled == null) {
            progressEnabled = "1";
        }
        if (progressSize == null) {
            progressSize = "";
        }
        if (progressAlpha == null) {
            progressAlpha = "";
        }
        if (progressStart == null) {
            progressStart = "";
        }
        if (progressEnd == null) {
            progressEnd = "";
        }
        if (progressWidth1 == null) {
            progressWidth1 = "";
        }
        if (progressWidth2 == null) {
            progressWidth2 = "";
        }
        if (coverEnabled == null) {
            coverEnabled = "1";
        }
        if (coverSize == null) {
            coverSize = "";
        }
        if (coverAlpha == null) {
            coverAlpha = "";
        }
        if (coverRotate == null) {
            coverRotate = "";
        }
        if (coverRotateRandom == null) {
            coverRotateRandom = "";
        }
        if (coverRotateSpeed == null) {
            coverRotateSpeed = "";
        }
        if (backgroundEnabled == null) {
            backgroundEnabled = "";
        }
        if (backgroundAlpha == null) {
            backgroundAlpha = "";
        }
        if (textEnabled == null) {
            textEnabled = "1";
        }
        if (textSize == null) {
            textSize = "";
        }
        if (textFontSize == null) {
            textFontSize = "";
        }
        if (textArtist == null) {
            textArtist = "1";
        }
        if (textAlbum == null) {
            textAlbum = "1";
        }
        if (textTrack == null) {
            textTrack = "1";
        }

        // Each tag name written here must match the name deserialize reads, including the
        // "coverisquare" spelling; a mismatch loses that setting on the next load.
        String content = "";
        content += "::ref::" + ref + "::ref::";
        content += "::type::" + type + "::type::";
        content += "::progressenabled::" + progressEnabled + "::progressenabled::";
        content += "::progresssize::" + progressSize + "::progresssize::";
        content += "::progressalpha::" + progressAlpha + "::progressalpha::";
        content += "::progressstart::" + progressStart + "::progressstart::";
        content += "::progressend::" + progressEnd + "::progressend::";
        content += "::progresswidth1::" + progressWidth1 + "::progresswidth1::";
        content += "::progresswidth2::" + progressWidth2 + "::progresswidth2::";
        content += "::progresscolor::" + progressColor + "::progresscolor::";
        content += "::coverenabled::" + coverEnabled + "::coverenabled::";
        content += "::coversize::" + coverSize + "::coversize::";
        content += "::coveralpha::" + coverAlpha + "::coveralpha::";
        content += "::coverrotate::" + coverRotate + "::coverrotate::";
        content += "::coverrotaterandom::" + coverRotateRandom + "::coverrotaterandom::";
        content += "::coverrotatespeed::" + coverRotateSpeed + "::coverrotatespeed::";
        content += "::coverisquare::" + coverIsSquare + "::coverisquare::";

        content += "::timeenabled::" + timeEnabled + "::timeenabled::";
        content += "::timealpha::" + timeAlpha + "::timealpha::";
        content += "::timecolor::" + timeColor + "::timecolor::";

        content += "::time2enabled::" + time2Enabled + "::time2enabled::";
        content += "::time2alpha::" + time2Alpha + "::time2alpha::";
        content += "::time2color::" + time2Color + "::time2color::";

        content += "::backgroundenabled::" + backgroundEnabled + "::backgroundenabled::";
        content += "::backgroundalpha::" + backgroundAlpha + "::backgroundalpha::";
        content += "::backgroundcolor::" + backgroundColor + "::backgroundcolor::";
        content += "::textenabled::" + textEnabled + "::textenabled::";
        content += "::textalpha::" + textAlpha + "::textalpha::";
        content += "::textsize::" + textSize + "::textsize::";
        content += "::textfontsize::" + textFontSize + "::textfontsize::";
        content += "::textartist::" + textArtist + "::textartist::";
        content += "::textalbum::" + textAlbum + "::textalbum::";
        content += "::texttrack::" + textTrack + "::texttrack::";
        content += "::textcolor::" + textColor + "::textcolor::";

        content += "::ppsize::" + ppSize + "::ppsize::";
        content += "::ppalpha::" + ppAlpha + "::ppalpha::";
        content += "::ppcolor::" + ppColor + "::ppcolor::";

        content += "::bbsize::" + bbSize + "::bbsize::";
        content += "::bbalpha::" + bbAlpha + "::bbalpha::";
        content += "::bbcolor::" + bbColor + "::bbcolor::";

        return content;
    }

    /**
     * Reads every setting back by its tag name through AppUtils.getTagValue; type is not among
     * them and keeps whatever value it had.
     */
    public void deserialize(String s) {

        ref = AppUtils.getTagValue(s, "ref");
        progressEnabled = AppUtils.getTagValue(s, "progressenabled");
        progressSize = AppUtils.getTagValue(s, "progresssize");
        progressAlpha = AppUtils.getTagValue(s, "progressalpha");
        progressStart = AppUtils.getTagValue(s, "progressstart");
        progressEnd = AppUtils.getTagValue(s, "progressend");
        progressWidth1 = AppUtils.getTagValue(s, "progresswidth1");
        progressWidth2 = AppUtils.getTagValue(s, "progresswidth2");
        progressColor = AppUtils.getTagValue(s, "progresscolor");

        coverEnabled = AppUtils.getTagValue(s, "coverenabled");
        coverSize = AppUtils.getTagValue(s, "coversize");
        coverAlpha = AppUtils.getTagValue(s, "coveralpha");
        coverRotate = AppUtils.getTagValue(s, "coverrotate");
        coverRotateRandom = AppUtils.getTagValue(s, "coverrotaterandom");
        coverRotateSpeed = AppUtils.getTagValue(s, "coverrotatespeed");
        coverIsSquare = AppUtils.getTagValue(s, "coverisquare");

        backgroundEnabled = AppUtils.getTagValue(s, "backgroundenabled");
        backgroundAlpha = AppUtils.getTagValue(s, "backgroundalpha");
        backgroundColor = AppUtils.getTagValue(s, "backgroundcolor");

        textEnabled = AppUtils.getTagValue(s, "textenabled");
        textAlpha = AppUtils.getTagValue(s, "textalpha");
        textSize = AppUtils.getTagValue(s, "textsize");
        textFontSize = AppUtils.getTagValue(s, "textfontsize");
        textArtist = AppUtils.getTagValue(s, "textartist");
        textAlbum = AppUtils.getTagValue(s, "textalbum");
        textTrack = AppUtils.getTagValue(s, "texttrack");
        textColor = AppUtils.getTagValue(s, "textcolor");

        ppSize = AppUtils.getTagValue(s, "ppsize");
        ppAlpha = AppUtils.getTagValue(s, "ppalpha");
        ppColor = AppUtils.getTagValue(s, "ppcolor");

        bbSize = AppUtils.getTagValue(s, "bbsize");
        bbAlpha = AppUtils.getTagValue(s, "bbalpha");
        bbColor = AppUtils.getTagValue(s, "bbcolor");

        timeEnabled = AppUtils.getTagValue(s, "timeenabled");
        timeAlpha = AppUtils.getTagValue(s, "timealpha");
        timeColor = AppUtils.getTagValue(s, "timecolor");

        time2Enabled = AppUtils.getTagValue(s, "time2enabled");
        time2Alpha = AppUtils.getTagValue(s, "time2alpha");
        time2Color = AppUtils.getTagValue(s, "time2color");
    }

    public void setModifyFilter(String s) {
        modifyFilter = s;
    }

    /**
     * Percentage of viewSize; unlike getPpSize, no empty-string default is applied, so the stored
     * text must parse as a number.
     */
    public float getProgressSize() {
        return Float.parseFloat(progressSize);
    }

    public float getCoverSize() {
        return Float.parseFloat(coverSize);
    }

    public float getPpSize() {
        // The default is written back to the field, so the next serialize stores "30" rather than
        // an empty value.
        if (ppSize.equals("")) {
            ppSize = "30";
        }
        return Float.parseFloat(ppSize);
    }

    public float getTextSize() {
        if (textSize.equals("")) {
            textSize = "90";
        }
        return Float.parseFloat(textSize);
    }

    public float getTextFontSize() {

        if (textFontSize.equals("")) {
            textFontSize = "2";
        }
        return Float.parseFloat(textFontSize);
    }

    public int getProgressWidth1Px() {
        // Scales a stroke width given for a 320-pixel view to the real size and truncates it;
        // width "4" with viewSize 400 gives 4 / 320 * 400 = 5.0, so 5 px.
        return (int) (Float.parseFloat(progressWidth1) / 320 * (float) viewSize);
    }

    public int getProgressWidth2Px() {
        return (int) (Float.parseFloat(progressWidth2) / 320 * (float) viewSize);
    }

    public int getProgressColor() {
        // An empty index falls back to 0 and is stored, so later reads and serialize see "0".
        if (progressColor.equals("")) {
            progressColor = "0";
        }
        return Integer.parseInt(progressColor);
    }

    public int getBackgroundColor() {
        if (backgroundColor.equals("")) {
            backgroundColor = "4";
        }
        return Integer.parseInt(backgroundColor);
    }

    public int getTextColor() {
        if (textColor.equals("")) {
            textColor = "1";
        }
        return Integer.parseInt(textColor);
    }

    public int getPpColor() {
        if (ppColor.equals("")) {
            ppColor = "3";
        }
        return Integer.parseInt(ppColor);
    }

    public int getBbColor() {
        if (bbColor.equals("")) {
            bbColor = "3";
        }
        return Integer.parseInt(bbColor);
    }

    public int getTimeColor() {
        if (timeColor.equals("")) {
            timeColor = "0";
        }
        return Integer.parseInt(timeColor);
    }

    public int getTime2Color() {
        if (time2Color.equals("")) {
            time2Color = "5";
        }
        return Integer.parseInt(time2Color);
    }

    public void setProgressSize(int v) {
        progressSize = String.valueOf(v);
    }

    public void setCoverSize(int v) {
        coverSize = String.valueOf(v);
    }

    public void setBbSize(int v) {
        bbSize = String.valueOf(v);
    }


    public void setPpSize(int v) {
        ppSize = String.valueOf(v);
    }


    public void setTextSize(int v) {
        textSize = String.valueOf(v);
    }

    public void setTextFontSize(int v) {
        textFontSize = String.valueOf(v);
    }

    public void setProgressWidth1(int v) {
        progressWidth1 = String.valueOf(v);
    }

    /**
     * Keeps the first width at least as large as the second: with width1 "4", calling this with 6
     * sets width2 to "6" and raises width1 to "6".
     */
    public void setProgressWidth2(int v) {
        progressWidth2 = String.valueOf(v);

        if (v > Float.parseFloat(progressWidth1)) {
            setProgressWidth1(v);
        }
    }

    public void setProgressColor(int v) {
        progressColor = String.valueOf(v);
    }

    public void setBackgroundColor(int v) {
        backgroundColor = String.valueOf(v);
    }

    public void setTextColor(int v) {
        textColor = String.valueOf(v);
    }

    public void setPpColor(int v) {
        ppColor = String.valueOf(v);
    }

    public void setBbColor(int v) {
        bbColor = String.valueOf(v);
    }

    public void setTimeColor(int v) {
        timeColor = String.valueOf(v);
    }

    public void setTime2Color(int v) {
        time2Color = String.valueOf(v);
    }

    public float getProgressAlpha() {
        return Float.parseFloat(progressAlpha);
    }

    public void setProgressAlpha(float v) {
        // Takes a slider percent and stores a 0..1 fraction: 50 becomes "0.5", 100 becomes "1.0".
        progressAlpha = String.valueOf(v / 100);
    }

    public float getTextAlpha() {
        return Float.parseFloat(textAlpha);
    }

    public void setTextAlpha(float v) {
        textAlpha = String.valueOf(v / 100);
    }

    public float getTimeAlpha() {
        // An empty value is replaced with "100" and stored back before parsing.
        if (timeAlpha.equals("")) {
            timeAlpha = "100";
        }
        return Float.parseFloat(timeAlpha);
    }

    public void setTimeAlpha(float v) {
        timeAlpha = String.valueOf(v / 100);
    }

    public float getTime2Alpha() {
        if (time2Alpha.equals("")) {
            time2Alpha = "100";
        }
        return Float.parseFloat(time2Alpha);
    }

    public void setTime2Alpha(float v) {
        time2Alpha = String.valueOf(v / 100);
    }

    public float getPpAlpha() {
        if (ppAlpha.equals("")) {
            ppAlpha = "100";
        }
        return Float.parseFloat(ppAlpha);
    }

    public void setPpAlpha(float v) {
        ppAlpha = String.valueOf(v / 100);
    }

    public float getBbAlpha() {
        if (bbAlpha.equals("")) {
            bbAlpha = "100";
        }
        return Float.parseFloat(bbAlpha);
    }

    public void setBbAlpha(float v) {
        bbAlpha = String.valueOf(v / 100);
    }

    public float getCoverAlpha() {
        if (coverAlpha.equals("")) {
            coverAlpha = "100";
        }
        return Float.parseFloat(coverAlpha);
    }

    public void setCoverAlpha(float v) {

        // Logs the raw slider value before it is divided by 100.
        AppUtils.logValue(logTag, "setcoveralpha data", v);

        coverAlpha = String.valueOf(v / 100);
    }

    public float getBackgroundAlpha() {
        if (backgroundAlpha.equals("")) {
            backgroundAlpha = "100";
        }
        return Float.parseFloat(backgroundAlpha);
    }

    public void setBackgroundAlpha(float v) {
        backgroundAlpha = String.valueOf(v / 100);
    }


    /**
     * Returned as text because randomSpeed parses it itself.
     */
    public String getCoverRotateSpeed() {
        return coverRotateSpeed;
    }

    public void setCoverRotateSpeed(String v) {
        coverRotateSpeed = v;
    }

    public void setProgressEnabled(Boolean enabled) {
        // Stored as "1" or "0"; the matching is...Enabled method compares with "1", so any other
        // stored text reads as off.
        progressEnabled = enabled == true ? "1" : "0";
    }

    public Boolean isProgressEnabled() {
        return progressEnabled.equals("1");
    }

    public void setCoverEnabled(Boolean enabled) {
        coverEnabled = enabled == true ? "1" : "0";
    }

    public Boolean isCoverEnabled() {
        return coverEnabled.equals("1");
    }


    public void setTimeEnabled(Boolean enabled) {
        timeEnabled = enabled == true ? "1" : "0";
    }

    public Boolean isTimeEnabled() {
        // An empty flag counts as enabled and "1" is stored back, so a missing setting shows the
        // time text.
        if (timeEnabled.equals("")) {
            timeEnabled = "1";
        }
        return timeEnabled.equals("1");

    }


    public void setTime2Enabled(Boolean enabled) {
        time2Enabled = enabled == true ? "1" : "0";
    }

    public Boolean isTime2Enabled() {
        if (time2Enabled.equals("")) {
            time2Enabled = "1";
        }
        return time2Enabled.equals("1");
    }


    public void setBackgroundEnabled(Boolean enabled) {
        backgroundEnabled = enabled == true ? "1" : "0";
    }

    public Boolean isBackgroundEnabled() {
        return backgroundEnabled.equals("1");

    }


    public void setCoverIsSquare(Boolean enabled) {
        coverIsSquare = enabled == true ? "1" : "0";
    }

    public Boolean isCoverIsSquare() {
        // An empty flag counts as round and "0" is stored back.
        if (coverIsSquare.equals("")) {
            coverIsSquare = "0";
        }
        return coverIsSquare.equals("1");

    }


    public void setCoverRotate(Boolean enabled) {
        coverRotate = enabled == true ? "1" : "0";
    }

    public Boolean isCoverRotate() {
        return coverRotate.equals("1");
    }

    public void setCoverRotateRandom(Boolean enabled) {
        coverRotateRandom = enabled == true ? "1" : "0";
    }

    public Boolean isCoverRotateRandom() {
        return coverRotateRandom.equals("1");
    }


    public void setTextEnabled(Boolean enabled) {
        textEnabled = enabled == true ? "1" : "0";
    }

    public Boolean isTextEnabled() {
        return textEnabled.equals("1");
    }

    public void setTextArtist(Boolean enabled) {
        textArtist = enabled == true ? "1" : "0";
    }

    public Boolean isTextArtist() {
        return textArtist.equals("1");
    }

    public void setTextAlbum(Boolean enabled) {
        textAlbum = enabled == true ? "1" : "0";
    }

    public Boolean isTextAlbum() {
        return textAlbum.equals("1");
    }

    public void setTextTrack(Boolean enabled) {
        textTrack = enabled == true ? "1" : "0";
    }

    public Boolean isTextTrack() {
        return textTrack.equals("1");
    }


    /**
     * Mirrors the last setListening call; extracted ignores every key while this is false.
     */
    Boolean listening = false;

    SparseArray sparseViews;


    /**
     * The listener is registered with or unregistered from the app's shared preferences to match
     * the flag.
     */
    public void setListening(Boolean v) {
        listening = v;
        if (v) {
            AppUtils.prefs(MyApp.appContext).registerOnSharedPreferenceChangeListener(prefListener);
        } else {
            AppUtils.prefs(MyApp.appContext).unregisterOnSharedPreferenceChangeListener(prefListener);
        }
    }

    /**
     * Kept here, as the preferences hold their listeners weakly.
     */
    private PlayerPrefListener prefListener = new PlayerPrefListener(this);


    /**
     * Builds and wires the views only on the first call; viewSize must already hold the target
     * size because the layout params below are derived from it.
     */
    public void inflateView(Context appContext) {


        if (rootView == null) {
            countingActive = false;
            playingItem = AppUtils.getCurrentTrack(MyApp.appContext);
            LayoutInflater inflater = LayoutInflater.from(appContext);
            rootView = inflater.inflate(R.layout.slidemusic_layout, null, false);

            AppUtils.logValue(appContext, logTag, "rootView.getHeight() 0", rootView.getHeight());

            defaultCover = AppUtils.loadBitmap(appContext, "musicdef");

            backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.background);
            // Background and timer are sized with viewSize as passed in, before the wear-device
            // override further down.
            backgroundLayout.getLayoutParams().width = viewSize;
            backgroundLayout.getLayoutParams().height = viewSize;

            RelativeLayout timerLayout = (RelativeLayout) rootView.findViewById(R.id.timer);
            // Non-short-circuit OR, so both short-screen checks run; on short screens the timer
            // height is scaled by 290/320, so viewSize 320 gives 290.
            if (AppUtils.isShortScreenDevice() | AppUtils.isShortScreen(appContext)) {
                timerLayout.getLayoutParams().width = viewSize;
                timerLayout.getLayoutParams().height = viewSize * 290 / 320;
            } else {
                timerLayout.getLayoutParams().width = viewSize;
                timerLayout.getLayoutParams().height = viewSize;
            }
            timeText = (TextView) rootView.findViewById(R.id.time);
            timeText.setTextColor(Color.WHITE);

            time2Text = (TextView) rootView.findViewById(R.id.time2);
            time2Text.setTextColor(Color.WHITE);
            coverSquare = (ImageView) rootView.findViewById(R.id.coversquare);
            coverCircle = (CircleImageView) rootView.findViewById(R.id.cover);
            // Touches on the round cover are handed to PanelTouchListener along with this panel
            // and the context.
            coverCircle.setOnTouchListener(new PanelTouchListener(this, appContext));

            progressArc = (SeekArc) rootView.findViewById(R.id.seekArc);
            // The arc only displays progress; it is disabled and set not to react to touches
            // inside it.
            progressArc.setEnabled(false);
            progressArc.setTouchInSide(false);

            if(AppUtils.isWearDevice(appContext)) {
                // On wear devices the screen size replaces the passed size from here on, so the
                // mask, text overlay, extra buttons and pager use it.
                viewSize = (int) AppUtils.getScreenSize(appContext);
            }
            maskLayout = (RelativeLayout) rootView.findViewById(R.id.mask);
            maskLayout.getLayoutParams().width = viewSize;
            maskLayout.getLayoutParams().height = viewSize;

            // A first overlay so textOverlay is never null; updateMaskView, called from
            // refreshView, removes it and builds a new one.
            textOverlay = new ArcTextView(appContext, "", getTextSize(), 1, viewSize, getTextFontSize());
            maskLayout.addView(textOverlay);

            shown = false;
            finished = false;

            // These objects exist only for an "on" panel; every later use of playerView,
            // mediaControls or pagerAdapter is guarded by isFeatureOn.
            if (isFeatureOn()) {
                sparseViews = new SparseArray();
                playerView = new PlayerView(appContext);
                mediaControls = new MediaControlsView(appContext);
                extraButtons = new ExtraButtonsController(appContext, viewSize);
            }

            String item = AppUtils.getStoredString(appContext, "CurrentItemPlayer", "");
            // A stored track string replaces the current track read above, and the display is
            // filled from it at once.
            if (!item.equals("")) {
                playingItem = new MusicTrack(item);
                refreshDisplay();
            }

            // Needs defaultCover and both cover views, which are set up above.
            loadCover();

            if (isFeatureOn()) {
                pagerCount = 3;

                // The adapter and page-change listener both receive this panel; the pager starts
                // on page 0, the page setShown returns to when hiding.
                pagerAdapter = new PanelPagerAdapter(this);
                pager = (ViewPager) rootView.findViewById(R.id.pager);
                pager.getLayoutParams().width = viewSize;
                pager.getLayoutParams().height = viewSize;
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(0);

                pager.setOnClickListener(new EmptyClickListener(this));
                pager.setOnPageChangeListener(new PagerPageChangeListener(this));
            }

            // Settings are applied before the rotation and texts, so refreshDisplay writes into
            // the overlay refreshView just created.
            refreshView(appContext);
            updateRotate();
            refreshDisplay();
        }


        // Sits outside the null check, so it runs on every call, including when the views already
        // exist.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(itemReceiver, new IntentFilter("ItemPlayer"));
    }

    /**
     * Same answer as isOn, read at each call.
     */
    private Boolean isFeatureOn() {
        return isOn();
    }

    public View buildView(Context appContext) {
        // The screen size is stored on every call, but views already built keep the sizes they
        // were given at inflation.
        viewSize = (int) AppUtils.getScreenSize(appContext);
        if (rootView == null) {
            inflateView(appContext);
        }
        return rootView;
    }

    /**
     * This uses the caller's size, unlike buildView, which takes the screen size. On a wear device,
     * inflateView still replaces it with the screen size.
     */
    public View createView(Context appContext, int x, int y, int size) {
        viewX = x;
        viewY = y;
        viewSize = size;
        if (rootView == null) {
            inflateView(appContext);
        }


        return rootView;
    }

    /**
     * The order matters: updateMaskView replaces textOverlay, so applyColors has to come
     * afterwards to color the new overlay rather than the removed one.
     */
    public void refreshView(Context appContext) {
        AppUtils.logText(appContext, logTag, "setPlayerView", type);
        updateProgress();
        updateCover();
        updateMaskView(appContext);
        updatePp();
        updateBb();
        updateBackground();
        updateTime();

        rootView.requestLayout();

        AppUtils.logValue(appContext, logTag, "rootView.getHeight() 2", rootView.getHeight());

        applyColors();
    }

    /**
     * extraButtons is created only when isOn was true at inflation.
     */
    public void stopAnimation() {
        extraButtons.reset();
    }

    public void updateProgress() {
        if (isProgressEnabled()) {
            progressArc.setVisibility(View.VISIBLE);
            // Progress size is a percentage of viewSize: 80 with viewSize 320 gives 256 px for
            // both sides of the arc.
            int width = (int) (getProgressSize() / 100 * viewSize);
            int height = (int) (getProgressSize() / 100 * viewSize);
            progressArc.getLayoutParams().width = height;
            progressArc.getLayoutParams().height = height;
            progressArc.setProgressWidth(getProgressWidth1Px());
            progressArc.setArcWidth(getProgressWidth2Px());
            progressArc.setAlpha(getProgressAlpha());
            progressArc.invalidate();
        } else {
            progressArc.setVisibility(View.GONE);
        }
    }

    public void updateCover() {
        AppUtils.logValue(logTag, "setCover iscoverenabled()", isCoverEnabled());
        if (isCoverEnabled()) {
            AppUtils.logValue(logTag, "setCover iscoverisquare()", isCoverIsSquare());
            // Exactly one of the two cover views is visible; both use coverSize as a percentage of
            // viewSize, so 100 fills the view.
            if (isCoverIsSquare()) {
                coverSquare.setVisibility(View.VISIBLE);
                coverCircle.setVisibility(View.GONE);
                int width = (int) (getCoverSize() / 100 * viewSize);
                coverSquare.getLayoutParams().width = width;
                coverSquare.getLayoutParams().height = width;
                coverSquare.setAlpha(getCoverAlpha());
                coverSquare.invalidate();
            } else {
                coverCircle.setVisibility(View.VISIBLE);
                coverSquare.setVisibility(View.GONE);
                int width = (int) (getCoverSize() / 100 * viewSize);
                coverCircle.getLayoutParams().width = width;
                coverCircle.getLayoutParams().height = width;
                AppUtils.logValue(logTag, "setCover getcoveralpha()", getCoverAlpha());
                coverCircle.setAlpha(getCoverAlpha());
                coverCircle.invalidate();
            }
        } else {
            coverCircle.setVisibility(View.GONE);
            coverSquare.setVisibility(View.GONE);
        }
    }

    public void updateMaskView(Context appContext) {
        // The overlay is rebuilt rather than changed, so a new text size or font size takes
        // effect; any old reference to textOverlay then points at a removed view.
        maskLayout.removeAllViews();
        if (isTextEnabled()) {
            maskLayout.setVisibility(View.VISIBLE);
            textOverlay = new ArcTextView(appContext, "", getTextSize(), 1, viewSize, getTextFontSize());
            textOverlay.setMyText(getDisplayText());
            maskLayout.addView(textOverlay);
            maskLayout.setAlpha(getTextAlpha());
        } else {
            maskLayout.setVisibility(View.GONE);
        }
    }

    public void updatePp() {
        if (isFeatureOn()) {
            playerView.setViewAlpha(getPpAlpha());
            // Notifies the pager so its pages are rebuilt with the new player alpha.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void updateBb() {
        if (isFeatureOn()) {
            mediaControls.setViewAlpha(getBbAlpha());
        }
    }

    public void updateBackground() {
        if (isBackgroundEnabled()) {
            backgroundLayout.setVisibility(View.VISIBLE);
            backgroundLayout.setAlpha(getBackgroundAlpha());
        } else {
            backgroundLayout.setVisibility(View.GONE);
        }
    }

    public void updateTime() {
        if (isTimeEnabled()) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setAlpha(getTimeAlpha());
        } else {
            // INVISIBLE rather than GONE, so the hidden text keeps its space and the other time
            // text does not move.
            timeText.setVisibility(View.INVISIBLE);
        }

        if (isTime2Enabled()) {
            time2Text.setVisibility(View.VISIBLE);
            time2Text.setAlpha(getTime2Alpha());
        } else {
            time2Text.setVisibility(View.INVISIBLE);
        }
    }

    public Boolean shouldRotate() {
        // Non-short-circuit AND, so isOn, and with it type, is read even when the cover is off.
        return (isCoverRotate() & isCoverEnabled() & isOn());
    }

    public void updateRotate() {
        AppUtils.logValue(MyApp.appContext, logTag, "updateRotate", shouldRotate());

        // A rotating cover gets a 20 ms delay and a newly picked speed; otherwise the delay is
        // 1000 ms and the angle and both views return to 0.
        if (shouldRotate()) {
            rotateDelay = 20;
            rotationSpeed = randomSpeed();
        } else {
            rotateDelay = 1000;
            rotationAngle = 0;
            coverCircle.setRotation(0);
            coverSquare.setRotation(0);
        }
    }

    private float randomSpeed() {

        Random random = new Random();
        // Entry i holds the number i + 1, so the lookup below turns an index into a speed step.
        String speedString = "1;2;3;4;5;6;7;8;9;10";
        String[] speeds = speedString.split(";");
        int speed;

        if (isCoverRotateRandom()) {
            // Random.nextInt needs a positive bound, so the bound is kept at 1 or more. The index r
            // runs 0..speed-2 (0 for speed 1) and must stay inside the ten
            // entries, so speed may be at most 11. With "5", r is 0..3 and the chosen speed is
            // 1..4.
            int r = random.nextInt(Math.max(1, Integer.parseInt(coverRotateSpeed) - 1));
            speed = Integer.parseInt(speeds[r]);
        } else {
            // In the fixed case the stored step is used as is, with no bound check.
            speed = Integer.parseInt(coverRotateSpeed);
        }

        AppUtils.logValue(MyApp.appContext, logTag, "speed", speed);

        // The step is scaled by 0.3: step 4 gives 1.2.
        float j = (float) speed * 0.3f;

        return j;
    }

    /**
     * Enabled parts are joined with " - ", with a separator only once text is non-empty: artist
     * "A", album off and track "T" give "A - T"; an empty artist adds no separator before the
     * album.
     */
    private String getDisplayText() {
        String text = "";
        if (isTextArtist()) {
            text += playingItem.getArtist();
        }

        if (isTextAlbum()) {
            if (!text.equals("")) {
                text += " - ";
            }
            text += playingItem.getAlbum();
        }

        if (isTextTrack()) {
            if (!text.equals("")) {
                text += " - ";
            }
            text += playingItem.getTrack();
        }
        return text;
    }

    /**
     * timeText receives the current time text and time2Text the duration text from the track,
     * despite the getter names; the arc takes the clamped progress.
     */
    final void refreshDisplay() {

        timeText.setText(getTrackTitle());
        time2Text.setText(getArtist());
        progressArc.setProgress(getProgress());
        textOverlay.setMyText(getDisplayText());

        // Starts or stops the counter to match the new play state.
        updateCounting();


        if (isFeatureOn()) {
            playerView.setPlayed(isPlaying());
        }
    }

    private void loadCover() {
        AppUtils.logText(MyApp.appContext, logTag, "updateCover", "updateCover");
        // A stored encoded album bitmap is decoded; when none is stored, the default cover is
        // used.
        String albumBitmapString = AppUtils.getStoredString(MyApp.appContext, "PlayingAlbumBitmap", "");

        if (!(albumBitmapString.equals(""))) {
            AppUtils.logText(logTag, "updateCover", "albumstring");
            currentCover = AppUtils.decodeBitmap(albumBitmapString);
        } else {
            AppUtils.logText(logTag, "updateCover", "defcover");
            currentCover = defaultCover;
        }
        coverFrame = 0;

        // Only the shape shown now receives the bitmap; extracted sets it on the other view when
        // the shape changes.
        if (isCoverIsSquare()) {
            coverSquare.setRotation(0);
            coverSquare.setImageBitmap(currentCover);
        } else {
            coverCircle.setRotation(0);
            coverCircle.setImageBitmap(currentCover);
        }
    }

    public Boolean isPlaying() {
        return playingItem.isPlaying();
    }

    public String getTrackTitle() {
        return playingItem.getCurrentTimeText();
    }

    public String getArtist() {
        return playingItem.getDurationText();
    }

    // clamped to 1..100
    public float getProgress() {
        // Clamped so the arc never shows an empty or overfull value: 0 becomes 1 and 150 becomes
        // 100.
        float pos = playingItem.getProgressPercent();

        if (pos < 1) {
            pos = 1;
        }

        if (pos > 100) {
            pos = 100;
        }

        return pos;
    }

    public void stopCounting() {

        // Non-short-circuit AND, so both null checks run before removing the task.
        if (handler != null & counterTask != null) {
            handler.removeCallbacks(counterTask);
        }
        countingActive = false;
    }

    public void startCounting() {
        // The countingActive guard keeps the counter task from being posted twice while it is
        // already running.
        if (!countingActive) {
            if (handler != null & counterTask != null) {
                countingActive = true;
                if (!updating) {
                    updateRotate();
                }
                AppUtils.logText(MyApp.appContext, logTag, "startcounting", "startcounting");
                handler.postDelayed(counterTask, 0);
            } else {
                // Without a handler or task, an UpdateTask is posted on a new Handler 2000 ms
                // later instead of counting now.
                new Handler().postDelayed(new UpdateTask(this), 2000);
            }
        }
    }

    public void updateCounting() {
        if(playingItem != null) {
            boolean r = playingItem.isPlaying();
            // Counting runs only while the panel is shown, not finished and the track is playing;
            // any other case stops it.
            if (!finished & shown & r) {

                startCounting();
            } else {

                stopCounting();
            }
        }
    }

    private Runnable counterTask = new ProgressRefreshTask(this);

    final void onTouch(Context appContext, MotionEvent event) {
        // The first MOVE or DOWN after a reset records the start point; later moves do not
        // overwrite it because touchDownX is no longer 0.
        if (event.getAction() == MotionEvent.ACTION_MOVE & touchDownX == 0) {
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN & touchDownX == 0) {
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            handleTap(appContext, event.getRawX(), event.getRawY());
        }
    }

    /**
     * A release farther than 50 px from the start counts as a swipe: dx 30 and dy 40 give exactly
     * 50 and do nothing, while dx 40 and dy 40 give about 56.6, which vibrates for 100 ms and
     * calls closeAndStayOn.
     */
    private void handleTap(Context appContext, float upX, float upY) {
        float dx = upX - touchDownX;
        float dy = upY - touchDownY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);

        if (distance > 50) {
            AppUtils.vibrate(appContext, 100);
            MyApp.closeAndStayOn();
        }
        // Clearing the start lets the next gesture record a new one.
        touchDownX = 0;
        touchDownY = 0;
    }

    final void resetState() {
        // Only a finished track is switched to not playing, which stops counting and resets the
        // play button on an "on" panel.
        if (playingItem.isFinished()) {
            playingItem.setPlaying(false);
            updateCounting();
            if (isFeatureOn()) {
                playerView.setPlayed(false);
            }
        }
    }

    public void setShown(Boolean v) {

        // nothing to do when it was hidden and stays hidden
        if (shown | v) {
            AppUtils.logValue(MyApp.appContext, logTag, "setShown " + type, v);

            shown = v;

            // Only on wear devices does showing or hiding change the root view's visibility.
            if(AppUtils.isWearDevice(MyApp.appContext)) {
                if (shown) {
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }

            updateCounting();

            // Hiding an "on" panel returns its pager to page 0.
            if (!shown && isFeatureOn()) {
                pager.setCurrentItem(0);
            }

            // An "on" panel on a wear device also reports the shown state to MyApp and sends the
            // "RequestApplicationHistory" request.
            if (isOn() && AppUtils.isWearDevice(MyApp.appContext) ) {
                MyApp.setMusicShown(v);
                AppUtils.sendRequest(MyApp.appContext, "RequestApplicationHistory");
            }
        }
    }

    /**
     * Each stored color index is resolved through AppUtils.getColor; the extra buttons always use
     * index 1, whatever the settings say.
     */
    final void applyColors() {
        progressArc.setArcColor(MyApp.appContext, AppUtils.getColor(MyApp.appContext, getProgressColor()));
        textOverlay.setColor(AppUtils.getColor(MyApp.appContext, getTextColor()));
        if (isFeatureOn()) {
            playerView.setColor(AppUtils.getColor(MyApp.appContext, getPpColor()));
            mediaControls.setIconColor(MyApp.appContext, AppUtils.getColor(MyApp.appContext, getBbColor()));
            extraButtons.updateButton(MyApp.appContext, AppUtils.getColor(MyApp.appContext, 1));
        }
        timeText.setTextColor(AppUtils.getColor(MyApp.appContext, getTimeColor()));
        time2Text.setTextColor(AppUtils.getColor(MyApp.appContext, getTime2Color()));
        backgroundLayout.setBackgroundColor(AppUtils.getColor(MyApp.appContext, getBackgroundColor()));
    }

    final void applyDefaultCover() {
        AppUtils.logValue(logTag, "setDefCover iscoverisquare()", isCoverIsSquare());
        // Sets the default bitmap only on the view for the current shape.
        if (isCoverIsSquare()) {
            coverSquare.setImageBitmap(defaultCover);
        } else {
            coverCircle.setImageBitmap(defaultCover);
        }
    }

    public void markFinished() {
        // Moves the track to position 0 and refreshes, so the arc and time texts show the start
        // while counting stays blocked.
        finished = true;
        playingItem.setPosition(0);
        refreshDisplay();
    }

    void extracted(String s) {

        Context appContext = MyApp.appContext;

        // String.equals returns false for null, so a panel with no modifyFilter never takes
        // preference changes.
        String registeredFilter = AppUtils.getPrefString(appContext, "itemplayermodiffilter", "");

        Boolean tomodify = registeredFilter.equals(modifyFilter);

        AppUtils.logText(MyApp.appContext, logTag, "registeredfilter", registeredFilter);
        AppUtils.logText(MyApp.appContext, logTag, "modiffilter", modifyFilter);
        AppUtils.logValue(MyApp.appContext, logTag, "tomodify", tomodify);

        // Acts only when listening and the filter matches, and skips every key containing
        // "linesenabled"; each branch updates one setting, then refreshes the matching part.
        if (!s.contains("linesenabled") & listening & tomodify) {
            AppUtils.logText(MyApp.appContext, logTag, "updatePref", s);
            // The exact rotate keys come before the "mediaplayercover" prefix check, so they only
            // reach updateRotate, not updateCover.
            if (s.equals("mediaplayercoverrotate")) {
                setCoverRotate(AppUtils.getPrefBoolean(appContext, "mediaplayercoverrotate", true));
                updateRotate();
            } else if (s.equals("mediaplayercoverspeed")) {
                setCoverRotateSpeed(AppUtils.getPrefString(appContext, "mediaplayercoverspeed", "5"));
                updateRotate();
            } else if (s.equals("mediaplayercoverrotaterandom")) {
                setCoverRotateRandom(AppUtils.getPrefBoolean(appContext, "mediaplayercoverrotaterandom", false));
                updateRotate();
            } else if (s.contains("color")) {
                if (s.equals("mediaplayerprogresscolor")) {
                    setProgressColor(AppUtils.getPrefInt(appContext, "mediaplayerprogresscolor", 0));
                } else if (s.equals("mediaplayertextcolor")) {
                    setTextColor(AppUtils.getPrefInt(appContext, "mediaplayertextcolor", 0));
                } else if (s.equals("mediaplayerppcolor")) {
                    setPpColor(AppUtils.getPrefInt(appContext, "mediaplayerppcolor", 0));
                } else if (s.equals("mediaplayerbbcolor")) {
                    setBbColor(AppUtils.getPrefInt(appContext, "mediaplayerbbcolor", 0));
                } else if (s.equals("mediaplayertimecolor")) {
                    setTimeColor(AppUtils.getPrefInt(appContext, "mediaplayertimecolor", 0));
                } else if (s.equals("mediaplayertime2color")) {
                    setTime2Color(AppUtils.getPrefInt(appContext, "mediaplayertime2color", 0));
                } else if (s.equals("mediaplayerbackgroundcolor")) {
                    setBackgroundColor(AppUtils.getPrefInt(appContext, "mediaplayerbackgroundcolor", 0));
                }
                // Runs for any color key, even one that matches none of the names above.
                applyColors();
            } else if (s.startsWith("mediaplayerprogress")) {
                if (s.equals("mediaplayerprogressenabled")) {
                    setProgressEnabled(AppUtils.getPrefBoolean(appContext, "mediaplayerprogressenabled", true));
                } else if (s.equals("mediaplayerprogresssize")) {
                    setProgressSize(AppUtils.getPrefInt(appContext, "mediaplayerprogresssize", 100));
                } else if (s.equals("mediaplayerprogresswidth1")) {
                    setProgressWidth1(AppUtils.getPrefInt(appContext, "mediaplayerprogresswidth1", 10));
                } else if (s.equals("mediaplayerprogresswidth2")) {
                    setProgressWidth2(AppUtils.getPrefInt(appContext, "mediaplayerprogresswidth2", 4));
                } else if (s.equals("mediaplayerprogressalpha")) {
                    // The stored percent, 100 by default, becomes a fraction through
                    // setProgressAlpha, so 100 is stored as "1.0".
                    setProgressAlpha((float) AppUtils.getPrefInt(appContext, "mediaplayerprogressalpha", 100));
                }
                updateProgress();

            } else if (s.startsWith("mediaplayercover")) {
                if (s.equals("mediaplayercoverenabled")) {
                    setCoverEnabled(AppUtils.getPrefBoolean(appContext, "mediaplayercoverenabled", true));
                } else if (s.equals("mediaplayercoversize")) {
                    setCoverSize(AppUtils.getPrefInt(appContext, "mediaplayercoversize", 100));
                } else if (s.equals("mediaplayercoveralpha")) {
                    AppUtils.logValue(logTag, "mediaplayercoveralpha", AppUtils.getPrefInt(appContext, "mediaplayercoveralpha", 100));
                    setCoverAlpha((float) AppUtils.getPrefInt(appContext, "mediaplayercoveralpha", 100));
                } else if (s.equals("mediaplayercoverisquare")) {
                    setCoverIsSquare(AppUtils.getPrefBoolean(appContext, "mediaplayercoverisquare", false));
                    // loadCover set the bitmap only on the view shown at that time, so the view
                    // that becomes visible receives currentCover here.
                    if (isCoverIsSquare()) {
                        coverSquare.setImageBitmap(currentCover);
                    } else {
                        coverCircle.setImageBitmap(currentCover);
                    }
                }

                updateCover();
            } else if (s.startsWith("mediaplayerbackground")) {
                if (s.equals("mediaplayerbackgroundenabled")) {
                    setBackgroundEnabled(AppUtils.getPrefBoolean(appContext, "mediaplayerbackgroundenabled", true));
                } else if (s.equals("mediaplayerbackgroundalpha")) {
                    setBackgroundAlpha((float) AppUtils.getPrefInt(appContext, "mediaplayerbackgroundalpha", 100));
                }
                updateBackground();
            } else if (s.startsWith("mediaplayertext")) {
                if (s.equals("mediaplayertextenabled")) {
                    setTextEnabled(AppUtils.getPrefBoolean(appContext, "mediaplayertextenabled", true));
                } else if (s.equals("mediaplayertextalpha")) {
                    setTextAlpha((float) AppUtils.getPrefInt(appContext, "mediaplayertextalpha", 100));
                } else if (s.equals("mediaplayertextsize")) {
                    setTextSize(AppUtils.getPrefInt(appContext, "mediaplayertextsize", 90));
                } else if (s.equals("mediaplayertextfontsize")) {
                    setTextFontSize(AppUtils.getPrefInt(appContext, "mediaplayertextfontsize", 2));
                } else if (s.equals("mediaplayertextartist")) {
                    setTextArtist(AppUtils.getPrefBoolean(appContext, "mediaplayertextartist", true));
                } else if (s.equals("mediaplayertextalbum")) {
                    setTextAlbum(AppUtils.getPrefBoolean(appContext, "mediaplayertextalbum", true));
                } else if (s.equals("mediaplayertexttrack")) {
                    setTextTrack(AppUtils.getPrefBoolean(appContext, "mediaplayertexttrack", true));
                }

                // The overlay is rebuilt, so colors are applied again for the new one.
                updateMaskView(appContext);
                applyColors();
            } else if (s.startsWith("mediaplayerpp")) {
                if (s.equals("mediaplayerppsize")) {

                    setPpSize(AppUtils.getPrefInt(appContext, "mediaplayerppsize", 50));
                } else if (s.equals("mediaplayerppalpha")) {
                    setPpAlpha((float) AppUtils.getPrefInt(appContext, "mediaplayerppalpha", 100));
                }
                updatePp();
            } else if (s.startsWith("mediaplayerbb")) {
                if (s.equals("mediaplayerbbsize")) {
                    setBbSize(AppUtils.getPrefInt(appContext, "mediaplayerbbsize", 30));
                } else if (s.equals("mediaplayerbbalpha")) {
                    setBbAlpha((float) AppUtils.getPrefInt(appContext, "mediaplayerbbalpha", 100));
                }
                updateBb();
            } else if (s.startsWith("mediaplayertime")) {
                if (s.equals("mediaplayertimeenabled")) {
                    setTimeEnabled(AppUtils.getPrefBoolean(appContext, "mediaplayertimeenabled", true));
                } else if (s.equals("mediaplayertimealpha")) {
                    setTimeAlpha((float) AppUtils.getPrefInt(appContext, "mediaplayertimealpha", 100));
                } else if (s.equals("mediaplayertime2enabled")) {
                    setTime2Enabled(AppUtils.getPrefBoolean(appContext, "mediaplayertime2enabled", true));
                } else if (s.equals("mediaplayertime2alpha")) {
                    setTime2Alpha((float) AppUtils.getPrefInt(appContext, "mediaplayertime2alpha", 100));
                }

                updateTime();

            }
            // Every accepted key ends with a layout pass and a save into the slot chosen by isOn.
            rootView.requestLayout();
            save();
        }
    }

    private BroadcastReceiver itemReceiver = new PanelBroadcastReceiver(this);

    public Boolean isOn() {
        // type must be set beforehand; only the exact value "on" counts.
        return type.equals("on");
    }

    public void save() {
        AppUtils.logText(MyApp.appContext, logTag, "save type", type);
        // "on" and other panels are written to separate slots through AppUtils.
        if (isOn()) {
            AppUtils.logText(MyApp.appContext, logTag, "save", "on");
            AppUtils.saveItemPlayerOn(MyApp.appContext, this);
        } else {
            AppUtils.logText(MyApp.appContext, logTag, "save", "off");
            AppUtils.saveItemPlayerOff(MyApp.appContext, this);
        }
    }
}

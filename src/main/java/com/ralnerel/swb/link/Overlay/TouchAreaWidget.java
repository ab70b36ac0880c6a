/*
 * Shows one SwipeArea as an overlay window and turns finger gestures on it into swipe actions.
 * bind creates the area's view inside the "icone" layout, whose background marks state: yellow
 * when selected, white when not, transparent when hidden. A touch down copies the area's swipe
 * items and works out which swipe kinds exist. Each move, once the finger is far enough, keeps
 * only items still following the gesture and records short, long and lateral stages, and touch up
 * launches the best completed swipe. Touch handling runs only while MyApp.notifInfoUpdate is true,
 * and goes to KeyboardOverlay while it is shown.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.SwipeItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;

import java.util.ArrayList;

public class TouchAreaWidget extends OverlayWindowView {
    /**
     * Shared by all instances. initViews sets it to TouchAreaService.instance and each bind
     * replaces it.
     */
    static Context context;


    Boolean displayed;
    Boolean pressed;
    SwipeArea itemTouchArea;
    Boolean onlyShort;
    Boolean noLateral;
    /**
     * Candidate swipes for the current gesture: reloaded on touch down, narrowed on each move.
     */
    ArrayList swipeItems;
    Boolean widgetsShown=false;

    /**
     * Touch-down position in pixels; moves and the release are measured from it.
     */
    int startX;
    int startY;
    float scale;
    private String logTag="";
    /**
     * Gesture stages, reset on each touch down. Long and lateral are checked only once the short
     * stage is reached.
     */
    Boolean shortVibrated=false;
    Boolean longVibrated=false;
    Boolean latVibrated=false;
    RelativeLayout iconLayout;
    RelativeLayout contentLayout;
    private BroadcastReceiver receiver = new WidgetReceiver(this);
    int viewX;
    int viewY;



    /**
     * itemTouchArea stays null until bind. isShownFlag, setenabled, hasTag and the touch
     * handlers dereference it.
     */
    public TouchAreaWidget(ForegroundService context, int x, int y) {
        super(context, R.layout.widgeticon_layout, 1, x, y);
        viewX=x;
        viewY=y;
        itemTouchArea=itemTouchArea;

    }
    public int getViewX(){
        return viewX;
    }
    public int getViewY(){
        return viewY;
    }

    @Override
    public int getGravity() {
        // Top Left
        return Gravity.TOP | Gravity.LEFT;
    }

    @Override
    public int getLayoutGravity() {
        // Top Left
        return Gravity.TOP | Gravity.LEFT;
    }
    public String getItemTouchAreaTag(){
        return itemTouchArea.getTag();
    }
    public Boolean hasTag(String tag2){
        return itemTouchArea.getTag().equals(tag2);

    }
    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        context=TouchAreaService.instance;

        iconLayout=(RelativeLayout) findViewById(R.id.icone);

    }
    public void setDisplayed(Boolean displayed){
        this.displayed=displayed;
    }

    /**
     * The selected state is stored on the area even when the colour is left alone because the area
     * is hidden.
     */
    public void setselected(Boolean value) {
        if(isShownFlag()) {
            if (value) {
                iconLayout.setBackgroundColor(Color.YELLOW);
            } else {
                iconLayout.setBackgroundColor(Color.WHITE);
            }
        }
        if(itemTouchArea!=null){
            itemTouchArea.setSelected(value);
        }
    }
    public void refreshBackground(){
        if(itemTouchArea != null) {
            if (isShownFlag()) {
                if (itemTouchArea.isSelected()) {
                    iconLayout.setBackgroundColor(Color.YELLOW);
                } else {
                    iconLayout.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }
    public SwipeArea getItemTouchArea(){
        return itemTouchArea;
    }
    public Boolean isAreaEnabled(){
        return itemTouchArea.isEnabled();
    }
    /**
     * Before bind there is no area, so showing falls back to yellow.
     */
    public void setshown(Boolean value) {
        if(itemTouchArea!=null) {
            itemTouchArea.setShown(value);
        }
        if(!value) {
            iconLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
        else{
            if(itemTouchArea!=null) {
                refreshBackground();
            }
            else{
                iconLayout.setBackgroundColor(Color.YELLOW);
            }
        }
    }
    public void setWidgetsshown(Boolean value) {
        widgetsShown=value;
    }
    public void setshownStatus(Boolean value) {
        itemTouchArea.setShown(value);
    }

    public Boolean isShownFlag() {
        return itemTouchArea.isShown();
    }
    public void setenabled(Boolean value) {
        itemTouchArea.setEnabled(value);
    }



    /**
     * Needs initViews to have found iconLayout. The area's view starts INVISIBLE, the container
     * wraps its content, and the shown state is applied before the background is coloured.
     */
    @SuppressWarnings("deprecation")
    public void bind(Context ctx, SwipeArea mitemTouchArea, float scale, Boolean show){
        itemTouchArea=mitemTouchArea;
        this.scale=scale;
        context=ctx;
        contentLayout =itemTouchArea.createWatchView(context,scale);
        contentLayout.setTag(1);

        contentLayout.setVisibility(View.INVISIBLE);

        iconLayout.addView(contentLayout);
        float sx=(mitemTouchArea.getX()/100f)*scale;
        float sy=(mitemTouchArea.getY()/100f)*scale;
        RelativeLayout.LayoutParams bl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconLayout.setLayoutParams(bl);
        iconLayout.requestLayout();
        setshownStatus(show);

        refreshBackground();
        //set bacground color to indicate status
    }
    @Override
    protected void onReady() {

    }








    @Override
    protected void onTouchUp(MotionEvent event) {
        if (MyApp.notifInfoUpdate) {
            if (KeyboardOverlay.shown) {
                KeyboardOverlay.handleTouch(context, event);
            } else {
                int xx2 = (int) event.getX();
                int yy2 = (int) event.getY();

                // Displacement in percent of scale, positive when the finger moved left or up.
                // Example: start 300, release 200 and scale 500 give (300 − 200) / 500 × 100 = 20.
                int x2 = (int) ((startX - xx2) / scale * 100);//not sure scale is super accurate
                int y2 = (int) ((startY - yy2) / scale * 100);
                SwipeItem tempSwipe = null;
                int maxlength = 0;
                // Among completed swipes, a non-diagonal one wins when it is longer than any
                // earlier pick. A diagonal one is taken only after the lateral stage and replaces
                // whatever was picked before it in the list. maxlength is not raised by a diagonal
                // pick, so a later, longer non-diagonal can still replace it.
                for (int i = 0; i < swipeItems.size(); i++) {
                    SwipeItem swipe = (SwipeItem) swipeItems.get(i);

                    Boolean complete = swipe.isSwipeComplete(context, x2, y2);
                    if (complete) {
                        if (!swipe.isDiagonal()) {
                            if (swipe.getLength() > maxlength) {
                                maxlength = swipe.getLength();
                                tempSwipe = swipe;
                            }
                        }
                        else {
                            if (latVibrated) {
                                tempSwipe = swipe;
                            }
                        }
                    }
                }
                if (tempSwipe != null) {
                    AppUtils.logDebug(logTag, " tempSwipe.Launch", " tempSwipe.Launch");
                    tempSwipe.launchAction(context);
                }
            }
        }
        AppUtils.logDebug(logTag, "onTouchEvent_Up", "onTouchEvent_Up");
    }

    @Override
    protected void onTouchMove(MotionEvent event) {
        if(MyApp.notifInfoUpdate) {
            if (KeyboardOverlay.shown) {
                KeyboardOverlay.handleTouch(context, event);
            } else {
                int y = (int) event.getY();
                int x = (int) event.getX();
                int x2 = (int) ((startX - x) / scale * 100);//not sure scale is super accurate
                int y2 = (int) ((startY - y) / scale * 100);
                float distance = (float) Math.sqrt(x2 * x2 + y2 * y2);
                ArrayList temp2 = new ArrayList();

                // Moves within 15 units are ignored; with scale 500 that is 75 pixels from the
                // start point.
                if (distance > 15) {
                    for (int i = 0; i < swipeItems.size(); i++) {
                        SwipeItem swipe = (SwipeItem) swipeItems.get(i);

                        // Survivors replace swipeItems after the loop, so the list only shrinks
                        // during a gesture. Once it is empty, nothing can launch until the next
                        // touch down.
                        if (swipe.onSwipe(context, x2, y2)) {
                            temp2.add(swipe);
                        }
                        // The short stage fires once per gesture; the stages are only logged here.
                        if(!shortVibrated) {
                            if (swipe.isOnInnerTrack(x2, y2)) {
                                shortVibrated = true;
                                if(swipe.isCardinal()) {
                                    AppUtils.logDebug(context, logTag, "shortvibrate lateral", "shortvibrate lateral");
                                }
                                else{
                                    AppUtils.logDebug(context, logTag, "shortvibrate","shortvibrate");
                                }
                            }
                        }
                        else{
                            if(!onlyShort){
                                if(!longVibrated&&swipe.isOnOuterTrack(x2,y2)) {
                                    longVibrated=true;
                                    AppUtils.logDebug(context, logTag, "longvibrate","longvibrate");
                                }
                                // The lateral stage needs cardinal or diagonal swipes in the area,
                                // the short stage reached, and a diagonal swipe not yet crossed.
                                if (!noLateral & shortVibrated & !latVibrated) {
                                    if (!swipe.isCrossed(context, x2, y2) & swipe.isDiagonal()) {
                                        latVibrated = true;
                                        AppUtils.logDebug(context, logTag, "latvibrate","latvibrate");
                                    }
                                }
                            }
                        }

                    }
                    swipeItems = temp2;
                }
            }
        }
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        pressed=false;
        // Log
        AppUtils.logDebug(logTag,"onTouchEvent_Press","onTouchEvent_Press");
        if (MyApp.notifInfoUpdate) {
            if (KeyboardOverlay.shown) {
                KeyboardOverlay.handleTouch(context, event);

            } else {
                // onlyShort stays true unless some item is outer, diagonal or cardinal. noLateral
                // stays true unless some item is cardinal or diagonal. Each item is told both
                // results before the gesture starts.
                swipeItems = itemTouchArea.getItems();
                onlyShort = true;
                noLateral = true;
                for (SwipeItem mswipeItem : (ArrayList<SwipeItem>)swipeItems){
                    if (mswipeItem.isOuter()|mswipeItem.isDiagonal()|mswipeItem.isCardinal() ) {
                        onlyShort = false;
                        AppUtils.logDebug(context, logTag, "onlyshort", "onlyshort");

                    }
                    Boolean diagonal = mswipeItem.isDiagonal();
                    if (mswipeItem.isCardinal() | diagonal) {
                        noLateral = false;
                        AppUtils.logDebug(context, logTag, "nolateral", "nolateral");
                    }
                }
                for (SwipeItem mswipeItem : (ArrayList<SwipeItem>)swipeItems) {
                    mswipeItem.setAllowed(onlyShort, noLateral);
                }

                startX = (int) event.getX();
                startY = (int) event.getY();

                longVibrated = false;
                latVibrated = false;
                shortVibrated=false;

            }
        }


    }
    @Override
    public boolean onLongPress() {
        AppUtils.logDebug(context, logTag, "LongPress",itemTouchArea.getTag());
        if (MyApp.notifInfoUpdate) {
            if (!widgetsShown) {
                String swipearea[] = {"touchareawidgets", itemTouchArea.getTag()};
                MyApp.openActivityNamed(swipearea);
                setWidgetsshown(true);
            } else {
                setWidgetsshown(false);
                String swipearea[] = {"touchareawidgets"};
                MyApp.closeActivityNamed(swipearea);

            }
        }
        return true;
    }
}

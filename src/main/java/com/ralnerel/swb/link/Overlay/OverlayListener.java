/*
 * Shows one ItemIcon as a centred overlay window and keeps it current from broadcasts. After the
 * window content is inflated, onContentInflated finds the "icone" container. bind or setItemIcon
 * then places the icon view in it, sized from the icon's location size and a scale. Each instance
 * registers a WidgetUpdateReceiver for local "OneWidgetView" broadcasts, which passes
 * "updatewidgets" messages to update. update rebuilds the icon only when the message concerns this
 * icon, and release unregisters the receiver.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.BehaviorList;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class OverlayListener extends OverlayWindowView {
    /**
     * Shared by all instances: the last call to onContentInflated or bind decides which context
     * every instance uses.
     */
    static Context context;

    /**
     * 0 means not computed yet. setIconsize, or the first setItemIcon or setItemViewSized, fills
     * it, and later calls keep it.
     */
    float iconSize=0;
    float scale;

    Boolean displayed;

    RelativeLayout iconContainer;

    RelativeLayout innerLayout;
    RelativeLayout iconView;
    String logTag="OneWidgetView";
    /**
     * Set by prepare. It takes effect only for icons placed after that, since it is read when the
     * icon view is added.
     */
    Boolean blackBackground=false;
    ItemIcon itemIcon;
    SwipeArea itemTouchArea;
    int viewX;
    int viewY;
    String tag;
    /**
     * Id of the last broadcast the receiver handled; a broadcast with the same id is ignored.
     */
    String lastId;
    private BroadcastReceiver receiver = new WidgetUpdateReceiver(this);



    /**
     * The receiver is registered with the static context as it stands when the constructor runs.
     * release uses the same static value, whatever it holds by then.
     */
    public OverlayListener(ForegroundService context, int x, int y) {
        super(context, R.layout.widgeticon_layout, 1, x, y);
        viewX=x;
        viewY=y;
        tag= AppUtils.getUniqueId();
        LocalBroadcastManager.getInstance(OverlayListener.context).registerReceiver(receiver,
                new IntentFilter("OneWidgetView"));
    }

    @Override
    protected void release() {
        LocalBroadcastManager.getInstance(OverlayListener.context).unregisterReceiver(receiver);
    }
    public int getViewX(){
        return viewX;
    }
    public int getViewY(){
        return viewY;
    }

    @Override
    public int getGravity() {
        // Center
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutGravity() {
        // Center
        return Gravity.CENTER;
    }
    /**
     * Moves only the inner container, not the overlay window, and needs onContentInflated to have
     * run.
     */
    public void setXX(int xx){
        iconContainer.setX(xx);

    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onContentInflated() {
        context = WidgetsService.instance;
        iconContainer= (RelativeLayout) findViewById(R.id.icone);

    }
    public void setDisplayed(Boolean displayed){
        this.displayed=displayed;
    }
    public String getref(){
        return itemIcon.getRef();
    }
    public void setTag(String tag){
        this.tag=tag;
    }
    public ItemIcon getItemIcon(){
        return itemIcon;
    }
    public SwipeArea getItemTouchArea(){
        return itemTouchArea;
    }
    public String getItemTouchAreaTag() {
        return itemTouchArea.getTag();
    }

    public Boolean hasTag(String tag2) {
        return itemTouchArea.getTag().equals(tag2);

    }
    public void setItemTouchArea(SwipeArea itemTouchArea){
        this.itemTouchArea=itemTouchArea;
    }




    /**
     * Only notification icons can match; any other icon gives false.
     */
    public Boolean matchesNotification(WearNotification not){
        Boolean ok=false;
        if(itemIcon.isNotif()){
            ok= itemIcon.isLinkedToNotification(not);
        }
        return ok;
    }
    public Boolean isInitiallyVisible(){
        return itemIcon.isShown();
    }
    public BehaviorList getitemBehavior(){
        return itemIcon.getItemBehavior();
    }

    /**
     * Defaults to true. A notification icon whose behaviour asks for new notifications only is
     * allowed only while it has unread ones, checked against the static context.
     */
    public Boolean isAllowedToShow(){
        Boolean ok=true;
        if(itemIcon.isNotif()) {
            if (itemIcon.getItemBehavior()!=null&&itemIcon.getItemBehavior().isOnlyNewNotif()) {
                ok = itemIcon.hasUnread(context);
            }
        }
        return ok;
    }
    public void setshown(Boolean value) {
        itemIcon.setShown(value);
    }
    public Boolean isEnabledFlag() {
        return itemIcon.isEnabledFlag();
    }
    public void setenabled(Boolean value) {
        itemIcon.setEnabled(value);
    }

    /**
     * Only notification icons react: the icon data is bound again to the current view, then the
     * view is rebuilt from it.
     */
    public void refresh(Context context3){
        if (itemIcon.isNotif()) {
            itemIcon.bindTo(context3,iconView);
            rebuildIcon();
        }
    }

    public void prepare(){
        blackBackground=true;
    }
    /**
     * Sets the static context first so the icon view is built with ctx.
     */
    public void bind(Context ctx, ItemIcon icon, float scale){
        context=ctx;
        setItemViewSized(icon,scale);
    }
    public void setItemIcon(ItemIcon icon, float scale){
        itemIcon=icon;
        this.scale=scale;
        iconView =itemIcon.getOverlayIcon(context,scale,false,this);
        innerLayout = (RelativeLayout) iconView.findViewById(R.id.r2);
        iconView.setTag(1);
        innerLayout.setTag(1);
        if(blackBackground){
            iconContainer.setPadding(5, 5, 5, 5);
            iconContainer.setBackgroundResource(R.drawable.blackroundbackground);
        }
        // The view is added without clearing the container; rebuildIcon is the path that removes
        // old views first.
        iconContainer.addView(iconView);
        // Example: scale 1000 and location size 50 give 0.18 × 1000 × 50 / 100 = 90, and an
        // enabled flag shrinks it to 63. The value is computed once and then kept for later icons.
        if(iconSize==0) {
            iconSize = (0.18f* scale* icon.getLocationSize()/100f);
            if (itemIcon.isEnabledFlag()) {
                iconSize = iconSize * 0.7f;

            }
        }
        // A compass keeps the container at full size and gives the square size to its image
        // instead; other icons size the container itself.
        if(itemIcon.isCompass()){
            RelativeLayout.LayoutParams MarginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ImageView imgcompass = (ImageView)iconView.findViewById(R.id.p);
            imgcompass.getLayoutParams().height =  (int)iconSize;
            imgcompass.getLayoutParams().width =  (int)iconSize;
            iconContainer.setLayoutParams(MarginParams);
            iconContainer.requestLayout();
        }
        else {
            RelativeLayout.LayoutParams MarginParams =new RelativeLayout.LayoutParams((int)iconSize, (int)iconSize);
            iconContainer.setLayoutParams(MarginParams);
            iconContainer.requestLayout();
        }

    }




    @Override
    protected void onShown() {


    }

    /**
     * Same steps as setItemIcon, but the icon is built by getAutoSizeIcon at 80% of iconSize as it
     * is on entry. iconSize must already be set through setIconsize for a nonzero request, because
     * on a first call it is 0 there and is computed only afterwards.
     */
    public void setItemViewSized(ItemIcon icon, float scale){
        itemIcon=icon;
        this.scale=scale;
        AppUtils.logDebug(logTag,"setWidget2 itemIcon.getcoloriconString", icon.getColorIcon());
        iconView =itemIcon.getAutoSizeIcon(context,iconSize*0.8f,this);
        innerLayout = (RelativeLayout) iconView.findViewById(R.id.r2);
        iconView.setTag(1);
        innerLayout.setTag(1);
        if(blackBackground){
            iconContainer.setPadding(5, 5, 5, 5);
            iconContainer.setBackgroundResource(R.drawable.blackroundbackground);
        }
        iconContainer.addView(iconView);
        if(iconSize==0) {
            iconSize = (0.18f* scale* icon.getLocationSize()/100f);
            if (itemIcon.isEnabledFlag()) {
                iconSize = iconSize * 0.7f;

            }
        }
        if(itemIcon.isCompass()){
            RelativeLayout.LayoutParams MarginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ImageView imgcompass = (ImageView)iconView.findViewById(R.id.p);
            imgcompass.getLayoutParams().height =  (int)iconSize;
            imgcompass.getLayoutParams().width =  (int)iconSize;
            iconContainer.setLayoutParams(MarginParams);
            iconContainer.requestLayout();
        }
        else {
            RelativeLayout.LayoutParams MarginParams =new RelativeLayout.LayoutParams((int)iconSize, (int)iconSize);
            iconContainer.setLayoutParams(MarginParams);
            iconContainer.requestLayout();
        }

    }
    /**
     * Showing needs isAllowedToShow and starts the icon's timer. Hiding stops the timer and uses
     * INVISIBLE, which keeps the view's space in the layout.
     */
    public void setIconVisible(Boolean value){
        if(value){
            if(isAllowedToShow()) {
                AppUtils.logCondition(context, logTag, "view.getItemIcon().isTime()", getItemIcon().isTime());
                getItemIcon().startTimer();
                setVisibility(View.VISIBLE);
            }
        }
        else{
            setVisibility(View.INVISIBLE);
            getItemIcon().stopTimer();
        }

    }

    /**
     * Replaces the icon view with a fresh one at the stored scale. Container size, padding and
     * background set earlier are left as they are.
     */
    public void rebuildIcon(){
        AppUtils.logDebug(context,logTag,"updatequicksetting", "OneWidgetView");
        iconContainer.removeAllViews();
        iconView =itemIcon.getOverlayIcon(context,scale,false,this);
        innerLayout = (RelativeLayout) iconView.findViewById(R.id.r2);
        iconView.setTag(1);
        innerLayout.setTag(1);
        iconContainer.addView(iconView);
    }
    public void setIconsize(float size){
        iconSize=size;
    }
    /**
     * updatetype picks a branch and must be non-null. Each branch reads data as one of: a
     * notification, package, contact name or number, weather location, key, function name, type or
     * ref. Example: "updateIconApp" with a package rebuilds an app icon only when its package
     * equals data, and a notification icon only when its notification includes that app.
     */
    public void update(Context context3, String updatetype, String data){
        if (updatetype.equals("updateIconNotifs") ) {
            // data is parsed into a WearNotification and compared with this icon's notification.
            if (matchesNotification(new WearNotification(data))) {
                refresh(context3);
            }
        }
        else  if (updatetype.equals("updateAllIconNotifs") ) {


            refresh(context3);
        }
        else if(updatetype.equals("notifoff")){
            if (getItemIcon().getItemBehavior() != null) {
                if (getItemIcon().getItemBehavior().isNotifOff()) {

                    setIconVisible(false);

                }
            }
        }
        else if(updatetype.equals("hideall")){
            setIconVisible(false);
        }

        else if (updatetype.equals("updatequicksettings")) {
            if (itemIcon.isAction()) {
                AppUtils.logDebug(context3, logTag, "updatequicksettings getTag()", itemIcon.getAction().getTagName());

            }
            if (itemIcon.isEnabledFor(context3, data)) {
                rebuildIcon();
            }
        }
        else if(updatetype.equals("updateref")){
            if(itemIcon.getTag().equals(data)) {
                rebuildIcon();
            }
        }
        else if (updatetype.equals("updateIconContact") ) {
            // Contact icons are rebuilt here whatever data holds. The check below rebuilds them
            // again when the name matches.
            if (itemIcon.isContact()) {

                rebuildIcon();
            }

            if (itemIcon.isContact()) {
                if (itemIcon.getContact().getName().equals(data)) {
                    rebuildIcon();
                }
            }
            else {
                if(itemIcon.isNotifUnread() ){
                    rebuildIcon();

                }
            }
        }
        else if (updatetype.equals("updateIconApp") ) {

            if (itemIcon.isApp()) {
                if (itemIcon.getApp().getPkg().equals(data)) {
                    rebuildIcon();
                }
            }
            else{
                if( itemIcon.isNotif()&&itemIcon.getNotif().isAppIncluded(data)){
                    rebuildIcon();
                }
            }
        }
        else  if (updatetype.equals("updateLastPhoneApp") ) {

            if (itemIcon.isActionWithFlag()  && itemIcon.getAction().getTagName().equals("lastphoneapp")) {
                rebuildIcon();
            }
        }
        else  if (updatetype.equals("updateIconWeather") ) {
            if (itemIcon.isWeather()) {
                if (itemIcon.getWeather().getLocation().equals(data)) {
                    rebuildIcon();
                }
            }
        }
        else  if (updatetype.equals("updateIconBitmap") ) {
            if (itemIcon.isTasker()) {
                if (itemIcon.getTasker().getKey().equals(data)) {
                    rebuildIcon();
                }
            }
            else{
                if (itemIcon.isHFunction()&&itemIcon.getFunction().getFunctionName().equals(data)) {
                    rebuildIcon();
                }
            }
        }
        else if (updatetype.equals("updateHarmonyActivities") ) {
            if (itemIcon.isHFunction()) {
                if (itemIcon.getFunction().getIsActivity()) {
                    rebuildIcon();
                }

            }
        }
        else  if (updatetype.equals("updateIconAvatar") ) {
            if (itemIcon.isContact()) {
                if (itemIcon.getContact().getNumber().equals(data)) {
                    rebuildIcon();
                }
            }
            else{
                if(itemIcon.isNotif()&&itemIcon.getNotif().isContact()|itemIcon.getNotif().isApp()){
                    rebuildIcon();
                }
            }
        }
        else  if (updatetype.equals("updateIconAnyPng") ) {
            if (itemIcon.checkContact()) {
                rebuildIcon();
            }
        }
        else  if (updatetype.equals("updateLocalWidgets") ) {
            if (itemIcon.isLocalWidget()) {
                rebuildIcon();
            }
        }
        else  if (updatetype.equals("updatesmartgroups") ) {
            if (itemIcon.isShortcut()) {
                if (itemIcon.getShortcut().isSmartGroup()) {
                    rebuildIcon();
                }
            }
        }
        else if(updatetype.equals("itemactiontag")) {
            // Compares the action tag with this view's own tag field, not with data.
            if (itemIcon.isAction()) {
                AppUtils.logDebug(context3, logTag, "updateItemActionbyTag el.getitemAction().getTag()", itemIcon.getAction().getTagName());
                if (itemIcon.getAction().getTagName().equals(tag)) {
                    rebuildIcon();
                }
            }
        }
        else if( updatetype.equals("updateWidgetbyType")){
            if (itemIcon.getType().equals(data)) {
                rebuildIcon();
            }
        }
        else if( updatetype.equals("WidgetGroupView")){
            // Matches shortcut-type icons whose ref equals data, or any shortcut-type icon when
            // data is empty. The single & and | evaluate every operand, so getRef is called on
            // each icon and data must be non-null.
            if(itemIcon.isShortcutType()&(itemIcon.getRef().equals(data)|data.equals(""))) {
                rebuildIcon();
            }
        }
    }
}

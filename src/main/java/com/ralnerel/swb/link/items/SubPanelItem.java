/*
 * Represents a panel entry that opens a sub-panel: it stores an icon name in a tagged string,
 * loads and scales the icon bitmap, and sends an open command carrying the sub-panel reference.
 * Both bitmap loading and routing depend on AppUtils.isNewIconSet, which chooses between the
 * asset-based icon set and the older icon loader and targets.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class SubPanelItem {
    String icon;

    private String itemName = "ItemSubPanel";

    public SubPanelItem() {
    }

    public SubPanelItem(String string) {
        this.icon = AppUtils.getTagValue(string, "icone");
    }

    public String serialize() {
        if (this.icon == null) { this.icon = "";}

        String result = "::icone::" + this.icon + "::icone::";

        return result;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle(Context context) {
        String title = "";
        return title;
    }

    /**
     * The thumbnail is always the fixed downfolder image, scaled to size, whatever the stored icon
     * is.
     */
    public Bitmap loadThumbnail(Context context, int size) {
        Bitmap bitmap = AppUtils.loadBitmap(context, "downfolder");
        Bitmap scaledBitmap = AppUtils.scaleBitmap(context, bitmap, size);
        return scaledBitmap;
    }
    /**
     * icon must be non-null before this call. The default constructor leaves it null until setIcon
     * or serialize runs.
     */
    public Bitmap loadBitmap(Context context, int size) {
        AppUtils.logEvent(context, itemName, "getBitmap", this.icon);

        Bitmap bitmap;
        if (AppUtils.isNewIconSet(context)) {
            // With the new icon set, names containing "number" are loaded from the numbers asset
            // folder and all other names from foldericones.
            if (icon.contains("number")) {
                bitmap = AppUtils.loadAssetBitmap(context, "numbers/" + icon);
            } else {
                bitmap = AppUtils.loadAssetBitmap(context, "foldericones/" + icon);
            }
        } else {
            AppUtils.logEvent(context, itemName, "getBitmap2", this.icon);
            bitmap = AppUtils.loadIconBitmap(context, icon);
        }

        // Only a loaded bitmap is scaled. A failed load returns null to the caller.
        if (bitmap != null) {
            Bitmap scaledBitmap = AppUtils.scaleBitmap(context, bitmap, size);
            return scaledBitmap;
        } else {
            return bitmap;
        }
    }


    /**
     * The same opensupbanel message goes to one of three receivers: the save panel set when
     * ShowSavePanelSetOn is true, the pie fragment otherwise, or the SlideApp with the old icon
     * set.
     */
    public void openSubPanel(Context context, String subPanelRef) {

        if (AppUtils.isNewIconSet(context)) {
            //new icon set: send to the save panel set or the pie fragment
            Boolean saveMode = AppUtils.getBoolPref(context, "ShowSavePanelSetOn", false);

            if (saveMode) {
                AppUtils.sendPanelCommand(context, "ShowSavePanelSet", "Message", "opensupbanel", "subpanelref", subPanelRef);
            } else {
                AppUtils.sendPanelCommand(context, "SetPieFragment", "Message", "opensupbanel", "subpanelref", subPanelRef);
            }
        } else {
            //send to the SlideApp
            AppUtils.sendPanelCommand(context, "SlideAppView", "Message", "opensupbanel", "subpanelref", subPanelRef);
        }

    }

}

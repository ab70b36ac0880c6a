/*
 * Receives broadcasts for a TouchAreaService and sends each Message to it. The service can update
 * widget labels and icons, refresh or select touch areas, hide widgets, switch preview mode, show
 * or hide the areas, or lay the widgets out again. An intent with no id, or with an id equal to
 * overlay.selectedTag, is ignored. After any other intent, its id is stored in selectedTag, so a
 * redelivery with the same id is dropped.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class OverlayReceiver extends BroadcastReceiver {
    final TouchAreaService overlay;

    OverlayReceiver(TouchAreaService overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        AppUtils.log(overlay.logTag, "BroadcastReceiver message", message);
        String intentId = intent.getStringExtra("id");
        if ((intentId != null) && (!intentId.equals(overlay.selectedTag))) {
            if (message.equals("updatewidgets")) {
                String type = intent.getStringExtra("updatetype");
                String values = intent.getStringExtra("data");
                overlay.updateWidgetLabels(type, values);
            }
            else if (message.equals("updateIconApp")) {
                String app = intent.getStringExtra("Apptoupdate");
                overlay.refreshIconsForTag(app);
            }
            else if (message.equals("updateIconWeather")) {
                String group = intent.getStringExtra("data");
                overlay.refreshIconsByGroup(group);
            }
            else if (message.equals("updatefromphone")) {
                String tag = intent.getStringExtra("tag");
                AppUtils.log(overlay.logTag, "updatefromphone tag", tag);
                // Tag "0" is selected directly. A tag that matches an existing touch area is
                // refreshed in place, and an unknown tag falls back to selecting "0".
                if (tag.equals("0")) {
                    overlay.selectTag(tag);
                }
                else if (overlay.findTouchArea(tag) != null) {
                    overlay.refreshTouchArea(tag);
                }
                else {
                    overlay.selectTag("0");
                }
            }
            else if (message.equals("updateOneTouchArea")) {
                String tag = intent.getStringExtra("tag");
                overlay.refreshTouchArea(tag);
            }
            else if (message.equals("hideall")) {
                overlay.hideTouchWidgets();
            }
            else if (message.equals("showtouchareawidgets")) {
                String tag = intent.getStringExtra("tag");
                overlay.selectArea(tag, true);
            }
            else if (message.equals("isEditingTouchAreas")) {
                String value = intent.getStringExtra("data");
                overlay.setPreviewMode(value);
            }
            else if (message.equals("ShowTouchAreas")) {
                String value = intent.getStringExtra("data");
                // Only the exact string "1" turns the areas on; any other value turns them off.
                // The instance flag and the static setShown receive the same result.
                overlay.ready = value.equals("1");
                TouchAreaService.setShown(overlay.ready);
            }
            else if (message.equals("refresh")) {
                overlay.relayoutWidgets();
            }
            else if (message.equals("hideTouchAreas")) {
                // Takes the same path as an isEditingTouchAreas message with data "0".
                overlay.setPreviewMode("0");
            }
            else if (message.equals("SelectTouchArea")) {
                String tag = intent.getStringExtra("tag");
                overlay.selectTouchArea(tag);
            }
            // Recorded even when no branch matched, so the dedup covers unknown messages too.
            overlay.selectedTag = intentId;
        }
    }
}

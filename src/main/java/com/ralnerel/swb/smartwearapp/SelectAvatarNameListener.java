/*
 * Callback for a text-entry dialog in SelectAvatarActivity. It logs the entered text and passes
 * it, with the ItemIcon captured at construction, to activity.applyAvatar.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.brightness.TextResultListener;
import com.ralnerel.swb.link.items.ItemIcon;

class SelectAvatarNameListener implements TextResultListener
{
    final SelectAvatarActivity activity;
    final ItemIcon item;


    SelectAvatarNameListener(SelectAvatarActivity activity, ItemIcon item)
    {
        this.activity = activity;
        this.item = item;
    }


    @Override
    public void onTextEntered(String result)
    {
        AppUtils.logValue(activity.logTag, "TextToSpeechDialog name", result);
        activity.applyAvatar(item, result);
    }
}

package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;

import com.ralnerel.swb.link.brightness.SoundChoiceListener;
import com.ralnerel.swb.link.brightness.SoundSelectDialog;
import com.ralnerel.swb.link.brightness.SpeechToTextDialog;
import com.ralnerel.swb.link.brightness.TextResultListener;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotifItem;

/**
 * The list screens that show a wait dialog while their list loads (their receivers call
 * showProgress and hideProgress). The notification pickers among them also ask how a new icon is
 * announced and store its spoken name.
 */
public abstract class WaitListActivity extends ListActivity {

    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Asks how the notification of the new icon is announced: a sound, a spoken name or nothing.
     */
    final void askSound(SoundChoiceListener listener) {
        SoundSelectDialog.newInstance(listener).show(getFragmentManager(), "");
    }

    /**
     * The spoken name starts as the name up to its first space.
     */
    final void askSpokenName(TextResultListener listener, String name) {
        String defaultText = name;
        int blank = name.indexOf(" ");
        if (blank > -1)
            defaultText = name.substring(0, blank);
        SpeechToTextDialog.newInstance(listener, defaultText, "", 1).show(getFragmentManager(), "");
    }

    /**
     * Stores the spoken name on the icon's notification, saves the icon and closes the screen.
     */
    final void applyLabel(ItemIcon item, String text) {
        NotifItem notif = item.getNotif();
        notif.setTextToSpeech(text);
        item.setNotif(notif);
        AppUtils.saveItem(getApplicationContext(), item);
        finish();
    }
}

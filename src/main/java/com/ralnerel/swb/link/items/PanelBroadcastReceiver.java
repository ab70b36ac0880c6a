/*
 * Handles broadcasts aimed at the media player panel, keyed by the "Message" extra. "open" and
 * "close" only store the panel's visibility preference. Every other message goes through a check
 * against the last handled "id", then updates the cover, the play state, the colours or the
 * playing track, and finally stores its id in pendingText. The panel's fields are read and written
 * directly, so this receiver and the panel share the current track, the finished flag and the
 * cover bitmaps.
 */
package com.ralnerel.swb.link.items;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

class PanelBroadcastReceiver extends BroadcastReceiver {
    final MediaPlayerItem panel;

    PanelBroadcastReceiver(MediaPlayerItem mediaPlayerItem) {
        panel = mediaPlayerItem;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        AppUtils.logDebugWithContext(context, panel.logTag, "Message", message);
        String id;

        // "close" is not "open", so after storing the preference it also falls into the id-checked
        // branch below; "open" stops here and never updates pendingText.
        if (message.equals("close")) {
            AppUtils.setPrefBoolean(context, "panelvisible", false);
        }
        if (message.equals("open")) {
            AppUtils.setPrefBoolean(context, "panelvisible", true);
        } else {
            id = intent.getStringExtra("id");
            // Broadcasts with the last handled id get no further handling.
            if (!id.equals(panel.pendingText)) {
                if (message.equals("newalbumbitmap")) {
                    String data = intent.getStringExtra("data");
                    // An empty data string selects the default cover; any other value is decoded
                    // from Base64.
                    if (data.equals(""))  {
                        AppUtils.logDebug(panel.logTag, "newalbumbitmap albumbitmap", "defcover");
                        panel.currentCover = panel.defaultCover;
                    }
                    else {
                        AppUtils.logDebug(panel.logTag, "newalbumbitmap albumbitmap", "decodeBase64");
                        panel.currentCover = AppUtils.decodeBase64(data);
                    }

                    // Only the view that matches the current cover shape gets the new bitmap.
                    if (panel.isCoverIsSquare()) panel.coverSquare.setImageBitmap(panel.currentCover);
                    else panel.coverCircle.setImageBitmap(panel.currentCover);
                } else {
                    if (message.equals("nodefplayer")) {
                        // The first page's button is set to paused and a toast shown only when the
                        // panel is on.
                        if (panel.isOn()) {
                            panel.playerView.setPlayed(false);
                            AppUtils.showToast(context, R.string.nodefplayer);
                        }
                    } else if (message.equals("setcolor")) panel.applyColors();
                }

                if (message.equals("PlayingAlbumBitmapTitleColor")) {

                    String data = intent.getStringExtra("data");
                    AppUtils.logDebugWithContext(context, panel.logTag, "Color", data);
                    int rgb = Integer.parseInt(data);
                    if (rgb > 0) rgb = -rgb;
                } else if (message.equals("PlayingInfo")) {
                    Boolean update;

                    String data = intent.getStringExtra("data");
                    AppUtils.logDebugWithContext(context, panel.logTag, "data", data);
                    MusicTrack incomingPlayingItem = new MusicTrack(data);

                    boolean oldisnew;
                    // With the alternative progress setting on, a report at position 0 for the
                    // same track keeps the panel's own position, the live one while playing and
                    // the stored one otherwise, so progress does not jump back to the start.
                    if (AppUtils.getPrefBoolean(context, "alternativeprogressswitch", false)) {
                        oldisnew = incomingPlayingItem.isSameTrack(panel.playingItem);

                        if ((incomingPlayingItem.getPosition() == 0) & (oldisnew)) {
                            if (panel.playingItem.isPlaying()) {
                                incomingPlayingItem.setPosition(panel.playingItem.getCurrentPosition());
                            } else
                                incomingPlayingItem.setPosition(panel.playingItem.getPosition());
                        }

                    }

                    update = true;

                    AppUtils.logBooleanWithContext(context, panel.logTag, "waiting", panel.finished);
                    // Once the panel is marked finished, further reports for the same track are
                    // ignored, so a finished track is not shown again as playing.
                    if ((panel.playingItem != null) && panel.finished & incomingPlayingItem.getTrack().equals(panel.playingItem.getTrack()))
                        update = false;
                    AppUtils.logBooleanWithContext(context, panel.logTag, "update", update);

                    if (update) {
                        panel.playingItem = incomingPlayingItem;
                        // A new track arriving after a finished one starts from position 0 and
                        // clears the finished flag.
                        if (panel.finished)
                            panel.playingItem.setPosition(0);
                        panel.finished = false;
                        panel.refreshDisplay();
                    }

                    // If the stored cover key does not match this track's artist and album, the
                    // default cover is shown until a matching bitmap arrives.
                    if (!AppUtils.getPrefString(context, "PlayingAlbumBitmapInfo", "").equals(AppUtils.makeKey(panel.playingItem.getArtist() + panel.playingItem.getAlbum())))
                        panel.applyDefaultCover();
                }
                else if (message.equals("playbutton")) {
                    if (panel.playingItem != null) {
                        panel.playingItem.togglePlaying();
                        panel.updateCounting();
                    }
                }
                else if (message.equals("buttons")){
                    if (panel.playingItem != null) {
                        panel.markFinished();
                    }
                } else if (message.equals("rotatecoverswitch")||message.equals("screenon")){
                } else if (message.equals("prefchange")) {

                    String pref = intent.getStringExtra("pref");
                    panel.extracted(pref);
                }

                // Storing the id makes a repeat broadcast with the same id skip all of the
                // handling above.
                panel.pendingText = id;

            }

        }
    }
}

/*
 * Callback that receives the chosen sound option: 0 for ringtone, 1 for text to speech, 2 for
 * none.
 */
package com.ralnerel.swb.link.brightness;

public  interface SoundChoiceListener {
    void onSoundChosen(int sound);
}

/*
 * Listens for phone signal-strength changes and saves the GSM value in the app's preferences. It
 * saves at most once per 5000 of the elapsed time reported by AppUtils.getElapsedTime for the
 * "SignalStrengthupdate" timestamp.
 */
package com.ralnerel.swb.smartwearapp;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalStrengthListener extends PhoneStateListener
{
    final PhoneActivity activity;

    SignalStrengthListener(PhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        long elapsedSSTime = AppUtils.getElapsedTime(PhoneActivity.appContext,
                "SignalStrengthupdate");
        // The timestamp is reset only when a value is saved, so updates arriving within the window
        // are dropped rather than delayed.
        if(elapsedSSTime > 5000)
        {
            // getGsmSignalStrength reports the GSM ASU value, 0 to 31, or 99 when it is unknown.
            int signalStrengthValue = signalStrength.getGsmSignalStrength();
            AppUtils.saveInt(PhoneActivity.appContext,
                    "SignalStrength", signalStrengthValue);
            AppUtils.saveTimestamp(PhoneActivity.appContext,
                    "SignalStrengthupdate");
        }
        super.onSignalStrengthsChanged(signalStrength);
    }
}

// Stand-in for Android's hidden telephony interface (not in the public SDK), reached by reflection
// through TelephonyManager's hidden getITelephony(); callers only end the current call.
package com.android.internal.telephony;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface {

    boolean endCall() throws RemoteException;
}

package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;

import static org.robolectric.Shadows.shadowOf;

/** What a phone has and the host lacks: the system SMS service, and ringtones that can play. */
final class PhoneHost {
    private PhoneHost() {
    }

    /** A phone with telephony whose SMS service answers (subscription 1, no choice asked); the messages are read from the shadow. */
    static ShadowSmsManager smsService(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        return shadowOf(SmsManager.getDefault());
    }

    /** A default ringtone and notification sound that play. */
    static void ringtones(Context context) {
        Uri ringtone = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtone);
        for (Uri uri : new Uri[]{ringtone, Settings.System.DEFAULT_RINGTONE_URI, Settings.System.DEFAULT_NOTIFICATION_URI}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }
}

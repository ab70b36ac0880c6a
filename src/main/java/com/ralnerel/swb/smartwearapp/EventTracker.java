package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import com.ralnerel.swb.link.items.StringListBox;

/**
 * Small static helpers used beside AppUtils: requests and events for the other device, null-safe
 * tests, and the reply to a notification bundle.
 */
public class EventTracker {

    static String logTag = "EventTracker";

    /** Sends a "Type/data" request to the other device. */
    public static void sendRequest(String message) {
        AppUtils.sendMessage(MyApp.appContext, message);
    }

    /** Sends an event of that type to the other device, its data a key/value box (or text). */
    public static void t(String type, Object data) {
        String text = data instanceof StringListBox ? ((StringListBox) data).toJson() : String.valueOf(data);
        sendRequest(type + "/" + text);
    }

    public static void sendEvent(String type, Object data) { t(type, data); }

    /** The phone asks for the reply to a notification bundle: the watch opens its keyboard for it. */
    public static void handleReplyRequest(String bundle) {
        AppUtils.sendMessage(MyApp.appContext, "WidgetsService", "Message", "replyToNotif", "id", AppUtils.newMessageId(), "data", bundle);
    }

    public static void showToast(Context context, int resId) {
        AppUtils.showToast(context, resId);
    }

    /** The app runs on the phone. */
    public static boolean isPhoneApp(Context context) {
        return AppUtils.isPhone(context);
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /** Null-safe equality: two nulls are the same. */
    public static boolean safeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSame(String a, String b) { return safeEquals(a, b); }

    public static void trace(String text) {
        AppUtils.log(logTag, "trace", text);
    }
}

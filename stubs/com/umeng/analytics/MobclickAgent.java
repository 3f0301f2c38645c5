/* Stand-in for the Umeng analytics SDK entry com.umeng.analytics.MobclickAgent (SDK not served by the registry). */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analytics calls, recorded in memory only (nothing is sent).
 */
public class MobclickAgent {
    private static final List<String> calls = new ArrayList<String>();

    /** Stand-in only: the calls recorded so far, e.g. "onEvent EV_LOGIN_SUCCESS". */
    public static synchronized List<String> getRecordedCalls() {
        return new ArrayList<String>(calls);
    }

    private static synchronized void record(String call) {
        calls.add(call);
    }

    public static void openActivityDurationTrack(boolean track) {
        record("openActivityDurationTrack " + track);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    /**
     * The context is ignored by every onEvent and onEventValue overload in this stub, while the
     * Umeng SDK needs a valid context to log the event.
     */
    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent " + eventId + " " + attributes);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        record("onEventValue " + eventId + " " + attributes + " " + value);
    }

    public static void reportError(Context context, String error) {
        record("reportError " + error);
    }
}

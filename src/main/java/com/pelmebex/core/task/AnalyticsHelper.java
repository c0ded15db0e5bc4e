/*
 * Static analytics entry points that only write debug lines through Logger under the tag
 * "analytics". The Context arguments are accepted but not read, so callers need no setup and the
 * calls have no other effect.
 */
package com.pelmebex.core.task;

import android.content.Context;

import com.pelmebex.core.util.Logger;

/**
 * Page and event analytics: each call is logged, nothing is sent.
 */
public class AnalyticsHelper {

    public static void reportPageStart(String page) {
        Logger.debug("analytics", "page start " + page);
    }

    public static void reportPageEnd(String page) {
        Logger.debug("analytics", "page end " + page);
    }

    /**
     * No timing is measured. Begin and end each write one line.
     */
    public static void beginTimedEvent(String page, Context context) {
        Logger.debug("analytics", "timed begin " + page);
    }

    public static void endTimedEvent(String page, Context context) {
        Logger.debug("analytics", "timed end " + page);
    }

    /**
     * Forwards to the four-argument trackEvent, so the logged line reads "event", the name, then
     * key=value.
     */
    public static void reportEventWithParams(String event, Context context, String key, String value) {
        trackEvent(event, key, value, context);
    }

    public static void trackEvent(String event, Context context) {
        Logger.debug("analytics", "event " + event);
    }

    public static void trackEvent(String event, String key, String value, Context context) {
        Logger.debug("analytics", "event " + event + " " + key + "=" + value);
    }
}

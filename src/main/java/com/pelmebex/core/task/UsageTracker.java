/*
 * Counts the distinct UTC days on which getUsageDays is called. The count and the last counted day
 * are kept in the default shared preferences, and one shared instance is reached through
 * getInstance.
 */
package com.pelmebex.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts the days the app is used. Umeng analytics and its update check are not rebuilt.
 */
public class UsageTracker {
    private static final UsageTracker instance = new UsageTracker();

    public static UsageTracker getInstance() {
        return instance;
    }

    public void initAnalytics(Context context) {
    }

    public void checkAppUpdate(Context context) {
    }

    /**
     * A day counts once, on its first call.
     */
    public int getUsageDays(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Whole days since the epoch in UTC, at 86,400,000 ms per day, so the count moves on at
        // UTC midnight rather than at local midnight.
        long today = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        int days = prefs.getInt("__usage_days", 0);
        // The -1 default never matches a real day number, so the very first call counts as day
        // one.
        if (prefs.getLong("__usage_last_day", -1) != today) {
            days++;
            prefs.edit().putInt("__usage_days", days).putLong("__usage_last_day", today).commit();
        }
        return days;
    }
}

package com.pelmebex.core.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Manage hosts.
 */
public class HostManager {

    private static HostManager instance = new HostManager();

    private String host;

    private SharedPreferences preferences;

    public ArrayList hosts = new HostList(this, 2);

    private HostManager() {

    }

    public static HostManager getInstance() {
        return instance;
    }

    private final String pickHost() {
        // The current second of the minute, modulo the pool size, spreads first picks, e.g. second
        // 37 with two hosts gives index 1.
        int sec = Calendar.getInstance().get(Calendar.SECOND);
        return (String) hosts.get(sec % hosts.size());
    }

    public String buildUrl(String... parts) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://").append(host).append("/api/");
        for (String part : parts) {
            int len = builder.length();
            // Adds a slash only when the text so far does not already end in one.
            if (len > 0 && builder.charAt(len - 1) != '/') {
                builder.append('/');
            }

            // Drops one leading slash, so "/a" and "a" give the same URL; every part must be
            // non-empty, since charAt(0) is read.
            if (part.charAt(0) == '/') {
                builder.append(part, 1, part.length());
            } else {
                builder.append(part);
            }
        }

        return builder.toString();
    }

    public void init(SharedPreferences prefs) {
        preferences = prefs;

        // make one pick if null.
        host = preferences.getString("_kcs_1022_", null);
        if (TextUtils.isEmpty(host)) {
            setHost(pickHost());
        }
    }

    public void setHost(String host) {
        this.host = host;
        // commit writes the preference at once, before this method returns.
        preferences.edit().putString("_kcs_1022_", host).commit();
    }

    public String getHost() {
        return host;
    }


}

/*
 * Process-wide wrapper over the app's default SharedPreferences that shares one prefs reference
 * and one editor across all callers. Nothing works until init, or one of the methods taking a
 * Context, has loaded prefs; the plain getters and setters assume that has already happened. Every
 * put commits at once, so the write is on disk when the call returns. getWebsite maps the stored
 * website id to a platform from AppConfig.
 */
package com.pelmebex.core.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Iterator;

import com.pelmebex.core.domain.LotteryPlatform;
import com.pelmebex.core.task.AppConfig;

public class PrefsManager {

    /**
     * Created eagerly, but prefs and editor stay null until they are initialised.
     */
    public static PrefsManager instance = new PrefsManager();
    
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;
    
    /**
     * Loads prefs only on first use, so later calls with other contexts keep the first one.
     */
    private void ensureInit(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        }
    }
    
    private PrefsManager() { }
    
    public static PrefsManager getInstance() {
        return instance;
    }
    
    public float getFloat(String key, float defValue) {
        // Throws NullPointerException if called before prefs is loaded.
        return prefs.getFloat(key, defValue);
    }
    
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
    
    public SharedPreferences getPrefs() {
        return prefs;
    }
    
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
    
    public void init(Application app) {
        // Unlike ensureInit, this always replaces prefs and editor.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        editor = prefs.edit();
    }
    
    public void initAndPutBoolean(Context context, String key, boolean value) {
        ensureInit(context);
        this.putBoolean(key, value);
    }
    
    public void setToken(String value) {
        // The token is stored under a fixed key, which getToken reads back.
        editor.putString("__3111_10034__", value).commit();
    }
    
    public boolean getBooleanAfterInit(Context context, String key) {
        ensureInit(context);
        return getFlag(key);
    }
    
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
    
    public SharedPreferences.Editor getEditor() {
        return editor;
    }
    
    public String getToken(String defValue) {
        return prefs.getString("__3111_10034__", defValue);
    }
    
    public void putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
    }
    
    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }
    
    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }
    
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }
    
    public void setWebsiteId(String website) {
        // Uses a fresh editor instead of the shared one, and commit still writes immediately.
        prefs.edit().putString("website_id", website).commit();
    }
    
    public LotteryPlatform getWebsite() {
        String website = prefs.getString("website_id", null);
        if (TextUtils.isEmpty(website)) {
            // With no stored id, the channel's website id is used and saved, so later calls read
            // it back from prefs.
            website = AppConfig.getInstance().channelWebsiteId;
            prefs.edit().putString("website_id", website).commit();
        }
        
        Iterator iter = AppConfig.getInstance().lotteryWebsites.iterator();
        while (iter.hasNext()) {
            LotteryPlatform platform = (LotteryPlatform) iter.next();
            // Matching is by exact code, and when nothing matches the method returns
            // LotteryPlatform.getDefault rather than null.
            if (website.equals(platform.code)) {
                return platform;
            }
        }
        
        return LotteryPlatform.getDefault();
    }
    
    public boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }
    
    public String getStringOrEmpty(String prefName) {
        return prefs.getString(prefName, "");
    }
    
}

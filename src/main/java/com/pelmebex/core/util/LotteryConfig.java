/*
 * Holds one process-wide map that loadGames fills from a cached JSON file; callers read the static
 * games field once loading has run.
 */
package com.pelmebex.core.util;

import android.content.Context;

import com.pelmebex.core.api.ApiParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Result parsers (ResultParser) by lottery key, as ConfigCallback caches them in "__cfg_lk_1312".
 */
public class LotteryConfig {
    public static HashMap games = new HashMap();

    public static void loadGames(Context context) {
        try {
            byte[] content = CommonUtils.readFileBytes("__cfg_lk_1312");
            if (content != null) {
                // The map is replaced only after a successful read and parse. A missing file (null
                // bytes) or bad JSON keeps the previous map, which is empty at start.
                games = ApiParser.parseMap(new JSONObject(new String(content)));
            }
        } catch (Exception e) {
            Logger.error("loadGames", "Can not load cached lottery config");
            e.printStackTrace();
        }
    }
}

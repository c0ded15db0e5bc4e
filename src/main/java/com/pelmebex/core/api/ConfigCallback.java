/*
 * Parser for the config response. It builds the style map with ApiParser.parseMap. When
 * saveToCache is set and at least one style was recognised, it writes the raw JSON to the local
 * file __cfg_lk_1312 and replaces the global LotteryConfig.games. Other screens then look up their
 * parsers in LotteryConfig.games.
 */
package com.pelmebex.core.api;

import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.LotteryConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse response object into known data.
 *
 */
class ConfigCallback implements ResponseParser {

    final ApiClient owner;

    final boolean saveToCache;

    ConfigCallback(ApiClient owner, boolean saveToCache) {
        this.owner = owner;
        this.saveToCache = saveToCache;
    }

    /**
     * Set games and save data to local file.
     *
     * @param data
     * @return
     * @throws IOException
     * @throws JSONException
     */
    public HashMap parseConfig(Object data) throws IOException, JSONException {
        JSONObject original = (JSONObject) data;
        HashMap config = ApiParser.parseMap(original);
        // An empty map never touches the file or LotteryConfig.games, so a config with no usable
        // styles leaves both as they were.
        if (saveToCache && config.size() > 0) {
            CommonUtils.saveFile("__cfg_lk_1312", original.toString().getBytes());
            LotteryConfig.games = config;
        }

        return config;
    }

    @Override
    public Object parse(Object data) throws IOException, JSONException {
        return parseConfig(data);
    }

}

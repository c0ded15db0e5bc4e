/*
 * Parser for the latest-results response: it hands the JSON to ApiParser.parseList with the style
 * map it was given, usually LotteryConfig.games.
 */
package com.pelmebex.core.api;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LatestCallback implements ResponseParser {

    final ApiClient owner;

    final HashMap styles;

    LatestCallback(ApiClient owner, HashMap styles) {
        this.owner = owner;
        this.styles = styles;
    }

    public ArrayList parseList(Object data) throws JSONException {
        // Entries whose key is not in styles are skipped by parseList.
        return ApiParser.parseList((JSONObject) data, styles);
    }

    @Override
    public Object parse(Object data) throws JSONException {
        return parseList(data);
    }

}

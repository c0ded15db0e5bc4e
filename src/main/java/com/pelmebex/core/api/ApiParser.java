/*
 * Static helpers that turn decoded JSON objects into lottery model objects. parseMap reads the
 * config "data" array and builds one ResultParser per entry from its "style" field, keyed by
 * parser name. parseList later uses that map to pick a parser for each latest-result entry by the
 * entry's "key". parsePage reads one paged response and hands every entry to a single given
 * parser. A missing required field raises JSONException, which ApiRequest turns into an error
 * response.
 */
package com.pelmebex.core.api;

import com.pelmebex.common.lottery.ResultPage;
import com.pelmebex.common.lottery.parser.CharacterParser;
import com.pelmebex.common.lottery.parser.DoubleColorParser;
import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.common.lottery.parser.SingleColorParser;
import com.pelmebex.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json parser.
 */
public class ApiParser {

    public static final ResultPage parsePage(JSONObject root, ResultParser style)
            throws JSONException {
        ResultPage page = new ResultPage();
        // The page's pageSize is read from the "current" field, while total comes from "total".
        page.pageSize = root.getInt("current");
        page.total = root.getInt("total");

        JSONArray entries = root.getJSONArray("entries");
        int count = entries.length();
        for (int i = 0; i < count; i++) {
            // Items keep the order of the "entries" array; an empty array gives a page with no
            // items.
            page.items.add(style.parse(entries.getJSONObject(i)));
        }

        return page;
    }

    public static final ArrayList parseList(JSONObject root, HashMap styles) throws JSONException {
        JSONArray data = root.getJSONArray("data");
        ArrayList list = new ArrayList(data.length());
        int count = data.length();
        ResultParser parser;
        JSONObject entry;
        String key;
        for (int i = 0; i < count; i++) {
            entry = data.getJSONObject(i);
            key = entry.getString("key");
            // The entry's "key" is looked up in a map that parseMap keys by parser name, so both
            // must use the same strings.
            parser = (ResultParser) styles.get(key);
            // Unknown keys are logged and skipped, so the returned list can be shorter than the
            // data array.
            if (parser == null) {
                Logger.verboseTagged("error", "Invalid lottery key, not included in lottery style "
                        + key);
            } else {
                list.add(parser.parse(entry));
            }
        }

        return list;
    }

    public static final HashMap parseMap(JSONObject root) throws JSONException {
        HashMap games = new HashMap();
        JSONArray data = root.getJSONArray("data");
        int len = data.length();
        ResultParser style;
        for (int i = 0; i < len; i++) {
            style = parseStyle(data.getJSONObject(i));
            // Entries with an unrecognised style come back as null and are dropped; when two
            // entries share a name, the later one replaces the earlier.
            if (style != null) {
                games.put(style.name, style);
            }
        }

        return games;
    }

    /**
     * Parse lottery result style.
     *
     * @param entry
     * @return
     * @throws JSONException
     */
    private static final ResultParser parseStyle(JSONObject entry) throws JSONException {
        // Stays null for any style value other than red, string or redblue.
        ResultParser parser = null;

        String key = entry.getString("key");
        String name = entry.getString("name");
        String style = entry.getString("style");
        String endpoint = entry.getString("openinfo");
        String timeformat = entry.getString("timeformat");
        if ("red".equals(style)) {
            parser = new SingleColorParser(key, name, timeformat, endpoint);
        } else if ("string".equals(style)) {
            parser = new CharacterParser(key, name, timeformat, endpoint);
        } else if ("redblue".equals(style)) {
            // load red and blue sizes.
            JSONArray infos = entry.getJSONArray("styleinfo");
            // styleinfo must hold at least two ints or getInt throws, e.g. [6, 1] gives a
            // DoubleColorParser built with 6 and 1.
            int red = infos.getInt(0);
            int blue = infos.getInt(1);
            parser = new DoubleColorParser(key, name, timeformat, endpoint, red, blue);
        }

        return parser;
    }

}

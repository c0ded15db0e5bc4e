/*
 * Parser for a paged list response: ApiParser.parsePage reads the page fields and has the single
 * given style parse every entry.
 */
package com.pelmebex.core.api;

import com.pelmebex.common.lottery.ResultPage;
import com.pelmebex.common.lottery.parser.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse list response to lottery results.
 *
 */
class ListPageCallback implements ResponseParser {

    final ApiClient owner;

    final ResultParser style;

    ListPageCallback(ApiClient owner, ResultParser style) {
        this.owner = owner;
        this.style = style;
    }

    public ResultPage parsePage(Object data) throws JSONException {
        // The cast needs response format 3, which ApiClient.loadList always requests.
        return ApiParser.parsePage((JSONObject) data, style);
    }

    @Override
    public Object parse(Object data) throws JSONException {
        return parsePage(data);
    }

}

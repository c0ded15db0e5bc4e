/*
 * Parser for a detail response: the whole JSON object is one result, read by the style given by
 * ApiClient.loadDetail.
 */
package com.pelmebex.core.api;

import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.common.lottery2.LotteryResult;

import org.json.JSONException;
import org.json.JSONObject;

class DetailCallback implements ResponseParser {

    final ApiClient owner;

    final ResultParser style;

    DetailCallback(ApiClient owner, ResultParser style) {
        this.owner = owner;
        this.style = style;
    }

    public LotteryResult parseDetail(Object data) throws JSONException {
        // The cast needs response format 3; a different type throws ClassCastException, which
        // ApiRequest catches as an error.
        return style.parse((JSONObject) data);
    }

    @Override
    public Object parse(Object data) throws JSONException {
        return parseDetail(data);
    }

}

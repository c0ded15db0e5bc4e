/*
 * Parses a JSON reply and wraps its "nextIssue" object, when present, in a NextIssue; otherwise
 * nextIssue stays null. Invalid JSON makes the constructor throw JSONException.
 */
package com.pelmebex.core.domain;

import com.pelmebex.core.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NextIssueResponse {

    public NextIssue nextIssue;

    public NextIssueResponse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONObject n = obj.optJSONObject("nextIssue");
        if (n != null)
            nextIssue = new NextIssue(this, n);
    }

    @Override
    public String toString() {
        return CommonUtils.dumpObject(this);
    }
}

/*
 * Holds the next draw's issue, date and time from a JSON object, each null when its key is absent,
 * and keeps the NextIssueResponse that created it.
 */
package com.pelmebex.core.domain;

import com.pelmebex.core.util.CommonUtils;

import org.json.JSONObject;

public class NextIssue {

    public String issue;
    public String date;
    public String time;
    final NextIssueResponse response;

    public NextIssue(NextIssueResponse response, JSONObject data) {
        this.response = response;
        issue = data.optString("issue", null);
        date = data.optString("date", null);
        time = data.optString("time", null);
    }

    @Override
    public String toString() {
        return CommonUtils.dumpObject(this);
    }
}

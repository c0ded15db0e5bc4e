/*
 * Holds one lottery draw parsed from JSON and derives red and blue parts from its comma-separated
 * result string. fromJson reads one object and listFromJson reads an array of them. The fields are
 * public, and setKey can change the key after parsing, which changes what drawKind returns.
 * drawKind gives 2 for "daletou", 1 for any key in keystrArr and 0 otherwise, and the text and
 * parse methods split the result according to that kind. parseRedBalls and parseBlueBalls
 * overwrite the redBalls and blueBalls lists read from JSON.
 */
package com.pelmebex.core.domain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryResult {

    public String issue;
    public String date;
    public ArrayList redBalls;
    public ArrayList blueBalls;
    public String result;
    public String money;
    public String province;
    public String key;
    /**
     * Null when the JSON has no "detail" key; getDetail returns it as is.
     */
    public ArrayList detail;

    /**
     * Keys whose result ends in one blue number; see drawKind.
     */
    private String[] keystrArr = { "shuangseqiu", "alveren", "huadong_fucai15x5", "beijing_fucailiangbucai",
            "zhejiang_ticai6jia1", "fujian_fujian36x7", "fujian_ticai31x7", "guangdong_ticai_36x7",
            "guangdong_fucai36x7", "shenzhen_shenzhenfengcai", "heilongjiang_ticai6jia1", "heilongjiang_fucaip62",
            "heilongjiang_fucai36x7", "liaoning_fucai35x7", "xinjiang_xinjiangfengcai25x7",
            "xinjiang_xinjiangfengcai35x7", "hainan_hainan4jia1" };

    public static LotteryResult fromJson(JSONObject obj) throws JSONException {
        LotteryResult info = new LotteryResult();
        info.issue = JsonUtils.optString(obj, "issue");
        info.date = JsonUtils.optString(obj, "date");
        info.result = JsonUtils.optString(obj, "result");
        info.money = JsonUtils.optString(obj, "money");
        info.province = JsonUtils.optString(obj, "province");
        info.key = JsonUtils.optString(obj, "key");
        // Missing arrays become empty lists, so these two fields are not null after fromJson.
        info.redBalls = JsonUtils.getStringList(obj, "red_balls");
        info.blueBalls = JsonUtils.getStringList(obj, "blue_balls");
        // A present detail value must be an array of objects, or JSONException is thrown.
        if (obj.has("detail")) {
            ArrayList detail = info.detail = new ArrayList();
            JSONArray array = obj.getJSONArray("detail");
            int count = array.length();
            for (int i = 0; i < count; ++i)
                detail.add(Detail.fromJson(array.getJSONObject(i)));
        }
        return info;
    }

    public static ArrayList listFromJson(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList list = new ArrayList(array.length());
        for (int i = 0, count = array.length(); i < count; ++i)
            list.add(fromJson(array.getJSONObject(i)));
        return list;
    }

    /* 开奖号码类型 0默认 1红蓝球 2大乐透类型 */
    private int drawKind() {
        if ("daletou".equals(key)) {
            return 2;

        } else {
            for (int i = 0; i < keystrArr.length; i++) {
                // Calling equals on the array entry lets a null key fall through to kind 0.
                if (keystrArr[i].equals(key)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public String getIssue() {
        return issue;
    }

    public String getDate() {

        return date;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getResult() {
        return result;
    }

    public ArrayList getDetail() {
        return detail;
    }

    /* 获取红球部分的号码 */
    public String getRedText() {
        String redText = "";
        if (TextUtils.isEmpty(result)) {
            redText = "";

        } else {
            // Kind 1 keeps all but the last number, kind 2 all but the last two, and kind 0 every
            // number; each kept number gets two trailing spaces. For kind 0, "3,8" gives "3  8  ".
            String[] res = result.split(",");
            int kind = drawKind();
            if (kind == 1) {
                for (int i = 0; i < res.length - 1; i++) {
                    redText = redText + res[i] + "  ";
                }
            } else if (kind == 2) {
                for (int i = 0; i < res.length - 2; i++) {
                    redText = redText + res[i] + "  ";
                }
            } else if (kind == 0) {
                for (int i = 0; i < res.length; i++) {
                    redText = redText + res[i] + "  ";
                }
            }
        }
        return redText;
    }

    /**
     * Kind 1 gives the last number. Kind 2 gives the last two numbers in their order. Example
     * "1,2,3,4,5,6,7" gives "6  7". Kind 0 gives "".
     */
    public String getBlueText() {
        String blueText = "";
        if (TextUtils.isEmpty(result)) {
            blueText = "";
        } else {
            String[] res = result.split(",");
            int kind = drawKind();
            if (kind == 1) {
                blueText = res[res.length - 1];

            } else if (kind == 2) {
                blueText = res[res.length - 2] + "  " + res[res.length - 1];
            }
        }
        return blueText;
    }

    /**
     * Replaces redBalls with numbers taken from getRedText. Splitting on one space leaves empty
     * pieces from the double-space separators, which are skipped, so "3  8  " becomes ["3", "8"].
     */
    public ArrayList parseRedBalls() {
        redBalls = new ArrayList();
        String[] subStringArr;
        String subString = getRedText();
        if (TextUtils.isEmpty(subString)) {
            return redBalls;
        }
        int count;
        subStringArr = subString.split(" ");
        count = subStringArr.length;
        for (int i = 0; i < count; ++i) {
            subString = subStringArr[i];
            if (!TextUtils.isEmpty(subString))
                redBalls.add(subString);
        }
        return redBalls;
    }

    /**
     * Replaces blueBalls the same way from getBlueText. Kind 2 text "6  7" gives ["6", "7"], and
     * kind 0 gives an empty list.
     */
    public ArrayList parseBlueBalls() {
        blueBalls = new ArrayList();
        String[] subStringArr;
        String subString = getBlueText();
        if (TextUtils.isEmpty(subString)) {
            return blueBalls;
        }
        subStringArr = subString.split(" ");
        int count = subStringArr.length;
        for (int i = 0; i < count; ++i) {
            subString = subStringArr[i];
            if (!TextUtils.isEmpty(subString))
                blueBalls.add(subString);
        }
        return blueBalls;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Includes keystrArr but leaves out redBalls and blueBalls.
        return "Entries [issue=" + issue + ", date=" + date + ", result=" + result + ", money=" + money
                + ", province=" + province + ", key=" + key + ", detail=" + detail + ", keystrArr="
                + Arrays.toString(keystrArr) + "]";
    }

}

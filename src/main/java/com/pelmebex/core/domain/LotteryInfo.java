/*
 * Models one lottery draw read from JSON and splits its comma-separated result string into red and
 * blue parts for display. fromJson fills the fields from one object, and listFromJson does the
 * same for each object in an array. drawKind classifies the draw by key: 2 for "daletou", 1 for
 * any key in keystrArr, 0 otherwise. getRedText and getBlueText use that kind to decide how many
 * trailing numbers are blue. parseRedBalls and parseBlueBalls split those texts into lists,
 * replacing whatever redBalls and blueBalls held from JSON.
 */
package com.pelmebex.core.domain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryInfo {

    private String issue;
    private String date;
    private ArrayList redBalls;
    private ArrayList blueBalls;
    private String result;
    private String money;
    private String key;
    private String pageCount;
    private String name;
    private String province;
    private String entryCount;

    /**
     * Stays null when the JSON has no "detail" key; otherwise holds one Detail per array entry.
     */
    private ArrayList detailList;

    private static final String ISSUE = "issue";
    private static final String DATE = "date";
    private static final String RESULT = "result";
    private static final String MONEY = "money";
    private static final String KEY = "key";
    private static final String ENTRY_COUNT = "entryCount";
    private static final String PAGE_COUNT = "pageCount";
    private static final String NAME = "name";
    private static final String DETAIL = "detail";

    /**
     * Keys whose last result number is a single blue ball; see drawKind. A key absent here that is
     * not "daletou" gets kind 0, so all its numbers count as red.
     */
    private String[] keystrArr = { "shuangseqiu", "alveren", "huadong_fucai15x5", "beijing_fucailiangbucai",
            "zhejiang_ticai6jia1", "fujian_fujian36x7", "fujian_ticai31x7", "guangdong_ticai_36x7",
            "guangdong_fucai36x7", "shenzhen_shenzhenfengcai", "heilongjiang_ticai6jia1", "heilongjiang_fucaip62",
            "heilongjiang_fucai36x7", "liaoning_fucai35x7", "xinjiang_xinjiangfengcai25x7",
            "xinjiang_xinjiangfengcai35x7", "hainan_hainan4jia1" };

    /**
     * Read LotteryInfo from json object. Json fields read: province,
     * {@link #ISSUE}, {@link #DATE}, {@link #RESULT}, {@link #MONEY}, {@link #KEY},
     * {@link #ENTRY_COUNT}, {@link #PAGE_COUNT}, {@link #NAME}, red_balls, blue_balls
     * and optional {@link #DETAIL}. Missing string fields are left null.
     * 
     * @param json
     * @return
     * @throws JSONException
     *             if a present field has an unexpected type
     */
    public static LotteryInfo fromJson(JSONObject json) throws JSONException {
        LotteryInfo info = new LotteryInfo();
        info.province = JsonUtils.optString(json, "province");
        info.issue = JsonUtils.optString(json, ISSUE);
        info.date = JsonUtils.optString(json, DATE);
        info.result = JsonUtils.optString(json, RESULT);
        info.money = JsonUtils.optString(json, MONEY);
        info.key = JsonUtils.optString(json, KEY);
        info.entryCount = JsonUtils.optString(json, ENTRY_COUNT);
        info.pageCount = JsonUtils.optString(json, PAGE_COUNT);
        info.name = JsonUtils.optString(json, NAME);
        // A missing red_balls or blue_balls array yields an empty list, not null.
        info.redBalls = JsonUtils.getStringList(json, "red_balls");
        info.blueBalls = JsonUtils.getStringList(json, "blue_balls");
        // A present detail value must be a JSON array of objects, or getJSONArray or getJSONObject
        // throws JSONException.
        if (json.has(DETAIL)) {
            info.detailList = new ArrayList();
            JSONArray jaDetail = json.getJSONArray(DETAIL);
            for (int i = 0; i < jaDetail.length(); i++) {
                info.detailList.add(Detail.fromJson(jaDetail.getJSONObject(i)));
            }
        }
        return info;

    }

    public static ArrayList listFromJson(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        // Sized to the array length; every element must be a JSON object.
        ArrayList list = new ArrayList(array.length());
        for (int i = 0, count = array.length(); i < count; ++i)
            list.add(fromJson(array.getJSONObject(i)));
        return list;
    }

    /* 开奖号码类型 0默认 1红蓝球 2大乐透类型 */
    private int drawKind() {
        // Checked first, so "daletou" gets kind 2 even if it were also listed in keystrArr.
        if ("daletou".equals(key)) {
            return 2;

        } else {
            // Linear scan over the fixed key list; the first match returns 1.
            for (int i = 0; i < keystrArr.length; i++) {
                if (key.equals(keystrArr[i])) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getIssue() {
        return issue;
    }

    public String getDate() {

        return date;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPageCount() {
        return pageCount;
    }

    /* 获取红球部分的号码 */
    public String getRedText() {
        String redText = "";
        if (TextUtils.isEmpty(result)) {
            redText = "";

        } else {
            // Each kept number is followed by two spaces. For kind 1, "01,02,03,04,05,06,07" gives
            // "01  02  03  04  05  06  " and leaves 07 for getBlueText.
            String[] res = result.split(",");
            int kind = drawKind();
            if (kind == 1) {
                for (int i = 0; i < res.length - 1; i++) {
                    redText = redText + res[i] + "  ";
                }
            } else if (kind == 2) {
                // Kind 2 drops the last two numbers, which getBlueText returns instead.
                for (int i = 0; i < res.length - 2; i++) {
                    redText = redText + res[i] + "  ";
                }
            } else if (kind == 0) {
                // Kind 0 keeps every number, so its blue part is empty.
                for (int i = 0; i < res.length; i++) {
                    redText = redText + res[i] + "  ";
                }
            }
        }
        return redText;
    }

    /**
     * Blue part of result. It is empty for kind 0 or an empty result. For kind 2, "1,2,3,4,5,6,7"
     * yields "6  7".
     */
    public String getBlueText() {
        String blueText = "";
        if (TextUtils.isEmpty(result)) {
            blueText = "";
        } else {
            String[] res = result.split(",");
            int kind = drawKind();
            if (kind == 1) {
                // For kind 1, a result with no comma yields the whole string as the blue text.
                blueText = res[res.length - 1];

            } else if (kind == 2) {
                blueText = res[res.length - 2] + "  " + res[res.length - 1];
            }
        }
        return blueText;
    }

    /**
     * Rebuilds redBalls from getRedText rather than from the JSON red_balls list. Splitting on one
     * space leaves empty pieces between the double-space separators, and the isEmpty check drops
     * them, so "01  02  " gives ["01", "02"].
     */
    public ArrayList parseRedBalls() {
        redBalls = new ArrayList();
        String[] subStringArr;
        String subString = getRedText();
        // A null or empty result, or a red text that is empty, returns an empty list, never null.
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
     * Replaces blueBalls. For kind 2 this gives two entries, in the order getBlueText uses.
     */
    public ArrayList parseBlueBalls() {
        blueBalls = new ArrayList();
        String[] subStringArr;
        String subString = getBlueText();
        if (TextUtils.isEmpty(subString)) {
            return blueBalls;
        }

        // For kind 1 the blue text has no spaces, so this gives one entry.
        subStringArr = subString.split(" ");
        int count = subStringArr.length;
        for (int i = 0; i < count; ++i) {
            subString = subStringArr[i];
            if (!TextUtils.isEmpty(subString))
                blueBalls.add(subString);
        }
        return blueBalls;
    }

    @Override
    public String toString() {
        // Includes keystrArr but leaves out the red and blue ball lists.
        return "Info [province=" + province + ", issue=" + issue + ", date=" + date + ", result=" + result + ", money=" + money
                + ", key=" + key + ", entryCount=" + entryCount + ", pageCount=" + pageCount + ", name=" + name
                + ", detailList=" + detailList + ", keystrArr=" + Arrays.toString(keystrArr) + "]";
    }

}

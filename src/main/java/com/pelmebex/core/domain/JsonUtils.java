package com.pelmebex.core.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Read int from json object.
     * 
     * @param obj
     * @param key
     * @param defaultValue
     *            if key not exists in obj
     * @return value if key exists in obj otherwise defaultValue
     * @throws JSONException
     */
    public static int optInt(JSONObject obj, String key, int defaultValue) throws JSONException {
        // A key that is present but holds a non-numeric value throws instead of returning the
        // default.
        if (obj.has(key)) {
            return obj.getInt(key);
        }
        return defaultValue;
    }

    /**
     * 从json读取字符串
     * 
     * @param obj
     * @param key
     * @return
     * @throws JSONException
     */
    public static String optString(JSONObject obj, String key) throws JSONException {
        return optStringOrDefault(obj, key, null);
    }

    /**
     * The default applies only when the key is absent. A present key always goes through
     * getString.
     */
    public static String optStringOrDefault(JSONObject obj, String key, String defaultStr) throws JSONException {
        String result = defaultStr;
        if (obj.has(key)) {
            if (obj.has(key))
                result = obj.getString(key);
        }
        return result;
    }

    /**
     * 从json读取字符串或者空字符串
     * 
     * @param obj
     * @param key
     * @return
     * @throws JSONException
     */
    public static String optStringOrEmpty(JSONObject obj, String key) throws JSONException {
        return JsonUtils.optStringOrDefault(obj, key, "");
    }

    /**
     * 从json读取字符串列表
     * 
     * @param obj
     * @param key
     * @return
     * @throws JSONException
     */
    public static ArrayList getStringList(JSONObject obj, String key) throws JSONException {
        // Never returns null: a missing key gives an empty list. A present value that is not an
        // array throws.
        ArrayList result;
        if (obj.has(key)) {
            JSONArray jsonArr = obj.getJSONArray(key);
            result = new ArrayList();
            for (int i = 0, count = jsonArr.length(); i < count; ++i) {
                result.add(jsonArr.getString(i));
            }

        } else {
            result = new ArrayList(0);
        }

        return result;
    }
}

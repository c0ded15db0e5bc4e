/*
 * Prize-level record with a level, a count and a money string. It is parsed from JSON by fromJson
 * and passed between components as a Parcelable. writeToParcel writes level, count, money in that
 * order, and DetailCreator must read them back in that same order.
 */
package com.pelmebex.core.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖级详情：等级、注数、奖金
 */
public class Detail implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DetailCreator();

    String level;
    String count;
    String money;

    public static Detail fromJson(JSONObject obj) throws JSONException {
        Detail detail = new Detail();
        detail.level = JsonUtils.optString(obj, "level");
        detail.count = JsonUtils.optString(obj, "count");
        detail.money = JsonUtils.optString(obj, "money");
        return detail;
    }

    /**
     * Returns the level field, the prize tier's name.
     */
    public String getName() {
        return level;
    }

    public String getCount() {
        return count;
    }

    public String getMoney() {
        return money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeString(count);
        dest.writeString(money);
    }
}

/*
 * Plain holder of one lottery's rules, read by the trend and filter code. The five-argument
 * constructor leaves blueMax at 0. The six-argument one fixes both minimums at 1. The
 * seven-argument one uses a single min..max range for both colours and is the only one that sets
 * repeatCount. addCategories appends the chart categories offered for this lottery.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The rules of one lottery, built by TrendManager.buildConfig: red balls are drawn from
 * redMin..redMax, blue balls from blueMin..blueMax.
 */
public class LotteryConfig {
    public String code;
    public String name;
    /**
     * Reds per bet. RedBallSelector sizes every combination, and its ratio and sum ranges, from
     * this value.
     */
    public int redCount;
    public int blueCount;
    public int redMin;
    public int redMax;
    public int blueMin;
    public int blueMax;
    /**
     * Left at 0 by the five- and six-argument constructors.
     */
    public int repeatCount;
    // 1 for ALVEREN, whose blue (special) ball is drawn from the red balls.
    public int variant;
    public int iconRes;
    public ArrayList categories = new ArrayList();

    public LotteryConfig(String code, String name, int redCount, int blueCount, int redMax) {
        this(code, name, redCount, blueCount, redMax, 0);
    }

    public LotteryConfig(String code, String name, int redCount, int blueCount, int redMax, int blueMax) {
        this.code = code;
        this.name = name;
        this.redCount = redCount;
        this.blueCount = blueCount;
        this.redMin = 1;
        this.redMax = redMax;
        this.blueMin = 1;
        this.blueMax = blueMax;
    }

    public LotteryConfig(String code, String name, int redCount, int blueCount, int min, int max,
            int repeatCount) {
        this.code = code;
        this.name = name;
        this.redCount = redCount;
        this.blueCount = blueCount;
        this.redMin = min;
        this.redMax = max;
        this.blueMin = min;
        this.blueMax = max;
        this.repeatCount = repeatCount;
    }

    public void addCategories(TrendCategory... items) {
        Collections.addAll(categories, items);
    }
}

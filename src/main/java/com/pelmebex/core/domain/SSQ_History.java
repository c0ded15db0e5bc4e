/*
 * Holds one draw record in package-private fields. No methods read or set them here.
 */
package com.pelmebex.core.domain;

/**
 * 双色球历史开奖记录
 */
public class SSQ_History {
    String issue;
    String drawDate;
    String redNumbers;
    String blueNumber;
    String salesAmount;
    String poolAmount;
    String firstPrizeCount;
    String firstPrizeAmount;
}

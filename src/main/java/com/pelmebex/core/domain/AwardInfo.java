/*
 * Holds one prize tier as plain data: a numeric level, a title and the prize text, each set and
 * read through its own accessor with no checks.
 */
package com.pelmebex.core.domain;

/**
 * 奖金等级封装类
 * 
 */
public class AwardInfo {
    private int level;// 中奖等级

    private String title;// 标题

    private String prize;// 中奖内容

    /** 获取中奖内容 */
    public String getPrize() {
        return prize;
    }

    /** 设置中奖等级 */
    public void setLevel(int level) {
        this.level = level;
    }

    /** 设置中奖内容 */
    public void setPrize(String prize) {
        this.prize = prize;
    }

    /** 获取中奖等级 */
    public int getLevel() {
        return level;
    }

    /** 设置奖金描述 */
    public void setTitle(String title) {
        this.title = title;
    }

    /** 获取奖金描述 */
    public String getTitle() {
        return title;
    }

}

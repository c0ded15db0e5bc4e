/*
 * Describes a lottery platform by code, display name, two URLs and an enabled flag. getDefault
 * creates one shared instance with fixed values on its first call and returns that same object
 * afterwards. Its fields are public and mutable, so a change made through one caller is seen by
 * every caller.
 */
package com.pelmebex.core.domain;

/**
 * Lottery Platform.
 * 
 */
public class LotteryPlatform {

    public String userCenterUrl;

    public String code;

    public String name;

    public String homeUrl;

    public boolean enabled;

    private static LotteryPlatform instance = null;

    public static LotteryPlatform getDefault() {

        if (instance == null)
            instance = new LotteryPlatform("iletou", "爱乐透", "http://3g.iletou.com/?partnerId=YOUR_PARTNER_ID",
                    "http://3g.iletou.com/myspace.do?partnerId=YOUR_PARTNER_ID", true);
        return instance;
    }

    public LotteryPlatform(String code, String name, String userCenterUrl, String homeUrl, boolean enable) {
        super();
        this.code = code;
        this.name = name;
        this.homeUrl = homeUrl;
        this.userCenterUrl = userCenterUrl;
        this.enabled = enable;
    }

}

/*
 * Constant drawable ids for icons, ball images and backgrounds, used wherever an image resource id
 * is needed. Because numbering follows name order, inserting a name shifts every later value.
 */
package com.pelmebex.core;

/**
 * Drawable ids, with upper half 0x7f02 and the lower half counting up from zero in name order.
 */
public final class DrawableResources {
    /**
     * Name order is plain character order. about is 0, and icon is 0x19 = 25, the 26th name. icon
     * comes after every ic_ name because '_' sorts before 'o'.
     */
    public static final int about = 0x7f020000;
    public static final int alone = 0x7f020001;
    public static final int basketball = 0x7f020002;
    public static final int blue_ball = 0x7f020003;
    public static final int btn_title_bg = 0x7f020004;
    public static final int feature_btn_bg = 0x7f020005;
    public static final int football = 0x7f020006;
    public static final int help = 0x7f020007;
    public static final int history = 0x7f020008;
    public static final int ic_cai = 0x7f020009;
    public static final int ic_caipiaoxuetang = 0x7f02000a;
    public static final int ic_gerenzhongxin = 0x7f02000b;
    public static final int ic_haomatuijian = 0x7f02000c;
    public static final int ic_jiangjinjisuan = 0x7f02000d;
    public static final int ic_kaijiangzhibo = 0x7f02000e;
    public static final int ic_lingcaijin = 0x7f02000f;
    public static final int ic_lishikaijiang = 0x7f020010;
    public static final int ic_manual = 0x7f020011;
    public static final int ic_qingxiang = 0x7f020012;
    public static final int ic_trend_alveren = 0x7f020013;
    public static final int ic_trend_daletou = 0x7f020014;
    public static final int ic_trend_default = 0x7f020015;
    public static final int ic_trend_fucai3d = 0x7f020016;
    public static final int ic_trend_pailiesan = 0x7f020017;
    public static final int ic_trend_ssq = 0x7f020018;
    public static final int icon = 0x7f020019;
    public static final int input_round_bg = 0x7f02001a;
    public static final int jiaoliu = 0x7f02001b;
    public static final int jisuanqi = 0x7f02001c;
    public static final int learn = 0x7f02001d;
    public static final int line = 0x7f02001e;
    public static final int news = 0x7f02001f;
    public static final int nine = 0x7f020020;
    public static final int opinion = 0x7f020021;
    public static final int qizi = 0x7f020022;
    public static final int red_ball = 0x7f020023;
    public static final int share = 0x7f020024;
    /**
     * 0x25 = 37, the last of the 38 ids.
     */
    public static final int tuijian = 0x7f020025;
}

/*
 * Maps each LotteryType to a newly built LotteryConfig and derives simple lookups from that
 * config. The config carries the lottery's code string, display name, numeric counts and ranges,
 * an optional icon, a variant and the trend chart categories offered for it. getDisplayName,
 * getCode, getBallTotal, getNumberRange and getDrawCount each call buildConfig again rather than
 * caching, so the if-else chain in buildConfig is where every one of their values comes from.
 * fromCode maps a few code strings back to types, and isShuangseqiu, isDaletou and isAlveren
 * compare a string against getCode. A lazily created singleton keeps a Context that no code here
 * reads, and small static helpers format numbers and test parity and primality.
 */
package com.pelmebex.common.trend;

import android.content.Context;

import com.pelmebex.core.DrawableResources;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every method except getInstance and the constructor is static, so the lookups need no instance;
 * an instance holds nothing but the Context passed when it was created.
 */
public class TrendManager {

    /**
     * volatile makes the finished object visible to threads that read instance outside the lock,
     * which the unlocked first check in getInstance relies on; without it a thread could see the
     * reference before the constructor's field write is visible.
     */
    private static volatile TrendManager instance;
    /**
     * Assigned once in the constructor and never reassigned here; for the cached singleton it is
     * the Context of whichever caller created it first.
     */
    private Context context;
    /**
     * Static so that every call to getInstance contends on the same lock; it guards only the
     * creation of instance.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * The context argument matters only on the call that creates the instance; once instance is
     * set, later calls return it unchanged and ignore whatever Context they pass, even a different
     * one or null.
     */
    public static TrendManager getInstance(Context context) {
        // Unlocked fast path: once instance is set, callers return without touching the lock.
        if (null == instance) {
            try {
                // The null check is repeated under the lock, so two first callers build one
                // instance.
                lock.lock();
                if (null == instance) instance = new TrendManager(context);
            } finally {
                // Runs in finally so the lock is released even when the constructor throws,
                // leaving instance null so that a later call can try again.
                lock.unlock();
            }
        }

        // After creation every caller gets this same reference.
        return instance;
    }

    /**
     * The constructor is public, so code that calls it directly gets a separate object that
     * getInstance neither returns nor tracks.
     */
    public TrendManager(Context context) {
        this.context = context;
    }

    public static String getCurrentDisplayName() {
        // TrendSettings is read on every call, so the returned name follows any change to the
        // selected type.
        LotteryType type = TrendSettings.getInstance().getLotteryType();
        // If the selected type is UNKNOW, or any type buildConfig has no branch for, buildConfig
        // returns null and getDisplayName throws NullPointerException.
        return getDisplayName(type);
    }

    /**
     * Pads one-digit values to two characters with a leading zero and keeps the sign in front of
     * the padding. Traced cases: 7 gives "07", 0 gives "00", 10 gives "10", 123 gives "123", -3
     * gives "-03" and -12 gives "-12". Values with three or more digits are never cut, so the
     * result has at least two characters but no fixed width.
     */
    public static String formatTwoDigits(int number) {
        // Starting from a String makes each later + a string concatenation evaluated left to
        // right; if the left operand were a char or an int, '0' + number would add the character's
        // code to the number instead of placing a zero digit in front of it.
        String template = "";
        // Ranges are checked from the top down, so each branch can rely on the earlier tests
        // having failed; 10 and above need no padding.
        if (number >= 10) {
            template = template + number;
        } else if (number > 0) {
            // Only 1 to 9 reach here, since 10 and up were taken by the branch above.
            template = template + '0' + number;
        }
        else if (number == 0) {
            // Zero needs its own branch, because the branch above requires number > 0 and the
            // negative branch below requires number < 0.
            template = "00";
        }
        else if (number < 0 && number > -10) {
            // Here number is between -9 and -1, so -number is 1 to 9 and the minus sign is written
            // by hand before the zero; for -3 this appends "-", then "0", then "3".
            template = template + '-' + '0' + -number;
        }
        else {
            // Values of -10 and below keep Integer's own text with its minus sign, for example -45
            // gives "-45"; Integer.MIN_VALUE also lands here and is printed in full.
            template = template + number;
        }

        return template;
    }

    /**
     * Builds a new LotteryConfig on every call, choosing constructor arguments, icon, variant and
     * chart categories per type in one if-else chain. It returns null for UNKNOW and for any type
     * that matches no branch, so every caller that dereferences the result needs a type this chain
     * handles. Each branch uses a LotteryConfig constructor that takes the code string and display
     * name followed by three, four or five numbers; the helpers below read the fields redCount,
     * blueCount, repeatCount, redMax, blueMin and blueMax.
     */
    public static LotteryConfig buildConfig(LotteryType type) {
        LotteryConfig config = null;
        // All eleven categories are created on every call, before the type test and even for
        // UNKNOW; because they are new objects each time, no two calls to buildConfig share a
        // category instance, and since only one branch runs, each category goes into at most one
        // config.
        TrendCategory winNumCategory = new TrendCategory(
                TrendChartType.WINNUMDISTRIBUTION, "基本分布");
        TrendCategory oddeveCategory = new TrendCategory(
                TrendChartType.ODDEVEN, "奇偶分布");
        TrendCategory primePayCategory = new TrendCategory(
                TrendChartType.PRIMEPAY, "质合分布");
        TrendCategory numNSynthesizeCategory = new TrendCategory(
                TrendChartType.NUM_N_SYNTHESIZE, "第N位综合");
        TrendCategory redAcCategory = new TrendCategory(
                TrendChartType.RED_AC, "红球AC值");
        TrendCategory redAndSynthesizeCategory = new TrendCategory(
                TrendChartType.RED_AND_SYNTHESIZE, "和值综合");
        TrendCategory num012Category = new TrendCategory(
                TrendChartType.NUM012, "012路");
        TrendCategory blueSynthesizeCategory = new TrendCategory(
                TrendChartType.BLUE_SYNTHESIZE, "蓝号综合");

        TrendCategory redSpanSynthesizeCategory = new TrendCategory(
                TrendChartType.SPAN_SYNTHESIZE, "跨度综合");
        TrendCategory redThreeRegionCategory = new TrendCategory(
                TrendChartType.RED_THREE_REGION, "三区分布");
        TrendCategory redJMSHTCategory = new TrendCategory(
                TrendChartType.RED_JMSHT, "五行分布");

        // UNKNOW is tested before any config is made and returns null at once, while other
        // unhandled types reach the end with config still null.
        if (type == LotteryType.UNKNOW) {
            return null;
        }

        else if (type == LotteryType.SHUANGSEQIU) {
            // The code strings given here must match the literals in fromCode, because
            // isShuangseqiu, isDaletou and isAlveren compare against getCode while fromCode
            // compares against its own copies. Renaming one side alone makes the two disagree.
            config = new LotteryConfig("shuangseqiu", "双色球",6, 1, 33, 16);
            // iconRes is assigned only for SHUANGSEQIU, FUCAI3D, ALVEREN, DALETOU and PAILIE3;
            // every other type keeps the value its LotteryConfig starts with.
            config.iconRes = DrawableResources.ic_trend_ssq;

            // SHUANGSEQIU is the only type that adds redThreeRegionCategory and redJMSHTCategory,
            // which gives it all eleven categories built above.
            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    blueSynthesizeCategory, redSpanSynthesizeCategory,
                    redThreeRegionCategory, redJMSHTCategory
                    );
        }

        // 福彩3D
        else if (type == LotteryType.FUCAI3D) {
            // FUCAI3D and XIN3D pass the same numbers and the same eight categories; they differ
            // only in code, name and the icon that FUCAI3D alone sets.
            config = new LotteryConfig("fucai3d", "福彩3D",3, 0, 0, 9, 3);
            config.iconRes = DrawableResources.ic_trend_fucai3d;

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        } else if (type == LotteryType.XIN3D) {
            // The code "xin3d" is not among the strings fromCode recognizes, so passing it to
            // fromCode returns SHUANGSEQIU.
            config = new LotteryConfig("xin3d", "新3D", 3, 0, 0, 9, 3);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 七乐彩
        else if (type == LotteryType.ALVEREN) {
            config = new LotteryConfig("alveren", "七乐彩", 7, 1, 30, 30);
            config.iconRes = DrawableResources.ic_trend_alveren;

            // ALVEREN is the only type that sets variant here. All other configs keep the
            // constructor's value.
            config.variant = 1;
            config.addCategories(winNumCategory,
                    oddeveCategory,
                    primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 大乐透
        else if (type == LotteryType.DALETOU) {
            // DALETOU and SHUANGSEQIU are the only two types that add blueSynthesizeCategory;
            // DALETOU leaves out the region and JMSHT categories, giving nine.
            config = new LotteryConfig("daletou","大乐透", 5, 2, 35, 12);
            config.iconRes = DrawableResources.ic_trend_daletou;

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category, blueSynthesizeCategory,
                    redSpanSynthesizeCategory
            );
        }

        // 七星彩
        else if (type == LotteryType.QIXINGCAI) {
            // QIXINGCAI, JIANGSUTICAI7WEISHU and YANZHAOFENGPAILIE7 all pass 7, 0, 0, 9, 7; only
            // code and name tell them apart.
            config = new LotteryConfig("n7xingcai", "七星彩", 7, 0, 0, 9, 7);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }
        // 排列三
        else if (type == LotteryType.PAILIE3) {
            config = new LotteryConfig("pailie3", "排列三", 3, 0, 0, 9, 3);
            config.iconRes = DrawableResources.ic_trend_pailiesan;

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 排列五
        else if (type == LotteryType.PAILIE5) {
            // PAILIE5 and YANZHAOFENGPAILIE5 receive the same numbers, but fromCode recognizes
            // only "pailie5", so the Hebei code maps back to SHUANGSEQIU rather than to either
            // five-digit type.
            config = new LotteryConfig("pailie5", "排列五", 5, 0, 0, 9, 5);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 14场胜负彩
        else if (type == LotteryType.SHENGFUCAI) {
            // Several types are built with all-zero numeric arguments. getDrawCount gives 0 for
            // them, since their redCount is zero.
            config = new LotteryConfig("n14changshengfucai", "14场胜负彩", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 任选9场
        else if (type == LotteryType.RENXUANJIU) {
            config = new LotteryConfig("renxuan9chang", "任选9场", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 四场进球彩
        else if (type == LotteryType.SICHANGJINQIU) {
            config = new LotteryConfig("n4changjinqiucai", "四场进球", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 6场半全场
        else if (type == LotteryType.LIUCHANGBAN) {
            config = new LotteryConfig("n6changbanquanchang", "6场半全场", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 华东福彩15选5
        else if (type == LotteryType.FUCAI15XUAN5) {
            // First branch to use the five-argument constructor, which takes three numbers after
            // code and name; "huadong_fucai15x5" is also the last of the eight codes fromCode
            // recognizes.
            config = new LotteryConfig("huadong_fucai15x5", "华东福彩15选5", 5, 0, 15);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 东方6+1
        else if (type == LotteryType.DONGFANG6JIA1) {
            // Same numbers as ZHEJIANGTICAI6JIA1 and HEILONGJIANG6JIA1; only code and name differ.
            config = new LotteryConfig("huadong_dongfang6jia1", "东方6+1", 6, 1, 0, 9, 6);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 北京体彩33选7
        else if (type == LotteryType.BEIJINGTICAI33XUAN7) {
            config = new LotteryConfig("beijing_ticai33x7", "北京体彩33选7", 7, 0, 33);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 福彩天天彩选4
        else if (type == LotteryType.SHANGHAITIANTIANCAIXUAN4) {
            config = new LotteryConfig("shanghai_fucaitiantiancaixuan4", "福彩天天彩选4", 4, 0, 0, 9, 4);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 江苏体彩7位数
        else if (type == LotteryType.JIANGSUTICAI7WEISHU) {
            config = new LotteryConfig("jiangsu_ticai7weishu", "江苏体彩7位数", 7, 0, 0, 9, 7);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 浙江体彩6加1
        else if (type == LotteryType.ZHEJIANGTICAI6JIA1) {
            config = new LotteryConfig("zhejiang_ticai6jia1", "浙江体彩6加1", 6, 1, 0, 9, 6);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 浙江体彩20选5
        else if (type == LotteryType.ZHEJIANG20XUAN5) {
            config = new LotteryConfig("zhejiang_ticai20x5", "浙江体彩20选5", 5, 0, 20);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 福建36选7
        else if (type == LotteryType.FUJIAN36XUAN7) {
            config = new LotteryConfig("fujian_fujian36x7", "福建36选7", 7, 1, 36, 36);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 福建体彩22选5
        else if (type == LotteryType.FUJIAN22XUAN5) {
            config = new LotteryConfig("fujian_ticai22x5", "福建体彩22选5", 5, 0, 22);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 福建体彩31选7
        else if (type == LotteryType.FUJIAN31XUAN7) {
            config = new LotteryConfig("fujian_ticai31x7", "福建体彩31选7", 7, 1, 31, 31);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 广东福彩36选7
        else if (type == LotteryType.GUANGDONG36XUAN7) {
            config = new LotteryConfig("guangdong_fucai36x7", "广东福彩36选7", 6, 1, 36, 36);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 广东福彩26选5
        else if (type == LotteryType.GUNAGDONG26XUAN5) {
            config = new LotteryConfig("guangdong_fucai26x5", "广东福彩26选5", 5, 0, 26);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 南粤风采好彩1
        else if (type == LotteryType.GUANGDONGHAOCAI1) {
            // GUANGDONGHAOCAI1 is the only type that leaves out redSpanSynthesizeCategory, so it
            // gets seven categories.
            config = new LotteryConfig("guangdong_nanyuefengcaihaocai1", "南粤风采好彩1", 4, 0, 36);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category);
        }

        // 深圳风采
        else if (type == LotteryType.SHENZHENFENGCAI) {
            config = new LotteryConfig("shenzhen_shenzhenfengcai", "深圳风采", 8, 0, 35);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 广西福彩快乐双彩
        else if (type == LotteryType.GUANGXISHUANGCAI) {
            config = new LotteryConfig("guangxifucaikuaileshuangcai", "广西福彩快乐双彩", 6, 1, 24, 24);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 黑龙江体彩6+1
        else if (type == LotteryType.HEILONGJIANG6JIA1) {
            config = new LotteryConfig("heilongjiang_ticai6jia1", "黑龙江体彩6+1", 6, 1, 0, 9, 6);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 黑龙江福彩22选5
        else if (type == LotteryType.HEILONGJIANG22XUAN5) {
            config = new LotteryConfig("heilongjiang_fucai22x5", "福彩22选5", 5, 0, 22);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 黑龙江P62
        else if (type == LotteryType.HEILONGJIANGP62) {
            // Built with the same arguments as the other 6+1 branches; only the two field writes
            // that follow make its config differ from theirs.
            config = new LotteryConfig("heilongjiang_fucaip62", "黑龙江P62", 6, 1, 0, 9, 6);
            // These overrides run after construction and replace whatever the constructor set.
            // getDrawCount reads them only when repeatCount is positive, and in that case it
            // yields 2.
            config.blueMin = 0;
            config.blueMax = 1;

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 黑龙江36选7
        else if (type == LotteryType.HEILONGJIANG36XUAN7) {
            config = new LotteryConfig("heilongjiang_fucai36x7", "黑龙江36选7", 7, 1, 36, 36);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 辽宁35选7
        else if (type == LotteryType.LIAONING35XUAN7) {
            config = new LotteryConfig("liaoning_fucai35x7", "辽宁35选7", 7, 1, 35, 35);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 燕赵风采20选5
        else if (type == LotteryType.YANZHAOFENG20XUAN5) {
            config = new LotteryConfig("hebei_yanzhaofengcai20x5", "燕赵风采20选5", 5, 0, 20);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 燕赵风采排列7
        else if (type == LotteryType.YANZHAOFENGPAILIE7) {
            config = new LotteryConfig("hebei_yanzhaofengcaipailie7", "燕赵风采排列7", 7, 0, 0, 9, 7);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 燕赵风采排列5
        else if (type == LotteryType.YANZHAOFENGPAILIE5) {
            // Five digits 0..9, as 排列五.
            config = new LotteryConfig("hebei_yanzhaofengcaipailie5", "燕赵风采排列5", 5, 0, 0, 9, 5);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 燕赵风采好运彩2
        else if (type == LotteryType.YANZHAOFENGHAOYUNCAI2) {
            // The all-zero types still receive the same eight categories as the numbered ones; no
            // branch in this chain drops categories because its numbers are zero.
            config = new LotteryConfig("hebei_yanzhaofengcaihaoyuncai2", "燕赵风采好运彩2", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 燕赵风采好运彩3
        else if (type == LotteryType.YANZHAOFENGHAOYUNCAI3) {
            config = new LotteryConfig("hebei_yanzhaofengcaihaoyuncai3", "燕赵风采好运彩3", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        /*河南*/
        else if (type == LotteryType.ZHONGYUANFENG22XUAN5) {
            // ZHONGYUANFENG22XUAN5, CHUTIANFENG22XUAN5, YUNNANTIANTIANLE, FUJIAN22XUAN5 and
            // HEILONGJIANG22XUAN5 all pass 5, 0, 22; only code and name differ.
            config = new LotteryConfig("henan_zhongyuanfengcai22x5", "中原风采22选5", 5, 0, 22);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        /*湖北*/
        else if (type == LotteryType.CHUTIANFENG22XUAN5) {
            config = new LotteryConfig("hubei_chutianfengcai22x5", "楚天风采22选5", 5, 0, 22);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        /*山东*/
        else if (type == LotteryType.QILUFENG23XUAN5) {
            config = new LotteryConfig("shandong_qilufengcai23x5", "齐鲁风采23选5", 5, 0, 23);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        /*云贵川*/
        else if (type == LotteryType.YUNNANTIANTIANLE) {
            config = new LotteryConfig("yunguichuantiantianle", "云贵川天天乐", 5, 0, 22);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 新疆风采25选7
        else if (type == LotteryType.XINJIANG25XUAN7) {
            config = new LotteryConfig("xinjiang_xinjiangfengcai25x7", "新疆风采25选7", 7, 1, 25, 25);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 新疆风采35选7
        else if (type == LotteryType.XINJIANG35XUAN7) {
            config = new LotteryConfig("xinjiang_xinjiangfengcai35x7", "新疆风采35选7", 7, 1, 35, 35);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 新疆风采18选7
        else if (type == LotteryType.XINJIANG18XUAN7) {
            config = new LotteryConfig("xinjiang_xinjiangfengcai18x7", "新疆风采18选7", 7, 0, 18);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 安徽福彩25选5
        else if (type == LotteryType.ANHUI25XUAN5) {
            config = new LotteryConfig("anhui_fucai25x5", "安徽福彩25选5", 5, 0, 25);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 海南4+1
        else if (type == LotteryType.HAINAN4JIA1) {
            config = new LotteryConfig("hainan_hainan4jia1", "海南4+1", 4, 1, 0, 9, 4);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 重庆时时彩
        else if (type == LotteryType.CHONGQINGSHISHICAI) {
            // CHONGQINGSHISHICAI and JIANGXISHISHILE pass the same 5, 0, 0, 9, 5 as PAILIE5.
            config = new LotteryConfig("chongqing_shishicai", "重庆时时彩", 5, 0, 0, 9, 5);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 重庆11选5
        else if (type == LotteryType.CHONGQING11XUAN5) {
            // The 11选5 branches (CHONGQING11XUAN5, SHANGHAI11XUAN5, JIANGXI11XUAN5, CAI11YUNDUOJIN
            // and GUANGDONG11XUAN5) all pass 5, 0, 11; only code and name separate them.
            config = new LotteryConfig("chongqing_chongqing11x5", "重庆11选5", 5, 0, 11);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 重庆幸运农场
        else if (type == LotteryType.CHONGQINGNONGCHANG) {
            config = new LotteryConfig("chongqing_xingyunnongchang", "重庆幸运农场", 5, 0, 20);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 上海时时乐
        else if (type == LotteryType.SHANGHAISHISHILE) {
            config = new LotteryConfig("shanghai_shishile", "上海时时乐", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 上海11选5
        else if (type == LotteryType.SHANGHAI11XUAN5) {
            config = new LotteryConfig("shanghai_n11x5", "上海11选5", 5, 0, 11);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 江西11选5
        else if (type == LotteryType.JIANGXI11XUAN5) {
            config = new LotteryConfig("jiangxi_n11x5", "江西11选5", 5, 0, 11);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 江西时时彩
        else if (type == LotteryType.JIANGXISHISHILE) {
            config = new LotteryConfig("jiangxi_shishicai", "江西时时彩", 5, 0, 0, 9, 5);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 山东11运夺金
        else if (type == LotteryType.CAI11YUNDUOJIN) {
            config = new LotteryConfig("shandong_11yunduojin", "十一运夺金", 5, 0, 11);

            config.addCategories(winNumCategory,
                    oddeveCategory,
                    primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 山东群英会
        else if (type == LotteryType.SHANDONGQUNYINGHUI) {
            config = new LotteryConfig("shandong_shandongqunyinghui", "山东群英会", 5, 0, 20);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 山东快乐扑克3
        else if (type == LotteryType.KUAILEPUKE3) {
            config = new LotteryConfig("shandong_kuailepuke3", "快乐扑克3", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 北京快乐8
        else if (type == LotteryType.KUAILE8) {
            config = new LotteryConfig("beijing_kuaile8", "快乐8", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory,
                    primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 北京pk拾
        else if (type == LotteryType.PK10) {
            config = new LotteryConfig("beijing_pkshi", "PK拾", 0, 0, 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 山西泳坛夺金
        else if (type == LotteryType.YONGTANDUOJIN) {
            // YONGTANDUOJIN and the four 快3 branches are the only seven-argument calls whose third
            // number is 1 rather than 0.
            config = new LotteryConfig("shanxi_yongtanduojin", "泳坛夺金", 4, 0, 1, 8, 4);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 广东11选5
        else if (type == LotteryType.GUANGDONG11XUAN5) {
            config = new LotteryConfig("guangdong_n11x5", "广东11选5", 5, 0, 11);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory, num012Category,
                    redSpanSynthesizeCategory);
        }

        // 广东快乐十分
        else if (type == LotteryType.GUANGDONGKUAILESHIFEN) {
            config = new LotteryConfig("guangdong_kuaileshifen", "广东快乐十分", 8, 0, 20);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 广西快乐十分
        else if (type == LotteryType.GUANGXIKUAILESHIFEN) {
            config = new LotteryConfig("guangxi_kuaileshifen", "广西快乐十分", 5, 0, 21);

            config.addCategories(winNumCategory, oddeveCategory,
                    primePayCategory, numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 湖南快乐十分
        else if (type == LotteryType.HUNANKUAILESHIFEN) {
            config = new LotteryConfig("hunan_kuaileshifen", "湖南快乐十分", 8, 0, 20);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory, redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 湖南幸运赛车
        else if (type == LotteryType.HUNANXINGYUNSAICHE) {
            // HUNANXINGYUNSAICHE is the only branch that uses the five-argument form with all
            // three numbers zero; the other all-zero types use the seven-argument form.
            config = new LotteryConfig("hunan_xingyunsaiche", "湖南幸运赛车", 0, 0, 0);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 海南8选3
        else if (type == LotteryType.HAINAN8XUAN3) {
            config = new LotteryConfig("hunan_n8x3", "海南8选3", 3, 0, 8);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 广西快3
        else if (type == LotteryType.GUANGXIKUAI3) {
            // GUANGXIKUAI3, JILINXINKUAI3, JIANGSULAOKUAI3 and ANHUILEKUAI3 get identical numbers
            // and categories; only code and name tell them apart.
            config = new LotteryConfig("guangxi_kuai3", "广西快3", 3, 0, 1, 6, 3);

            config.addCategories(winNumCategory, oddeveCategory, primePayCategory,
                    numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 吉林新快3
        else if (type == LotteryType.JILINXINKUAI3) {
            config = new LotteryConfig("jilin_xinkuai3", "吉林新快3", 3, 0, 1, 6, 3);

            config.addCategories(winNumCategory, oddeveCategory,
                    primePayCategory, numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 江苏老快3
        else if (type == LotteryType.JIANGSULAOKUAI3) {
            config = new LotteryConfig("jiangsu_laokuai3", "江苏老快3", 3, 0, 1, 6, 3);

            config.addCategories(winNumCategory, oddeveCategory,
                    primePayCategory, numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // 安徽乐快三
        else if (type == LotteryType.ANHUILEKUAI3) {
            config = new LotteryConfig("anhui_lekuai3", "安徽乐快3", 3, 0, 1, 6, 3);

            config.addCategories(winNumCategory, oddeveCategory,
                    primePayCategory, numNSynthesizeCategory,
                    redAcCategory,
                    redAndSynthesizeCategory,
                    num012Category,
                    redSpanSynthesizeCategory);
        }

        // Reached from every branch that built a config, and also by any type no branch matches,
        // in which case config is still null.
        return config;
    }

    /**
     * Rebuilds the whole config just to read its name, and throws NullPointerException for UNKNOW
     * or an unhandled type because buildConfig returns null for them.
     */
    public static String getDisplayName(LotteryType type) {
        return buildConfig(type).name;
    }

    /**
     * The returned string is what isShuangseqiu, isDaletou and isAlveren compare against.
     */
    public static String getCode(LotteryType type) {
        // Like getDisplayName, this dereferences buildConfig's result directly, so it throws for
        // any type buildConfig returns null for.
        return buildConfig(type).code;
    }

    /**
     * Adds a constant 2 to the two counts from the config. For example, redCount 6 with
     * blueCount 1 gives 9.
     */
    public static int getBallTotal(LotteryType type) {
        // Null for UNKNOW or an unhandled type, which makes the field reads below throw
        // NullPointerException.
        LotteryConfig config = buildConfig(type);

        // For a type whose two counts are zero the result is just the constant, 2.
        return config.redCount + 2 + config.blueCount;
    }

    // 有自定义范围时取自定义范围，否则取每期号码个数
    public static int getNumberRange(LotteryType type) {
        // Rebuilds the config on each call; UNKNOW or an unhandled type throws
        // NullPointerException at the repeatCount read below.
        LotteryConfig config = buildConfig(type);

        // Only a strictly positive repeatCount counts. A zero or negative value falls back to
        // redCount.
        if (config.repeatCount > 0) {
            return config.repeatCount;
        } else {
            return config.redCount;
        }
    }

    /**
     * Returns 11 for SHUANGSEQIU. For other types it returns the size of the inclusive blue range
     * when repeatCount is positive, and otherwise redMax divided by redCount using integer
     * division. For example, redMax 35 with redCount 5 gives 7, and redMax 20 with redCount 8
     * gives 2 because the 0.5 is dropped. UNKNOW or any type buildConfig does not handle throws
     * NullPointerException.
     */
    public static int getDrawCount(LotteryType type) {
        if (type == LotteryType.SHUANGSEQIU) {
            // SHUANGSEQIU returns this fixed value without building a config, so its repeatCount,
            // blueMin, blueMax, redMax and redCount never affect the draw count.
            return 11;
        }
        else {
            // Null for UNKNOW or an unhandled type, so the repeatCount read that follows throws
            // NullPointerException.
            LotteryConfig config = buildConfig(type);

            if (config.repeatCount > 0) {
                // The range is inclusive at both ends. For example, blueMin 0 and blueMax 9
                // give 10.
                return config.blueMax - config.blueMin + 1;
            } else {
                // 默认所有的球都按 一排球的个数 平分取样; types without numbers give 0.
                return config.redCount > 0 ? config.redMax / config.redCount : 0;
            }
        }
    }

    /**
     * Recognizes exactly eight code strings and returns SHUANGSEQIU for anything else, so from the
     * result alone an unknown code cannot be told apart from "shuangseqiu". Codes that buildConfig
     * gives to other types, such as "xin3d" or "beijing_kuaile8", also come back as SHUANGSEQIU,
     * so fromCode(getCode(t)) equals t only for the eight listed types. lot must not be null,
     * since lot.equals is called on it first.
     */
    public static LotteryType fromCode(String lot) {
        // The chained ternaries test in order and stop at the first equal string; equals is
        // case-sensitive, so "Daletou" falls through to the SHUANGSEQIU default.
        return lot.equals("shuangseqiu") ? LotteryType.SHUANGSEQIU
                : lot.equals("daletou") ? LotteryType.DALETOU
                : lot.equals("alveren") ? LotteryType.ALVEREN
                : lot.equals("n7xingcai") ? LotteryType.QIXINGCAI
                : lot.equals("fucai3d") ? LotteryType.FUCAI3D
                : lot.equals("pailie3") ? LotteryType.PAILIE3
                : lot.equals("pailie5") ? LotteryType.PAILIE5
                : lot.equals("huadong_fucai15x5") ? LotteryType.FUCAI15XUAN5
                : LotteryType.SHUANGSEQIU;
    }

    /**
     * Builds the SHUANGSEQIU config on every call to read its code; lot must be non-null because
     * equals is called on it, and the match is exact and case-sensitive.
     */
    public static boolean isShuangseqiu(String lot) {
        return lot.equals(getCode(LotteryType.SHUANGSEQIU));
    }

    /**
     * Same contract as isShuangseqiu, compared against the DALETOU code "daletou"; the config is
     * rebuilt on each call.
     */
    public static boolean isDaletou(String lot) {
        return lot.equals(getCode(LotteryType.DALETOU));
    }

    /**
     * Same contract as isShuangseqiu, checked against the ALVEREN code.
     */
    public static boolean isAlveren(String lot) {
        return lot.equals(getCode(LotteryType.ALVEREN));
    }

    //判断是否为质数
    public static boolean isPrime(int num) {
        // Works on the absolute value, so -7 is tested as 7 and gives true.
        if (num < 0) {
            num = -num;
        }
        // Trial division by each i from 2 while i*i <= num, since a composite number always has a
        // divisor no larger than its square root. For 9, 2 does not divide and 3 does, giving
        // false. For 7, 2 does not divide, then 3*3 = 9 > 7 ends the loop, giving true. For 0 and
        // 1 the loop never runs, so both return true.
        for(int i = 2;(i*i)<=num; i++) {
            if (0 == num % i) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests whether the absolute value of n is odd, so 3 and -3 both give true, while 0 and -4
     * give false.
     */
    public static boolean isOdd(int n) {
        // Java's % keeps the sign of the dividend, so -3 % 2 is -1 and would fail the == 1 test
        // without this negation. Integer.MIN_VALUE stays negative after negation, but it is even,
        // its remainder is 0, and the result is false.
        if (n < 0) {
            n = -n;
        }
        return (n % 2) == 1;
    }

}

/*
 * Holds one process-wide set of trend chart options behind a lazily created singleton, which
 * callers reach through getInstance and then read or change with getters and setters. Base text,
 * cell and chart sizes are multiplied by a clamped scale ratio to give integer sizes on demand, so
 * the stored ratio alone drives all four scaled sizes. The issue count is lowered to the maximum
 * when a smaller maximum is set. Public flag fields decide which option rows a settings panel
 * reveals, and public key strings name the preference entries that panel writes options under.
 */
package com.pelmebex.common.trend;

import android.graphics.Color;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TrendSettings {
    /**
     * Guards only the first creation; once instance is set, callers skip the lock entirely.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * Volatile so a thread that sees it non-null outside the lock also sees a fully built object.
     */
    private static volatile TrendSettings instance;

    /**
     * Returns the shared settings, creating them on the first call; instance is assigned only
     * here, so later calls return the same object without locking.
     */
    public static TrendSettings getInstance() {
        if(instance == null) {
            try {
                lock.lock();
                // Checked again under the lock, so two first callers share one object.
                if(instance == null) instance = new TrendSettings();
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    /**
     * Rows of chart history to show; 100 until set, and also the starting value of maxIssueAmount
     * because fields initialise in declaration order.
     */
    private int issueAmount = 100;
    /**
     * Upper bound the panel applies when a count button is pressed; setIssueAmount on its own does
     * not check against it.
     */
    private int maxIssueAmount = issueAmount;
    private float scaleRatio = 0.5f;//缩放比例
    private int baseTextSize = 22;//基准文字大小
    private int gridColor = Color.GRAY;//分割线颜色
    private int baseCellWidth = 60;//单元格宽度
    private int baseCellHeight = 60;//单元格高度
    private int baseChartHeight = 120;//折线图高
    public int issueColumnWidth = 0;
    public int dateColumnWidth = 0;
    public int chartStyle = 1;

    private boolean showMissData = false;//是否显示遗漏线
    private boolean showMissDataPillar = true;//是否显示遗漏柱
    private boolean showLayer = true;//是否显示奇偶分层
    private boolean showBrokenLine = true;//是否有折线
    private boolean showDate= false;//是否有日期列

    private boolean showOutframe = true;
    private boolean showGridLine = true;//是否有分割线
    private boolean pinHeader = true;//是否固定表头
    private boolean pinIssueBlock = true;//是否固定期号行
    private boolean needScale = true;//是否可缩放
    private boolean reverse = false;//是否反转图表
    private boolean showRegion = true;//是否显示分区
    private boolean showTitleBar = false;//是否显示横屏标题栏
    private boolean showNumsBar = true;//是否显示选号栏

    /**
     * Defaults used until setLotteryType and setChartType are called; the popup reads the chart
     * type to decide whether the numbers-bar row appears.
     */
    private LotteryType lotteryType = LotteryType.SHUANGSEQIU;
    private TrendChartType chartType = TrendChartType.WINNUMDISTRIBUTION;
    public boolean showBorder = false;
    public boolean issueLayoutVisible = true;//是否显示期数
    public boolean dateLayoutVisible = true;//是否显示出号日期
    public boolean missDataLayoutVisible = true;//是否显示遗漏线
    public boolean scaleLayoutVisible = true;//字号尺寸是否显示
    public boolean missDataPillarLayoutVisible = true;//是否显示遗漏注图
    public boolean gridLineLayoutVisible = true;//是否显示格线
    public boolean layerLayoutVisible = true;//是否显示奇偶分层
    public boolean reverseLayoutVisible = true;//是否显示顺逆序
    public boolean pinHeaderLayoutVisible = true;//是否固定表头
    public boolean pinIssueLayoutVisible = true;//是否固定期号
    public boolean scaleableLayoutVisible = true;//是否允许双指放缩
    public boolean showRegionLayoutVisible = true;//是否显示预测分区
    public boolean brokenLineLayoutVisible = true;//是否显示折线
    public boolean numsBarLayoutVisible = true;//是否显示数字条

    /**
     * Preference key strings; the popup's click handler writes changed options under these keys,
     * the count as an int, the scale ratio as a float and the flags as booleans.
     */
    public String issueAmountKey = "trend_set_key_issue_amount";
    public String showMissDataKey = "trend_set_key_isneed_show_missdata";
    public String showPillarKey = "trend_set_key_isneed_show_pillar";
    public String showLayerKey = "trend_set_key_isneed_show_layer";
    public String showBrokenLineKey = "trend_set_key_isneed_show_brokenline";
    public String showDateKey = "trend_set_key_isneed_show_date";
    public String showOutframeKey = "trend_set_key_isneed_show_outframe";
    public String showGridLineKey = "trend_set_key_isneed_show_gridline";
    public String pinHeaderKey = "trend_set_key_isneed_pin_header";
    public String pinIssueBlockKey = "trend_set_key_isneed_pin_issueblock";
    public String scaleRatioKey = "trend_set_key_scale_ratio";
    public String needScaleKey = "trend_set_key_need_scale";
    public String reverseKey = "trend_set_key_isreverse";
    public String showRegionKey = "trend_set_key_isneed_show_region";
    public String showTitleBarKey = "trend_set_key_isneed_show_titlebar";
    public String showNumsBarKey = "trend_set_key_isneed_show_numsbar";

    /**
     * Examples of the clamp: 0.1 becomes 0.2, 3.0 becomes 2.25, 1.25 is kept. The popup compares
     * the stored value with 0.5, 1.25 and 2.25 by equality, which works because those values pass
     * through unchanged.
     */
    public void setScaleRatio(float scaleRatio) {
        //强制放缩比例在指定区间内
        if (scaleRatio <= 0.2f) {//最小
            scaleRatio = 0.2f;
        } else if (scaleRatio >= 2.25f) {//最大
            scaleRatio = 2.25f;
        }
        this.scaleRatio = scaleRatio;
    }

    public void setIssueAmount(int issueAmount) {
        this.issueAmount = issueAmount;
    }

    public void setLotteryType(LotteryType lotteryType) {
        this.lotteryType = lotteryType;
    }

    public void setChartType(TrendChartType chartType) {
        this.chartType = chartType;
    }

    public void setShowMissData(boolean showMissData) {
        this.showMissData = showMissData;
    }

    public LotteryType getLotteryType() {
        return lotteryType;
    }

    /**
     * Lowers the current count when it exceeds the new maximum, e.g. count 200 with maximum 150
     * becomes 150; raising the maximum never raises the count.
     */
    public void setMaxIssueAmount(int maxIssueAmount) {
        this.maxIssueAmount = maxIssueAmount;
        if(issueAmount > this.maxIssueAmount) {
            issueAmount = this.maxIssueAmount;
        }
    }

    public void setShowMissDataPillar(boolean showMissDataPillar) {
        this.showMissDataPillar = showMissDataPillar;
    }

    public int getIssueAmount() {
        return issueAmount;
    }

    public void setShowLayer(boolean showLayer) {
        this.showLayer = showLayer;
    }

    public int getMaxIssueAmount() {
        return maxIssueAmount;
    }

    public void setShowBrokenLine(boolean showBrokenLine) {
        this.showBrokenLine = showBrokenLine;
    }

    public void setReverse(boolean isReverse) {
        this.reverse = isReverse;
    }

    public boolean isShowMissData() {
        return showMissData;
    }

    public void setPinHeader(boolean pinHeader) {
        this.pinHeader = pinHeader;
    }

    public boolean isShowMissDataPillar() {
        return showMissDataPillar;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean isShowLayer() {
        return showLayer;
    }

    public void setShowOutframe(boolean showOutframe) {
        this.showOutframe = showOutframe;
    }

    public boolean isShowBrokenLine() {
        return showBrokenLine;
    }

    public void setShowGridLine(boolean showGridLine) {
        this.showGridLine = showGridLine;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setShowRegion(boolean showRegion) {
        this.showRegion = showRegion;
    }

    public boolean isPinHeader() {
        return pinHeader;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setNeedScale(boolean needScale) {
        this.needScale = needScale;
    }

    public boolean isShowOutframe() {
        return showOutframe;
    }

    public void setPinIssueBlock(boolean pinIssueBlock) {
        this.pinIssueBlock = pinIssueBlock;
    }

    public boolean isShowGridLine() {
        return showGridLine;
    }

    public void setShowNumsBar(boolean showNumsBar) {
        this.showNumsBar = showNumsBar;
    }

    public boolean isShowRegion() {
        return showRegion;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    /**
     * Scaled sizes truncate toward zero after multiplying: text 22 x 1.25 = 27.5 gives 27, cell 60
     * x 1.25 = 75, chart 120 x 2.25 = 270, and text at the 0.2 floor gives 4.
     */
    public int getScaledTextSize() {
        return (int)(baseTextSize * scaleRatio);
    }

    public int getScaledCellWidth() {
        return (int)(baseCellWidth * scaleRatio);
    }

    public int getScaledCellHeight() {
        return (int)(baseCellHeight * scaleRatio);
    }

    public int getScaledChartHeight() {
        return (int)(baseChartHeight * scaleRatio);
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public boolean isNeedScale() {
        return needScale;
    }

    /**
     * Returns true unconditionally; no setting changes it.
     */
    public boolean isSupported() {
        return true;
    }

    public TrendChartType getChartType() {
        return chartType;
    }

    public boolean isPinIssueBlock() {
        return pinIssueBlock;
    }

    public boolean isShowNumsBar() {
        return showNumsBar;
    }
}

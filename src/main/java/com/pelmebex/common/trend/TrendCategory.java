/*
 * Pairs a chart type with the label shown for it in a lottery's category list.
 */
package com.pelmebex.common.trend;

public class TrendCategory {
    public TrendChartType chartType;
    public String label;

    public TrendCategory(TrendChartType chartType, String label) {
        this.chartType = chartType;
        this.label = label;
    }
}

/*
 * Click handler for one chart-category button in a trend list row. It records the category's chart
 * type in the shared TrendSettings, then asks the owning TrendChartFragment to open that chart.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendCategory;
import com.pelmebex.common.trend.TrendSettings;

class FeatureClickListener implements View.OnClickListener {
    final TrendCategory feature;
    final LotteryType type;
    final LotteryConfig trend;
    final String label;
    final TrendChartAdapter adapter;

    FeatureClickListener(TrendChartAdapter adapter,TrendCategory feature, LotteryType type, LotteryConfig trend, String label) {
        super();
        this.adapter=adapter;
        this.feature = feature;
        this.type = type;
        this.trend = trend;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        TrendSettings.getInstance().setChartType(feature.chartType);
        // The title is the lottery name and the label joined by a hyphen; the label already
        // carries the four trailing spaces that TrendChartAdapter appended.
        adapter.owner.openChart(type, trend.name + "-" + label);
    }

}

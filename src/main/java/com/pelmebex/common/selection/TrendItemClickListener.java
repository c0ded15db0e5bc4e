/*
 * Click handler for a row in the trend list. It acts only when the lottery's config has no
 * categories: it selects the winning-number distribution chart and opens it under the lottery name
 * with a fixed suffix. Rows that have categories rely on their category buttons instead.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendChartType;
import com.pelmebex.common.trend.TrendSettings;

class TrendItemClickListener implements View.OnClickListener {

    final LotteryConfig trend;
    final LotteryType type;
    final TrendChartAdapter adapter;

    TrendItemClickListener(TrendChartAdapter adapter,LotteryConfig trend, LotteryType type) {
        super();
        this.adapter=adapter;
        this.trend = trend;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // only lotteries without chart categories open the default distribution chart
        if (trend.categories.size() <= 0) {
            TrendSettings.getInstance().setChartType(TrendChartType.WINNUMDISTRIBUTION);
            adapter.owner.openChart(type,trend.name+"-基本分布");
        }
    }

}

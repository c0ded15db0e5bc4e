/*
 * A fixed list of two label strings, kept in add order, that holds the chart it was built for.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class OddEvenOptions extends ArrayList {
    final TrendChart chart;

    OddEvenOptions(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u5947");
        add("\u5076");
    }
}

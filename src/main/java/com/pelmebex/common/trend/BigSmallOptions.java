/*
 * A fixed list of two label strings, kept in add order, that holds the chart it was built for.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class BigSmallOptions extends ArrayList {
    final TrendChart chart;

    BigSmallOptions(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u5927");
        add("\u5C0F");
    }
}

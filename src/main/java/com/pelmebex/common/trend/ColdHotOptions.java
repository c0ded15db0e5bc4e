/*
 * A fixed list of two label strings, kept in add order, that holds the chart it was built for.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class ColdHotOptions extends ArrayList {
    final TrendChart chart;

    ColdHotOptions(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u51B7");
        add("\u70ED");
    }
}

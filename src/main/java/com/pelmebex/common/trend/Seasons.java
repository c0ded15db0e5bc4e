/*
 * A fixed list of four label strings, kept in add order, that holds a reference to the chart it
 * was built for.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class Seasons extends ArrayList {
    final TrendChart chart;

    Seasons(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u6625");
        add("\u590F");
        add("\u79CB");
        add("\u51AC");
    }
}

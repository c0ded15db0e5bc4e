/*
 * A fixed list of five label strings, kept in add order, that holds a reference to the chart that
 * built it.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class FiveElements extends ArrayList {
    final TrendChart chart;

    FiveElements(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u91D1");
        add("\u6728");
        add("\u6C34");
        add("\u706B");
        add("\u571F");
    }
}

/*
 * A fixed list of four label strings, kept in add order, that holds a reference to the chart that
 * built it.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class CompassDirections extends ArrayList {
    final TrendChart chart;

    CompassDirections(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u4E1C");
        add("\u5357");
        add("\u897F");
        add("\u5317");
    }
}

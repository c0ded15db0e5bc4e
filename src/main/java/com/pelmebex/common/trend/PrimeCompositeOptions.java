/*
 * A fixed list of two label strings, kept in add order, that holds a reference to the chart it was
 * built for.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class PrimeCompositeOptions extends ArrayList {
    final TrendChart chart;

    PrimeCompositeOptions(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u8D28");
        add("\u5408");
    }
}

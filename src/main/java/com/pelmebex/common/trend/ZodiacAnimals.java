/*
 * A fixed list of twelve label strings whose indexes 0 through 11 follow the add order, holding a
 * reference to the chart that built it.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class ZodiacAnimals extends ArrayList {
    final TrendChart chart;

    ZodiacAnimals(TrendChart chart) {
        super();
        this.chart = chart;
        add("\u9F20");
        add("\u725B");
        add("\u864E");
        add("\u5154");
        add("\u9F99");
        add("\u86C7");
        add("\u9A6C");
        add("\u7F8A");
        add("\u7334");
        add("\u9E21");
        add("\u72D7");
        add("\u732A");
    }
}

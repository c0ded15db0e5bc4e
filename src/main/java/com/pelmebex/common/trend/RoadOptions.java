/*
 * A list of three labels, the digits 0, 1 and 2 each followed by the same character, holding the
 * chart it was built for.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

class RoadOptions extends ArrayList {
    final TrendChart chart;

    RoadOptions(TrendChart chart) {
        super();
        this.chart = chart;
        add("0\u8DEF");
        add("1\u8DEF");
        add("2\u8DEF");
    }
}

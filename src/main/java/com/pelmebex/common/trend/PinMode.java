/*
 * Enumerates a floating mode plus pinning to the left, right, top or bottom.
 */
package com.pelmebex.common.trend;

public enum PinMode {
    FLOAT,
    /**
     * 左边固定，右边固定
     *  
     * */
    PIN_LEFT,
    PIN_RIGHT,

    /**
     * 上边固定，下边固定
     * */
    PIN_TOP,
    PIN_BOTTOM,
}

package com.pelmebex.common.trend;

/**
 * Shape styles. Each outline shape has a solid and a hollow form, plus TEXT and NONE.
 */
public enum ShapeType {
    /** 实心圆 */
    CIRCLE_SOLID,
    /** 空心圆 */
    CIRCLE_HOLLOW,
    /** 实心矩形 */
    RECT_SOLID,
    /** 空心矩形 */
    RECT_HOLLOW,
    /** 实心圆角矩形 */
    ROUNDRECT_SOLID,
    /** 空心圆角矩形 */
    ROUNDRECT_HOLLOW,
    TEXT,
    NONE,
}

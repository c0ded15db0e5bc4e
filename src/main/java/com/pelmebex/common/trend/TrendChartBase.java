/*
 * Base for chart parts drawn at an origin. draw only records the canvas, paint and origin.
 * drawBackground then fills the chartWidth by chartHeight area, offset by the padding, in
 * backgroundColor.
 */
package com.pelmebex.common.trend;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Base of a chart part drawn at a given origin; draw keeps the canvas, paint and origin for
 * drawBackground.
 */
public class TrendChartBase {
	protected int titleHeight = 0;
	protected int backgroundColor = 0;
	protected int chartWidth = 0;
	protected int chartHeight = 0;
	protected int paddingLeft = 0;
	protected int paddingTop = 0;
	protected ArrayList data = new ArrayList();
	private Canvas canvas;
	private Paint paint;
	private int x;
	private int y;

	public void draw(Canvas canvas, Paint paint, int xLeft, int yTop) {
		this.canvas = canvas;
		this.paint = paint;
		this.x = xLeft;
		this.y = yTop;
	}

	/**
	 * Needs draw to have run first, since canvas and paint stay null until then.
	 */
	protected void drawBackground() {
		paint.setColor(backgroundColor);
		canvas.drawRect(x + paddingLeft, y + paddingTop, x + paddingLeft + chartWidth, y + paddingTop + chartHeight, paint);
	}
}

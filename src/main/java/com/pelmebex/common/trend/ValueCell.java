/*
 * Single-column text cell built on TrendCell. The constructor lays out the cell without column
 * labels and keeps the text size from place. drawContent paints the base, the values of the
 * visible rows, then the grid, border and header.
 */
package com.pelmebex.common.trend;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One column of text values, values[row] centred in each row; null entries stay empty.
 */
public class ValueCell extends TrendCell {
	private final String[] values;
	private final int textSize;

	public ValueCell(int width, int height, int rowCount, String title, int headerHeight, String[] values) {
		this.values = values;
		this.textSize = this.place(width, height, rowCount, title, headerHeight, null);
	}

	@Override
	public void drawContent(Canvas canvas, Paint paint, int bufferW, int bufferH) {
		super.drawContent(canvas, paint, bufferW, bufferH);
		paint.setColor(this.textColor);
		paint.setTextSize(this.textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float x = this.left + this.paddingLeft + this.columnWidth / 2f;
		// Baseline of row 0, below the header and vertically centred. Each later row adds
		// row*rowHeight.
		float y = this.top + this.paddingTop + this.labelRenderer.getHeight()
				+ (this.rowHeight - paint.ascent() - paint.descent()) / 2;
		// Also bounded by values.length, so when there are fewer values than rows the remaining
		// rows stay blank.
		for (int row = this.firstRow; row < this.lastRow && row < this.values.length; row++) {
			if (null != this.values[row]) {
				canvas.drawText(this.values[row], x, y + row * this.rowHeight, paint);
			}
		}
		this.drawGridLines(canvas, paint, bufferW, bufferH);
		this.drawBorder(canvas, paint, bufferW, bufferH);
		this.draw(canvas, paint);
	}
}

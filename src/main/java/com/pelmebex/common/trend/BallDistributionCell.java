/*
 * Trend cell that marks hits per issue on a grid of number columns, using TrendCell's layout and
 * drawing helpers. drawContent paints in layers: the base, then the optional omission pillars,
 * then the optional lines between hits, then each visible row's hit shapes and texts with optional
 * omission counts, and last the grid, border and header. Only rows from firstRow up to lastRow are
 * painted.
 */
package com.pelmebex.common.trend;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Distribution chart: one column per number, one row per issue. spans[row][k] = {column, text} is
 * the k-th hit of a row; omissions[row][column] counts the issues since that column was hit.
 */
public class BallDistributionCell extends TrendCell {
	private final String[][][] spans;
	private final int[][] omissions;
	private final int textSize;

	public BallDistributionCell(int width, int height, int columnCount, int rowCount, String title,
			int headerHeight, ArrayList columnLabels, String[][][] spans, int[][] omissions) {
		this.columnCount = columnCount;
		this.spans = spans;
		this.omissions = omissions;
		// place lays out the cell for this size and header, and its return value is kept as the
		// text size for all cell text.
		this.textSize = this.place(width, height, rowCount, title, headerHeight, columnLabels);
	}

	@Override
	public void drawContent(Canvas canvas, Paint paint, int bufferW, int bufferH) {
		super.drawContent(canvas, paint, bufferW, bufferH);
		TrendSettings settings = TrendSettings.getInstance();
		float x0 = this.left + this.paddingLeft;
		// Rows start below the header label, so every row y is offset by its height.
		float y0 = this.top + this.paddingTop + this.labelRenderer.getHeight();
		float half = this.columnWidth / 2f;
		// 遗漏柱: each column's run of misses up to the newest issue.
		if (settings.isShowMissDataPillar() && null != this.omissions && this.omissions.length > 0) {
			boolean reverse = settings.isReverse();
			// The newest issue is row 0 when the chart is reversed and the last row otherwise. Its
			// omission per column is the length of the current miss run.
			int[] newest = this.omissions[reverse ? 0 : this.omissions.length - 1];
			paint.setColor(this.shadowColor);
			for (int col = 0; col < newest.length && col < this.columnCount; col++) {
				// Capped at rowCount so a long miss fills the column. With rowCount 10, not
				// reversed, omission 3 covers rows 7 to 9, and omission 12 covers rows 0 to 9.
				int n = Math.min(newest[col], this.rowCount);
				int from = reverse ? 0 : this.rowCount - n;
				canvas.drawRect(x0 + col * this.columnWidth, y0 + from * this.rowHeight,
						x0 + (col + 1) * this.columnWidth, y0 + (from + n) * this.rowHeight, paint);
			}
		}
		// 折线: joins the k-th hits of consecutive rows.
		if (this.lineVisible) {
			paint.setColor(this.strokeColor);
			paint.setStrokeWidth(this.strokeWidth);
			// Starts at row 1 or later, because each line needs the row above. Lines join only
			// hits with the same k in both rows.
			for (int row = Math.max(this.firstRow, 1); row < this.lastRow; row++) {
				for (int k = 0; k < this.spans[row].length && k < this.spans[row - 1].length; k++) {
					String[] from = this.spans[row - 1][k];
					String[] to = this.spans[row][k];
					if (null != from[0] && null != to[0]) {
						// Runs from the centre of the previous row, (row-0.5)*rowHeight, to the
						// centre of this row, (row+0.5)*rowHeight, each x being its column's
						// middle.
						canvas.drawLine(x0 + Integer.parseInt(from[0]) * this.columnWidth + half, y0 + (row - 0.5f) * this.rowHeight,
								x0 + Integer.parseInt(to[0]) * this.columnWidth + half, y0 + (row + 0.5f) * this.rowHeight, paint);
					}
				}
			}
		}
		paint.setTextSize(this.textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// ascent is negative, so this offset puts the text's vertical middle at half the row
		// height.
		float baseline = (this.rowHeight - paint.ascent() - paint.descent()) / 2;
		for (int row = this.firstRow; row < this.lastRow; row++) {
			float y = y0 + row * this.rowHeight;
			for (String[] span : this.spans[row]) {
				if (null != span[0]) {
					float x = x0 + Integer.parseInt(span[0]) * this.columnWidth;
					// Inset by strokeWidth on every side so adjacent hit shapes do not touch the
					// grid lines.
					this.drawShape(canvas, paint, x + this.strokeWidth, x + this.columnWidth - this.strokeWidth,
							y + this.strokeWidth, y + this.rowHeight - this.strokeWidth, this.strokeColor);
					paint.setColor(this.colorMain);
					canvas.drawText(span[1], x + half, y + baseline, paint);
				}
			}
			if (settings.isShowMissData() && null != this.omissions && row < this.omissions.length) {
				paint.setColor(this.textColor);
				for (int col = this.firstColumn; col < this.lastColumn && col < this.omissions[row].length; col++) {
					// Zero, a hit, is left blank. Only columns in the visible firstColumn to
					// lastColumn range get numbers.
					if (this.omissions[row][col] > 0) {
						canvas.drawText(String.valueOf(this.omissions[row][col]), x0 + col * this.columnWidth + half, y + baseline, paint);
					}
				}
			}
		}
		// Grid and border come after the content so they sit on top of the pillars and shapes.
		this.drawGridLines(canvas, paint, bufferW, bufferH);
		this.drawBorder(canvas, paint, bufferW, bufferH);
		this.draw(canvas, paint);
	}
}

/*
 * Draws a light grey background and then thin vertical dividers between equal-width columns, one
 * column per data item, inside the padded chart area.
 */
package com.pelmebex.common.trend;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class TrendGridLines extends TrendChartBase {
	public TrendGridLines() {
		titleHeight = 22;
		backgroundColor = Color.parseColor("#f3f3f3");
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int xLeft, int yTop) {
		super.draw(canvas, paint, xLeft, yTop);
		// Draw background.
		drawBackground();

		int dataSize = data.size();
		// With no data nothing beyond the background is drawn, which also avoids dividing by zero.
		if (dataSize > 0) {
			// Draw vertical grid lines.
			float startX, stopX, startY, stopY;
			int lineNum = dataSize;

			paint.setStrokeWidth(1.0f);
			paint.setColor(Color.parseColor("#dfdfdf"));
			
			// Each item gets an equal column: chartWidth 600 with 4 items gives 150, so lines fall
			// at 150, 300 and 450 past the left padding.
			float columnWidth = chartWidth / lineNum;

			// Starting at 1 skips the outer edges, so lineNum minus one lines are drawn.
			for (int i = 1; i < lineNum; i++) {
				startX = xLeft + paddingLeft + columnWidth*i;
				stopX = xLeft + paddingLeft + columnWidth*i;
				startY = yTop + paddingTop;
				stopY = yTop + paddingTop + chartHeight;
				canvas.drawLine(startX, startY, stopX, stopY, paint);
			}
		}
	}
	public void setData(ArrayList data) {
		this.data = data;
	}
}

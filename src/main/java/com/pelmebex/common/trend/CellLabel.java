/*
 * Header block of a fixed size, placed by setPosition and inset by setPadding, then painted by
 * drawContent at the position shifted by dx and dy. Without labels, the title is centred in the
 * whole area. With labels, the title takes the upper half and the labels share the lower half in
 * equal slots.
 */
package com.pelmebex.common.trend;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Header of a chart cell: the title, and under it one label per column when labels are given.
 */
public class CellLabel {
	private final int width;
	private final int height;
	private final String title;
	private final ArrayList labels;
	private final int textSize;
	private int x = 0;
	private int y = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;

	public CellLabel(int width, int height, String title, ArrayList labels, int textSize) {
		this.width = width;
		this.height = height;
		this.title = title;
		this.labels = labels;
		this.textSize = textSize;
	}

	public void setPadding(int left, int right, int top, int bottom) {
		this.paddingLeft = left;
		this.paddingRight = right;
		this.paddingTop = top;
		this.paddingBottom = bottom;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getHeight() {
		return height;
	}

	public void drawContent(Canvas canvas, Paint paint, int dx, int dy) {
		float l = this.x + dx + this.paddingLeft;
		float r = this.x + dx + this.width - this.paddingRight;
		float t = this.y + dy + this.paddingTop;
		float b = this.y + dy + this.height - this.paddingBottom;
		// Opaque, so a pinned header hides the rows scrolled under it.
		paint.setColor(-789517);
		canvas.drawRect(l, t, r, b, paint);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(this.textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// Offset from a target centre to the text baseline, so the middle of the glyphs lands on
		// that centre.
		float centre = -(paint.ascent() + paint.descent()) / 2;
		float titleBottom = null == this.labels ? b : (t + b) / 2;
		canvas.drawText(this.title, (l + r) / 2, (t + titleBottom) / 2 + centre, paint);
		if (null != this.labels) {
			// Equal slots. For a 300 px wide inner area and 10 labels, each slot is 30 px and
			// label i is centred at l+30i+15.
			float w = (r - l) / this.labels.size();
			for (int i = 0; i < this.labels.size(); i++) {
				canvas.drawText(String.valueOf(this.labels.get(i)), l + w * i + w / 2, (titleBottom + b) / 2 + centre, paint);
			}
		}
		paint.setColor(Color.LTGRAY);
		// Divider along the bottom edge separating the header from the rows.
		canvas.drawLine(l, b, r, b, paint);
	}
}

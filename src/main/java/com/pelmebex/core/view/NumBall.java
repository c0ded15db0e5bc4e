/*
 * A TextView that paints itself: a circle filled with the ball colour when selected or with
 * backgroundColor otherwise, an optional outline in the ball colour, and the text centred on top.
 * onDraw never calls the TextView drawing, so all text rendering happens here. The public fields
 * tune the next draw, which refresh requests, while the ball colour is fixed by whichever factory
 * created the ball.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 选号球：选中时为实心的红球或蓝球配白字，未选中时为背景色填充、球色描边配球色文字
 */
public class NumBall extends TextView {

	/**
	 * 文字相对于字体大小的倍数
	 */
	public float textScale = 1f;

	/**
	 * 未选中时的填充颜色
	 */
	public int backgroundColor = Color.TRANSPARENT;

	/**
	 * 未选中时的文字颜色
	 */
	public int textColor;

	/**
	 * 描边宽度，0为不描边
	 */
	public int strokeWidth = 2;

	public boolean bold = false;

	private final int ballColor;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private NumBall(Context context, String text, boolean selected, int ballColor) {
		super(context);
		this.ballColor = ballColor;
		// Unselected text starts in the ball colour; callers may set textColor afterwards.
		this.textColor = ballColor;
		this.setGravity(Gravity.CENTER);
		this.setText(text);
		this.setSelected(selected);
	}

	public static NumBall createRed(Context context, String text, boolean selected) {
		return new NumBall(context, text, selected, 0xffe53935);
	}

	public static NumBall createBlue(Context context, String text, boolean selected) {
		return new NumBall(context, text, selected, 0xff1e88e5);
	}

	/**
	 * 设置未选中时的填充：filled为false时不填充
	 */
	public void setBackgroundStyle(boolean filled, int color) {
		this.backgroundColor = filled ? color : Color.TRANSPARENT;
	}

	public void refresh() {
		this.invalidate();
	}

	public void toggle() {
		this.setSelected(!this.isSelected());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = this.getWidth() / 2f;
		float cy = this.getHeight() / 2f;
		// Half the stroke is subtracted so the outline stays inside the view. In a 100×80 view
		// with strokeWidth 2, cx is 50, cy is 40 and the radius is 39, so the stroke covers 38 to
		// 40 from the centre.
		float radius = Math.min(cx, cy) - this.strokeWidth / 2f;
		boolean selected = this.isSelected();

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(selected ? this.ballColor : this.backgroundColor);
		// The fill is drawn first so that the outline paints over its edge.
		canvas.drawCircle(cx, cy, radius, this.paint);
		if (this.strokeWidth > 0) {
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(this.strokeWidth);
			this.paint.setColor(this.ballColor);
			canvas.drawCircle(cx, cy, radius, this.paint);
		}

		this.paint.setStyle(Paint.Style.FILL);
		// Selected balls always get white text, whatever textColor holds.
		this.paint.setColor(selected ? Color.WHITE : this.textColor);
		// The size is the TextView's pixel text size times textScale; for example, 20 px at scale
		// 0.8 draws 16 px.
		this.paint.setTextSize(this.getTextSize() * this.textScale);
		this.paint.setFakeBoldText(this.bold);
		this.paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics metrics = this.paint.getFontMetrics();
		// ascent is negative and descent positive, so subtracting their mean centres the glyphs
		// vertically. With ascent −15 and descent 5 the baseline sits at cy + 5.
		canvas.drawText(this.getText().toString(), cx, cy - (metrics.ascent + metrics.descent) / 2, this.paint);
	}
}

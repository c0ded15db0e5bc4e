/*
 * A TextView drawn over two concentric circles: an outer one in outerColor and an inner one in
 * innerColor, with the text on top. onDraw replaces a ring width of zero or less with 3 px and a
 * radius of zero or less with half the view's width minus the ring width.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * 自定义的环形按钮
 *
 */
public class RingButton extends TextView {

	private Paint paint = null;
	
	/**
	 * 大圆的弧线颜色
	 */
	public int outerColor = 0xffeeeeee;
	
	/**
	 * 内心的填充颜色
	 */
	public int innerColor = 0xffffffff;
	
	/**
	 * 半径大小
	 */
	public int radius = 0;
	
	/**
	 * 宽度大小
	 */
	public int ringWidth = 0;
	
	public RingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaint();
	}

	public RingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaint();
	}

	public RingButton(Context context) {
		super(context);
		this.initPaint();
	}
	
	/**
	 * 初始化画笔
	 */
	private void initPaint(){
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// 宽度
		if (this.ringWidth<=0){
			// The default is written back to the field, so it holds on later draws.
			this.ringWidth = 3;
		}
		
		// 半径
		if (this.radius<=0){
			// Once computed, the radius is kept even if the size changes. For example, width 100
			// gives 50 - 3 = 47, and the outer circle of 50 then touches the sides.
			this.radius = this.getWidth()/2 - this.ringWidth;
		}
		
		this.paint.setStrokeWidth(this.ringWidth);
		this.paint.setColor(this.outerColor);
		// The outer radius is radius + ringWidth, and the inner circle drawn on top leaves a band
		// ringWidth wide in outerColor.
		canvas.drawCircle(this.getWidth()/2, this.getHeight()/2, this.radius+this.ringWidth, this.paint);
		this.paint.setColor(this.innerColor);
		canvas.drawCircle(this.getWidth()/2, this.getHeight()/2, this.radius, this.paint);
		
		super.onDraw(canvas);
	}
}

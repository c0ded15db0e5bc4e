/*
 * A TextView drawn as a rounded box whose border, fill and text colors follow its selected state.
 * onDraw paints a border-colored rounded rectangle, then a fill-colored one inset by borderWidth,
 * sets the text color and lets TextView draw the text on top. create builds a preset instance with
 * 14 sp centered text, fixed vertical padding and a light selected fill. animatePress plays a
 * short pulse of scale and fade.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.pelmebex.common.numeric.NumberUtils;

/**
 * 多彩参数视图，可以设置需要选中，未选中的颜色，可以展示参数值
 */
public class ParamView extends TextView {

	private Paint paint = null;
	
	/**
	 * 选中的中心颜色
	 */
	public int selectedFill = 0xffffffff;
	
	/**
	 * 未选中的中心颜色
	 */
	public int unselectedFill = 0xffffffff;
	
	/**
	 * 边框的宽度
	 */
	public float borderWidth = 3;
	
	/**
	 * 选中的边框颜色
	 */
	public int selectedBorder = 0xff11aa00;
	
	/**
	 * 未选中的边框颜色
	 */
	public int unselectedBorder = 0xffCCCCCC;
	
	/**
	 * 选中的文字颜色
	 */
	public int selectedText = 0xff3a5a3a;
	
	/**
	 * 未选中的文字颜色
	 */
	public int unselectedText = 0xff4a4a4a;

	/**
	 * 圆角的半径
	 */
	public float radius = 10;
	
	/**
	 * 参数视图属性，预留
	 */
	public String tag = "";
	
	/**
	 * 点击的动画配置
	 */
	public void animatePress() {
		// Over 100 ms the view scales from 95% to full size while its alpha rises from 0.62 to 1.
		ScaleAnimation scale = new ScaleAnimation(0.95f, 1f, 0.95f,
				1f, .5f, .5f);
		AlphaAnimation alpha = new AlphaAnimation(0.62f, 1f);

		// Passing true makes the set's interpolator apply to both child animations.
		AnimationSet aniSet = new AnimationSet(true);
		aniSet.addAnimation(scale);
		aniSet.addAnimation(alpha);

		aniSet.setDuration(100);

		this.startAnimation(aniSet);
	}

	public ParamView(Context context) {
		super(context);
		this.init();
	}

	public ParamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public ParamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	/**
	 * 创建参数视图实体
	 * 
	 * @param context  上下文
	 * @param text     参数的显示文字
	 * @param selected 是否需要选中
	 * @param tag      参数视图的属性，预留
	 * 
	 */
	public static ParamView create(Context context, String text,
			boolean selected, String tag) {
		ParamView param = new ParamView(context);
		param.setText(text);
		param.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		param.setGravity(Gravity.CENTER);
		// Adds 24 dp of padding at the top and 32 dp at the bottom, converted to pixels.
		param.setPadding(0, NumberUtils.dpToPx(context, 24),
				0, NumberUtils.dpToPx(context, 32));
		param.setSelected(selected);
		// Only instances built by create get this light fill when selected; others keep the white
		// default.
		param.selectedFill = 0xfff3fff3;
		param.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A null tag keeps the empty default.
		if (tag != null) {
			param.tag = tag;
		}
		return param;
	}

	/**
	 * 初始化画笔
	 */
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);

		final DisplayMetrics metrics = this.getResources()
				.getDisplayMetrics();
		// Thins the border to 1.5 px on high-density screens or lower; denser screens keep 3 px.
		if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			this.borderWidth = 1.5f;
		}
		
		// The radius is set from 10 dp converted to pixels, replacing the default of 10.
		this.radius = NumberUtils.dpToPx(this.getContext(), 10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 画 边框的大小颜色
		paint.setColor(this.isSelected() ? selectedBorder : unselectedBorder);
		// Inset 1 px from each edge of the view.
		canvas.drawRoundRect(new RectF(1, 1, this.getWidth() - 1,
				this.getHeight() - 1), this.radius, this.radius, paint);

		// 画中心的颜色
		paint.setColor(this.isSelected() ? selectedFill : unselectedFill);
		// Inset a further borderWidth on each side, so a strip of border color shows around the
		// fill.
		canvas.drawRoundRect(new RectF(1 + this.borderWidth, 1
				+ this.borderWidth, this.getWidth() - 1 - this.borderWidth,
				this.getHeight() - 1 - this.borderWidth), this.radius, this.radius,
				paint);

		// 绘制文字
		this.setTextColor(this.isSelected() ? selectedText: unselectedText);

		super.onDraw(canvas);
	}
	
	
}

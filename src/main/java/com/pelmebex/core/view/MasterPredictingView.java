/*
 * Shows a predicting animation. An inflated layout holds a light_scroll image that stays hidden
 * until start shows it and spins it with a linear rotate animation. start also posts a RotateTask
 * on a new Handler after delayMs. onDraw paints a filled circle sized from the image's width, then
 * a wedge over it that starts at twelve o'clock and spans sweep degrees. stop hides the image,
 * clears its animation and resets sweep to 0.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.core.AnimResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;

/**
 * 专家预测中视图，为专家预测的动画效果
 * 
 */

public class MasterPredictingView extends RelativeLayout{
	/**
	 * Wedge angle in degrees, measured clockwise from the top; 0 draws no wedge.
	 */
	int sweep = 0;
	private ImageView scrollView;
	private Paint circlePaint;
	private final int delayMs = 20;
	/**
	 * Stored by setMasterPredictListener and not otherwise read in this class.
	 */
	MasterPredictListener listener;

	public MasterPredictingView(Context context) {
		super(context);
		initView();
	}
	public MasterPredictingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public MasterPredictingView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this.getContext()).inflate(LayoutResources.master_predicting_view, this, true);
		scrollView = (ImageView) this.findViewById(ViewIds.light_scroll);
		
		// The image stays hidden until start makes it visible.
		scrollView.setVisibility(View.INVISIBLE);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
	}
	/**
	 * 开始预测动画
	 */
	public void start() {
		scrollView.setVisibility(View.VISIBLE);
		Animation rAnim = AnimationUtils.loadAnimation(this.getContext(), AnimResources.anim_rotate);
		rAnim.setInterpolator(new LinearInterpolator());
		scrollView.startAnimation(rAnim);
		// A Handler created this way binds to the calling thread's Looper, so start must run on a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new RotateTask(this,handler), delayMs);
	}
	/**
	 * 停止预测动画
	 */
	public void stop() {
		scrollView.setVisibility(View.INVISIBLE);
		scrollView.clearAnimation();
		sweep = 0;
	}
	@Override
	public void onDraw(Canvas canvas) {
		int centerX = this.getWidth()/2;
		int centerY = this.getHeight()/2;
		// The radius is 40% of the image's width, so a 200 px image gives an 80 px circle centered
		// in this layout.
		int radius = (int) (scrollView.getWidth()*0.4f);
		
		int left = centerX - radius;
		int top = centerY - radius;
		int bottom = centerY + radius;
		int right = centerX + radius;
		circlePaint.setColor(Color.parseColor("#d4001f"));
		canvas.drawCircle(centerX, centerY, radius, circlePaint);
		
		circlePaint.setColor(Color.parseColor("#e01533"));
		// The wedge's box matches the circle's bounds, so the wedge covers the same disc, starting
		// at -90 degrees.
		canvas.drawArc(new RectF(left,top, right, bottom), -90, sweep, true, circlePaint);
		super.onDraw(canvas);
	}
	public void setMasterPredictListener(MasterPredictListener listener) {
		this.listener = listener;
	}
	
}

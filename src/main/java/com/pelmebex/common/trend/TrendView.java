/*
 * Scrollable view that draws the trend chart singleton at a clamped offset and turns touches into
 * drags, flings and, when the settings allow, pinch zoom. Every offset change passes through
 * setOffset. setOffset clamps the offset to the content bounds, sends message 9999 to every
 * registered Handler and posts a redraw. The content size is derived from TrendChart.totalWidth
 * and the TrendSettings heights. It is recomputed by refresh and after each two-finger move. A
 * pinch rescales, saves the new ratio to PrefsManager and rebuilds all charts.
 */
package com.pelmebex.common.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.pelmebex.core.util.PrefsManager;

import java.util.ArrayList;

public class TrendView extends android.view.View implements android.view.View.OnTouchListener {
	
	/**
	 * After clamping, both offsets are zero or negative, shifting the content left and up.
	 */
	protected int offX = 0, offY = 0;
	private int viewWidth, viewHeight;
	private volatile boolean isDrawing = false;

	private VelocityTracker velocityTracker;
	private Scroller scroller;

	/**
	 * Last touch positions. A second finger at -1 marks that no previous two-finger position
	 * exists yet.
	 */
	private int firstX = 0, firstY = 0, secondX = 0, secondY = 0;
	
	private int contentWidth = 0, contentHeight = 0;
	private Paint paint = null;

	Handler handler = null;
	public ArrayList handlers = new ArrayList();
	
	public TrendView(Context context) {
		super(context);
		init();
	}
	
	public TrendView(Context context, int width, int height) {
		super(context);
		init();
	}

	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Squared distance avoids a square root. The zoom threshold therefore compares squared spans.
	 */
	private float distanceSq(float x1, float y1, float x2, float y2){
		return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
	}

	private final void moveBy(int dx, int dy) {
		setOffset(offX + dx, offY + dy);
	}
	
	private void handlePinchZoom(MotionEvent event) {
		if (event.getPointerCount() != 2)
			return;
		// The first two-finger move after a down only records positions, because secondX is -1.
		if (firstX >= 0 && firstY >= 0 && secondX >= 0 && secondY >= 0) {
			float oldX0 = firstX;
			float oldY0 = firstY;
			float oldX1 = secondX;
			float oldY1 = secondY;
			float newX0 = event.getX(0);
			float newY0 = event.getY(0);
			float newX1 = event.getX(1);
			float newY1 = event.getY(1);
			float current = TrendSettings.getInstance().getScaleRatio();
			float scaleRatio = current;
			float diff = distanceSq(oldX0, oldY0, oldX1, oldY1)
					- distanceSq(newX0, newY0, newX1, newY1);
			float change = Math.abs(diff); 
			// Spreading the fingers so the squared span grows by 6000 gives a diff of -6000. That
			// raises the ratio by 6000 * 0.01 / 12000, or 0.005.
			if (change > 1200){
				if(diff < 0){
					scaleRatio = current + change * 0.01f / 12000;
				}else{
					scaleRatio = current - change * 0.01f / 12000;
				}
				TrendSettings.getInstance().setScaleRatio(scaleRatio);
				PrefsManager.getInstance().putFloat(TrendSettings.getInstance().scaleRatioKey, scaleRatio);
			}
			// The rebuild and size update run on every two-finger move, including those below the
			// threshold.
			TrendChart.getInstance().buildAllCharts();
			contentWidth = TrendChart.getInstance().totalWidth();
			contentHeight = TrendSettings.getInstance().getScaledChartHeight() + TrendSettings.getInstance().getIssueAmount() * TrendSettings.getInstance().getScaledCellHeight();
		}
		firstX = (int) event.getX(0);
		firstY = (int) event.getY(0);
		secondX = (int) event.getX(1);
		secondY = (int) event.getY(1);
	}
	
	private final void setOffset(int x, int y) {
		this.offX = x;
		this.offY = y;
		
		// With a 1080-wide view and 3000 of content, offX stays in -1920..0. Content narrower than
		// the view pins offX to 0.
		this.offX = Math.max(this.offX, viewWidth - contentWidth);
		this.offX = Math.min(this.offX, 0);
		
		this.offY = Math.max(this.offY, viewHeight - contentHeight);
		this.offY = Math.min(this.offY, 0);

		// Handlers are told before the redraw is posted.
		notifyHandlers();
		
		postInvalidate();
	}
	
	// Tells every registered handler that the chart offset changed.
	private void notifyHandlers() {
		int i;
		for (i = 0; i < handlers.size(); i++) {
			((Handler) handlers.get(i)).sendEmptyMessage(9999);
		}
	}
	
	private void resetOffset(){
		offX = 0;
		offY = 0;
		firstX = 0;
		firstY = 0;
		secondX = 0;
		secondY = 0;
		
		// Content size is recomputed so the clamping in setOffset matches the current chart.
		contentWidth = TrendChart.getInstance().totalWidth();
		contentHeight = TrendSettings.getInstance().getScaledChartHeight() + TrendSettings.getInstance().getIssueAmount() * TrendSettings.getInstance().getScaledCellHeight();
	}

	public void init() {
		setOnTouchListener(this);
		scroller = new Scroller(getContext());
		velocityTracker = VelocityTracker.obtain();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(TrendSettings.getInstance().getScaledTextSize());
	}
	
	public void addHandler(Handler handler) {
		this.handlers.add(handler);
	}

	public void refresh(){
		resetOffset();
		this.postInvalidate();
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each computeScroll call moves the offset one step. setOffset's
		// postInvalidate triggers the next step until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			setOffset(scroller.getCurrX(), scroller.getCurrY());
		}
	}
	
	public int getOffX(){
		return this.offX;
	}
	
	public int getOffY(){
		return this.offY;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		if(TrendChart.getInstance().isEnabled()){
			super.onDraw(canvas);
			isDrawing = true;
			Rect visibleRect = new Rect(offX, offY, viewWidth, viewHeight);
			TrendChart.getInstance().draw(canvas, paint, visibleRect);
			isDrawing = false;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.viewWidth = w;
		this.viewHeight = h;
		// Moving by zero reapplies the clamp for the new view size.
		this.moveBy(0, 0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		
		if(TrendChart.getInstance().isEnabled()){
			velocityTracker.addMovement(event);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				firstY = (int) event.getY();
				firstX = (int) event.getX();
				// Resets the second finger so a pinch starts fresh after each new touch.
				secondX = -1;
				secondY = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Single or double fingers action would both come here.
				if(TrendSettings.getInstance().isNeedScale()){
					this.handlePinchZoom(event);
				}
				float y2 = event.getY();
				float x2 = event.getX();
				float offsetY = y2 - firstY;
				float offsetX = x2 - firstX;
				// The finger delta goes straight onto the offsets; the float-to-int compound
				// assignment truncates it.
				offX += offsetX; 
				offY += offsetY; 
				// The offsets already hold the move; this clamps them and tells the handlers.
				moveBy(0, 0);
				firstX = (int) x2;
				firstY = (int) y2;
				break;
			case MotionEvent.ACTION_UP:
				firstX = -1;
				firstY = -1;
				secondX = -1;
				secondY = -1;
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				int velocityY = (int) velocityTracker.getYVelocity();
				// The fling keeps only the dominant axis, so it never moves diagonally.
				if (Math.abs(velocityY) >= Math.abs(velocityX)) {
					velocityX = 0;
				} else {
					velocityY = 0;
				}
				// The fling bounds are looser than the clamp. setOffset in computeScroll still
				// keeps each frame within range.
				scroller.fling(offX, offY, velocityX, velocityY, -contentWidth,
							contentWidth - viewWidth, -contentHeight, contentHeight
									- viewHeight);
				velocityTracker.clear();
				postInvalidate();
				break;
			default:
				break;
			}
			// Events are consumed only while the chart is enabled.
			ret = true;
		}
		
		return ret;
	}

}

/*
 * Draws lottery numbers as a wrapping grid of cells, each shown as a colored disc with centered
 * text or as plain text. setLotteryResult flattens a result into string items: red then blue
 * numbers for a DoubleColorResult, red numbers for a RedResult, or characters for a
 * CharacterResult. It then picks the paint, widens cellWidth to fit the widest text and requests
 * layout. onMeasure derives columns and rows from the available width. onDraw places cells left to
 * right and wraps when the next cell would pass the measured width. Text widths are cached per
 * string and flushed when the paint in use changes.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.common.lottery2.CharacterResult;
import com.pelmebex.common.lottery2.DoubleColorResult;
import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.common.lottery2.RedResult;
import com.pelmebex.core.ColorResources;
import com.pelmebex.core.DimenResources;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 彩券格子视图，展示彩券的号码
 */
public class LotteryResultView extends View {

	/**
	 * 每一个格子的高度
	 */
	private int cellSize;
	
	/**
	 * 每一个格子的宽度
	 */
	private int cellWidth;
	
	/**
	 * 每一列之间的距离
	 */
	private int horizontalSpacing;
	
	/**
	 * 每一行之间的距离
	 */
	private int verticalSpacing;
	
	/**
	 * 彩票数字的个数
	 */
	private int count;
	
	/**
	 * 实际展示的列数
	 */
	private int columns;
	
	/**
	 * 实际展示的行数
	 */
	private int rows;

	/**
	 * 彩票数字点的画笔
	 */
	private TextPaint ballPaint;
	
	/**
	 * 彩票数据非点的画笔（即没有底）
	 */
	private TextPaint noBallPaint;
	
	/**
	 * 红色小灯颜色的画笔
	 */
	private Paint redBallPaint;
	
	/**
	 * 蓝色小灯颜色的画笔
	 */
	private Paint blueBallPaint;
	
	/**
	 * 所有的彩票数据（字符串）
	 */
	private ArrayList items = new ArrayList();
	
	/**
	 * Text widths are keyed by string alone, so entries hold for one paint only; onDraw and
	 * setLotteryResult clear them when the paint changes.
	 */
	private HashMap widthCache = new HashMap();
	
	/**
	 * Last result given to setLotteryResult. onDraw checks its type to choose the paint and
	 * whether discs are drawn.
	 */
	private LotteryResult result;
	
	public LotteryResultView(Context context) {
		super(context);
		initPaints();
	}

	public LotteryResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	/**
	 * Measures each string once and stores the width as a Float, so redraws of the same text skip
	 * measureText.
	 */
	private final float measureCached(String text, TextPaint paint) {
		final HashMap cache = this.widthCache;
		Float size = (Float) cache.get(text);
		if (size == null) {
			size = paint.measureText(text);
			cache.put(text, size);
		}
		return size.floatValue();
	}
	
	/**
	 * Hash code of the paint whose widths are in widthCache; it is 0 until the first draw or
	 * setLotteryResult.
	 */
	private int paintHash = 0;
	
	/**
	 * 初始化画笔，建立画笔
	 */
	private void initPaints() {
		Resources resources = this.getResources();
		
		this.horizontalSpacing = (int) resources.getDimension(DimenResources.lottery_result_view_cell_horizontal_spacing);
		this.verticalSpacing = (int) resources.getDimension(DimenResources.lottery_result_view_cell_vertical_spacing);
		this.cellSize = (int) resources.getDimension(DimenResources.lottery_result_view_cell_size);
		// Cells start square. setLotteryResult may later widen cellWidth, but cellSize stays the
		// row height.
		this.cellWidth = cellSize;
		
		this.noBallPaint = new TextPaint();
		this.noBallPaint.setTextSize( resources.getDimension(DimenResources.lottery_result_view_cell_no_ball_text_size) );
		this.noBallPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.noBallPaint.setAntiAlias(true);
		this.noBallPaint.setColor( resources.getColor(ColorResources.lottery_result_view_text_color_no_ball) );
		
		this.ballPaint = new TextPaint();
		this.ballPaint.setTextSize( resources.getDimension(DimenResources.lottery_result_view_cell_ball_text_size) );
		this.ballPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.ballPaint.setAntiAlias(true);
		this.ballPaint.setColor( resources.getColor(ColorResources.lottery_result_view_text_color_ball) );
		
		this.blueBallPaint = new Paint();
		this.blueBallPaint.setAntiAlias(true);
		this.blueBallPaint.setColor( resources.getColor(ColorResources.lottery_result_view_blue_ball_bg) );
		
		this.redBallPaint = new Paint();
		this.redBallPaint.setAntiAlias(true);
		this.redBallPaint.setColor( resources.getColor(ColorResources.lottery_result_view_red_ball_bg) );
	}
	
	/**
	 * 绘制彩票视图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// count stays 0 until a result is set, so nothing is drawn before then.
		if (this.count==0) {
			return;
		}
		
		boolean hasBall = true;
		boolean hasDoubleColor = false;
		TextPaint paint = null;
		DoubleColorResult doubleResult = null;
		LotteryResult result = this.result;
		
		if (result instanceof DoubleColorResult) {
			hasDoubleColor = true;
			paint = this.ballPaint;
			doubleResult = (DoubleColorResult) result;
		}
		else if (result instanceof RedResult) {
			paint = this.ballPaint;
		}
		else if (result instanceof CharacterResult) {
			paint = this.noBallPaint;
			hasBall = false;
		}
		
		// The hash codes of ballPaint and noBallPaint differ, so switching between them empties
		// the width cache.
		final int hash = paint.hashCode();
		if (this.paintHash != hash) {
			this.widthCache.clear();
			this.paintHash = hash;
		}
		
		final float fontHeight = (paint.descent() - paint.ascent());
		float cx = 0;
		// The first row starts one verticalSpacing down, which matches the rows + 1 gaps that
		// onMeasure counts.
		float cy = this.verticalSpacing;
		int maxWidth = this.getMeasuredWidth();
		// Puts the text baseline so the glyphs are centered vertically. For example, cellSize 40,
		// ascent -15 and descent 5 give fontHeight 20 and offset 15, so the baseline falls 25
		// below the cell top.
		final float offset = (this.cellSize - fontHeight)/2+paint.descent();
		
		for (int i=0; i<this.items.size(); i++) {
			String num = (String) this.items.get(i);
			float right = cx + this.cellWidth;
			float bottom = cy + this.cellSize;
			
			if (hasBall) {
				final float centerX = (right+cx)/2;
				final float centerY = (bottom+cy)/2;
				boolean isRed = true;
				
				if (hasDoubleColor) {
					// In a double-color result the items after the red numbers are the blue ones,
					// so any index at or past red.length uses the blue paint.
					if (i >= doubleResult.red.length) {
						isRed = false;
					}
				}
				
				// The radius is half of cellWidth, so cells widened for long text get larger
				// discs.
				canvas.drawCircle(centerX, centerY, this.cellWidth/2, isRed ? this.redBallPaint : this.blueBallPaint );
			}
			
			final float textWidth = measureCached(num, paint);
			// Centers the text horizontally within the cell's width.
			canvas.drawText(num, cx+(this.cellWidth - textWidth)/2, bottom-offset, paint);
			
			cx = cx + this.cellWidth + this.horizontalSpacing;
			
			// Wraps when the next cell would pass the measured width. With width 300, cell 40 and
			// spacing 10, the sixth cell ends at cx 300; 300 + 40 exceeds 300, so the row wraps
			// after six cells.
			if (cx + this.cellWidth > maxWidth) {
				cx = 0;
				cy = cy + this.cellSize + this.verticalSpacing;
			}
		}
	}
	
	/**
	 * 测量视图的宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		if (this.count==0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		int width = 0;
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		
		if (widthMode==MeasureSpec.EXACTLY) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		else if (widthMode==MeasureSpec.AT_MOST) {
			// The natural width is count cells plus count - 1 gaps. For example, five cells of 40
			// with spacing 10 give 240.
			width = Math.min(MeasureSpec.getSize(widthMeasureSpec), count*this.cellWidth+(count-1)*this.horizontalSpacing);
		}
		else if (widthMode==MeasureSpec.UNSPECIFIED){
			width = count*this.cellWidth+(count-1)*this.horizontalSpacing;
		}
		
		// Columns that fit, with one gap fewer than cells: width 300, spacing 10 and cell 40 give
		// 310 / 50 = 6. At least one, since onDraw puts a cell on each row when none fits.
		this.columns = Math.max(1, (width + this.horizontalSpacing) / (this.cellWidth+this.horizontalSpacing));
		// Rows are count divided by columns, rounded up, so 7 items in 6 columns give 2 rows.
		int height = count / this.columns;
		
		if (count % this.columns != 0) {
			height++;
		}
		
		this.rows = height;
		// The height holds rows cells and rows + 1 gaps, including the top gap where onDraw
		// starts.
		height = this.cellSize * height + (this.rows+1)*this.verticalSpacing;
		this.setMeasuredDimension(width, height);
	}
	
	/**
	 * 设置彩票实体
	 * 
	 * @param result  彩票实体
	 */
	public void setLotteryResult(LotteryResult result) {
		this.result = result;
		// Items are rebuilt from scratch for each new result.
		this.items.clear();
		
		TextPaint paint = null;
		
		if (result instanceof DoubleColorResult) {
			DoubleColorResult doubleResult = (DoubleColorResult) result;
			for (String num : doubleResult.red) {
				this.items.add(num);
			}
			
			for (String blueNum : doubleResult.blue) {
				this.items.add(blueNum);
			}
			paint = this.ballPaint;
		}
		else if (result instanceof RedResult) {
			RedResult redResult = (RedResult) result;
			
			for (String redNum : redResult.red) {
				this.items.add(redNum);
			}
			
			paint = this.ballPaint;
		}
		else if (result instanceof CharacterResult) {
			CharacterResult characterResult = (CharacterResult) result;
			
			for (String characterNum : characterResult.characters) {
				this.items.add(characterNum);
			}
			
			paint = this.noBallPaint;
		}
		
		// count comes from result.count(), not from items.size(). onMeasure and the empty check in
		// onDraw use count, while the drawing loop walks items.
		this.count = result.count();
		// Resets to the base cell size, so a wide previous result does not carry over.
		this.cellWidth = (int) this.getResources().getDimension(DimenResources.lottery_result_view_cell_size);
		int cellWidth = this.cellWidth;
		
		// Widths cached with another paint are dropped before measuring, as onDraw does.
		if (this.paintHash != paint.hashCode()) {
			this.widthCache.clear();
			this.paintHash = paint.hashCode();
		}
		for (String num : (ArrayList<String>) this.items) {
			// Keeps the widest measured text, and never less than the base cell width.
			cellWidth = Math.max( (int)measureCached(num, paint) , cellWidth);
		}
		
		if (cellWidth != this.cellWidth) {
			// Adds 10 px only when some text is wider than the base cell. For example, a base of
			// 40 and a widest text of 52 give 62; if no text is wider, the width stays 40.
			this.cellWidth = cellWidth+10;
		}
		// Layout is requested so onMeasure recomputes columns and rows with the new cellWidth and
		// count.
		requestLayout();
	}

	
}

/*
 * Abstract base for one cell of a trend chart, holding its content, style and layout state and
 * drawing the shared parts. place sizes a cell from the TrendSettings singleton, puts it at the
 * chart's current total width and attaches a CellLabel header. setScroll shifts the cell through
 * updateBounds, so left and top are always base position plus scroll. drawContent first culls the
 * cell against the buffer, fills it, then works out the column width, row height and visible row
 * and column window. drawStripes and drawGridLines read that window, so they are only meaningful
 * after drawContent has run. drawContent, drawStripes and drawGridLines all read labelRenderer's
 * height, so place or setLabelRenderer must run before them.
 */
package com.pelmebex.common.trend;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class TrendCell {
	
	//render content
	protected String text = "";
	protected boolean lineVisible = false;
	protected PinMode pinMode = PinMode.FLOAT;
	/**
	 * Header renderer. draw skips drawing when it is null, but the layout and drawing helpers
	 * dereference it without a check.
	 */
	protected CellLabel labelRenderer = null;
	/**
	 * Divisor for columnWidth in drawContent; it must stay above zero.
	 */
	protected int columnCount = 1;
	protected int rowCount = 1;
	
	//render style
	protected int textColor = Color.DKGRAY;
	protected int fillColor = -2236963;
	protected int lineColor = Color.LTGRAY;
	protected int gridColor = -4013374;
	protected int stripeColor = Color.WHITE;
	protected int strokeColor = Color.DKGRAY;
	protected int colorMain = Color.BLACK;
	protected int shadowColor = 359032422;
	protected ShapeType shape = ShapeType.NONE;
	
	protected int index = -1;
	
	//layout
	protected int baseX = 0;
	protected int baseY = 0;
	protected int scrollX = 0;
	protected int scrollY = 0;
	protected int left = 0;
	protected int top = 0;
	protected int paddingLeft = 0;
	protected int paddingRight = 0;
	protected int paddingTop = 0;
	protected int paddingBottom = 0;
	protected int width = 0;
	protected int height = 0;
	protected int reserved = 0;
	protected float strokeWidth = 2;
	
	protected boolean enabled = true;
	protected boolean gridVisible = false;
	protected boolean stripedRows = false;
	protected boolean hovered = false;
	/**
	 * When true, the header ignores vertical scroll in draw.
	 */
	protected boolean anchored = true;
	
	/**
	 * Recomputed on each drawContent call and read by drawStripes and drawGridLines.
	 */
	protected int columnWidth = 0;
	protected int rowHeight = 0;
	protected int firstRow = 0;
	protected int lastRow = 0;
	protected int firstColumn = 0;
	protected int lastColumn = 0;
	
	public int getWidth() {
		return width;
	}

	public TrendCell(){
		
	}
	
	public void setColorMain(int colorMain) {
		this.colorMain = colorMain;
	}

	public void setLineShown(boolean lineVisible) {
		this.lineVisible = lineVisible;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * Sizes a new cell and places it at the chart's running width, with the current settings and
	 * its header; returns the text size.
	 */
	protected int place(int width, int height, int rowCount, String title, int headerHeight, java.util.ArrayList labels) {
		// Settings are read at call time, so later changes to them do not reach a cell already
		// placed.
		TrendSettings settings = TrendSettings.getInstance();
		int textSize = settings.getScaledTextSize();
		this.width = width;
		this.height = height;
		this.rowCount = rowCount;
		this.anchored = settings.isPinHeader();
		this.stripedRows = settings.isShowLayer();
		this.gridVisible = settings.isShowGridLine();
		// The cell starts where the chart's width currently ends.
		this.baseX = TrendChart.getInstance().totalWidth();
		this.baseY = 0;
		// Runs before setLabelRenderer so the label is positioned at this cell's new left and top.
		this.updateBounds();
		this.setLabelRenderer(new CellLabel(width, headerHeight, title, labels, textSize));
		return textSize;
	}

	public void setStyle(int fillColor, int lineColor, int stripeColor, int colorMain, int gridColor, int strokeColor, int shadowColor, ShapeType shape){
		this.fillColor = fillColor;
		this.stripeColor = stripeColor;
		this.lineColor = lineColor;
		this.gridColor = gridColor;
		this.colorMain = colorMain;
		this.strokeColor = strokeColor;
		this.shadowColor = shadowColor;
		this.shape = shape;
	}
	
	public void draw(Canvas canvas, Paint paint){
		if(null != this.labelRenderer){
			int dx = this.scrollX;
			// Horizontal scroll always applies. An anchored header keeps dy at 0, so it stays at
			// the top while the rows scroll vertically.
			int dy = true == this.anchored ? 0 : this.scrollY;
			this.labelRenderer.drawContent(canvas, paint, dx, dy);
		}
	}
	
	protected void drawShape(Canvas canvas, Paint paint, float left, float right, float top, float bottom, int shadowColor){
		// NONE and TEXT fill a plain rectangle in fillColor and ignore the shadowColor argument.
		if(ShapeType.NONE == this.shape || ShapeType.TEXT == this.shape){
			paint.setColor(this.fillColor);
			canvas.drawRect(new RectF(left, top, right, bottom), paint);
			return;
		}
			
		if(ShapeType.CIRCLE_SOLID == this.shape){
			paint.setColor(shadowColor);
			canvas.drawCircle((right + left) / 2, (top + bottom) / 2, (bottom - top) / 2, paint);
		} else if(ShapeType.CIRCLE_HOLLOW == this.shape){
			// The outer disc in shadowColor, covered by a fillColor disc strokeWidth smaller,
			// leaves a ring strokeWidth thick. A 40-high box with stroke 2 gives radii of 20 and
			// 18.
			float shadowRadius = ((bottom - top) / 2);
			paint.setColor(shadowColor);
			canvas.drawCircle((right + left) / 2, (top + bottom) / 2, shadowRadius, paint);
			paint.setColor(this.fillColor);
			canvas.drawCircle((right + left) / 2, (top + bottom) / 2, shadowRadius - this.strokeWidth, paint);
		} else if(ShapeType.RECT_SOLID == this.shape){
			paint.setColor(shadowColor);
			canvas.drawRect(new RectF(left, top, right, bottom), paint);
		} else if(ShapeType.RECT_HOLLOW == this.shape){
			paint.setColor(shadowColor);
			canvas.drawRect(new RectF(left, top, right, bottom), paint);
			paint.setColor(this.fillColor);
			canvas.drawRect(new RectF(this.strokeWidth + left, this.strokeWidth + top, right - this.strokeWidth, bottom - this.strokeWidth), paint);
		} else if(ShapeType.ROUNDRECT_SOLID == this.shape){
			// The corner radius is a quarter of the height: 10 for a 40-high box.
			float r = (bottom - top) / 4;
			paint.setColor(shadowColor);
			canvas.drawRoundRect(new RectF(left, top, right, bottom), r, r, paint);
		} else if(ShapeType.ROUNDRECT_HOLLOW == this.shape){
			float r = (bottom - top) / 4;
			paint.setColor(shadowColor);
			canvas.drawRoundRect(new RectF(left, top, right, bottom), r, r, paint);
			paint.setColor(this.fillColor);
			canvas.drawRoundRect(new RectF(this.strokeWidth + left, this.strokeWidth + top, right - this.strokeWidth, bottom - this.strokeWidth), r, r, paint);
		}
	}
	
	public void drawContent(Canvas canvas, Paint paint, int bufferW, int bufferH){
		// Cells wholly outside the buffer are skipped, and their row and column window keeps its
		// previous values.
		if(!this.isInView(bufferW, bufferH)) return;
		
		paint.setColor(this.fillColor);
		canvas.drawRect(this.left + this.paddingLeft, this.top + this.paddingTop, this.left + this.width - this.paddingRight, this.top + this.height - this.paddingBottom, paint);
		
		// Integer division: a 300 content width over 3 columns gives 100. A zero rowHeight would
		// make the divisions below throw.
		this.columnWidth = (this.width - this.paddingLeft - this.paddingRight) / this.columnCount;		
		this.rowHeight = (this.height - this.paddingTop - this.paddingBottom - this.labelRenderer.getHeight()) / this.rowCount;
		
		// Limit rows and columns to the part inside the visible buffer.
		this.firstRow = - ((this.top + this.labelRenderer.getHeight()) / this.rowHeight);
		this.lastRow = (bufferH - this.top) / this.rowHeight + 1;
		if(this.firstRow < 0) this.firstRow = 0;
		if(this.lastRow > this.rowCount) this.lastRow = this.rowCount;
		
		// The same window for columns: with left -250 and columns 100 wide, firstColumn is 2.
		this.firstColumn = - (this.left / this.columnWidth);
		this.lastColumn = (bufferW - this.left) / this.columnWidth + 1;
		if(this.firstColumn < 0) this.firstColumn = 0;
		if(this.lastColumn > this.columnCount) this.lastColumn = this.columnCount;
		
		if(this.stripedRows){
			this.drawStripes(canvas, paint, bufferW, bufferH);
		}
	}
	
	public void setLabelRenderer(CellLabel renderer) {
		// The label shares the cell's left, right and top padding but has no bottom padding.
		renderer.setPadding(this.paddingLeft, this.paddingRight, this.paddingTop, 0);
		renderer.setPosition(this.left, this.top);
		this.labelRenderer = renderer;
	}
	
	public void setShape(ShapeType shape) {
		this.shape = shape;
	}
	
	public void setPinMode(PinMode pinMode) {
		this.pinMode = pinMode;
	}
	
	public boolean isInView(int bufferW, int bufferH){
		// Edges are inclusive, so a cell just touching the buffer counts as in view.
		return this.left <= bufferW && this.left + this.width >= 0 
				&& this.top <= bufferH && this.top + this.height >= 0;
	}
	
	public int getContentWidth(){
		return this.width - this.paddingLeft - this.paddingRight;
	}
	
	public void setScroll(int scrollX, int scrollY){
		this.scrollX = scrollX;
		this.scrollY = scrollY;
		this.updateBounds();
	}
	
	public void applyBasicStyle(ShapeType shapeType){
		this.setStyle(-1115650, -4203009, Color.WHITE, Color.WHITE, -6301455, -15229188, 671138047, shapeType);
	}
	
	protected void drawStripes(Canvas canvas, Paint paint, int bufferW, int bufferH){
		paint.setColor(this.stripeColor);
		
		float top = this.top + this.paddingTop + this.labelRenderer.getHeight();
		
		// The y of firstRow, measured below the header.
		float odd = top + this.rowHeight * this.firstRow;
		float l = this.left + this.paddingLeft;
		float r = this.left + this.width - this.paddingLeft;
		
		// Stripes always fall on odd row numbers. With firstRow 4, begin is 1 and striping starts
		// at row 5; with firstRow 5, begin is 0 and striping also starts at row 5.
		int begin = this.firstRow % 2 == 0 ? 1 : 0;
		// With firstRow 5 and lastRow 27, this gives 23 / 2 = 11 stripes, on rows 5, 7 and so on
		// up to 25.
		int stripeCount = (this.lastRow - this.firstRow + 1) / 2;
		float y = 0f;
		
		for(int i = 0; i < stripeCount; ++i){
			y = odd + this.rowHeight * (begin + 2 * i);
			canvas.drawRect(l, y, r, y + this.rowHeight, paint);
		}
	}
	
	public int getFullHeight() {
		return height;
	}
	
	public void applyPreset(int presetId, int multiple){
		if(0 == presetId){
			// An even multiple picks the first variant of a preset and an odd one the second. A
			// presetId other than 0, 1 or 2 leaves the style unchanged.
			if(0 == multiple % 2){
				this.setStyle(-3856, -24147, Color.WHITE, -774142, -16996, -774142, 553582814, ShapeType.ROUNDRECT_HOLLOW);
			}else
				this.setStyle(-3587, -24147, Color.WHITE, -65428, -16996, -65428, 553582814, ShapeType.ROUNDRECT_HOLLOW);
		}else if(1 == presetId){
			if(0 == multiple % 2){
				this.setStyle(-1115650, -4203009, Color.WHITE, -15229188, -6301455, -15229188, 671138047, ShapeType.ROUNDRECT_HOLLOW);
			}else
				this.setStyle(-1901825, -4203009, Color.WHITE, -16724737, -6301455, -16724737, 671154154, ShapeType.ROUNDRECT_HOLLOW);
		}else if(2 == presetId){
			if(0 == multiple % 2){
				this.setStyle(-921103, Color.LTGRAY, Color.WHITE, -11184811, -3815995, -11184811, 359032422, ShapeType.ROUNDRECT_HOLLOW);
			}else
				this.setStyle(-2039584, Color.LTGRAY, Color.WHITE, Color.GRAY, -3815995, Color.GRAY, 359032422, ShapeType.ROUNDRECT_HOLLOW);
		}
	}
	
	protected void drawGridLines(Canvas canvas, Paint paint, int bufferW, int bufferH){
		if(this.gridVisible)
		{
			paint.setStrokeWidth(1);
			paint.setColor(this.lineColor);
			
			float minY = this.top + this.paddingTop + this.labelRenderer.getHeight();
			float maxY = this.top + this.height - this.paddingBottom;
			float start, end;
			
			start = this.left + this.paddingLeft;
			// Only inner lines are drawn. The loop starts after firstColumn and stops before
			// lastColumn, so no line falls on the outer edge that drawBorder draws.
			for(int i = this.firstColumn + 1; i < this.lastColumn; ++i)
			{
				float x = start + this.columnWidth * i;
				canvas.drawLine(x, minY, x, maxY, paint);
			}
			
			start = this.left + this.paddingLeft;
			end = this.left + this.width - this.paddingRight;
			minY = this.top + this.paddingTop + this.labelRenderer.getHeight();
			// Horizontal lines follow the same rule: inner row boundaries only, within the visible
			// window.
			for(int i = this.firstRow + 1; i < this.lastRow; ++i)
			{
				float y = minY + this.rowHeight * i;
				canvas.drawLine(start, y, end, y, paint);
			}
		}
	}

	public void applyMinimalStyle(ShapeType shapeType){
		this.setStyle(-3856, -24147, Color.WHITE, Color.WHITE, -16996, -774142, 553582814, shapeType);
	}
	
	public int getHeight() {
		// Unlike getFullHeight, this excludes the top and bottom padding.
		return height - this.paddingTop - this.paddingBottom;
	}
	
	protected void drawBorder(Canvas canvas, Paint paint, int bufferW, int bufferH){
		float left = this.left + this.paddingLeft;
		float top = this.top + this.paddingTop;
		float right = this.left + this.width - this.paddingLeft - 0.5f;
		float bottom = this.top + this.height - this.paddingBottom - 0.5f;
		paint.setColor(this.gridColor);
		paint.setStrokeWidth(1);
		canvas.drawLine(left, top, right, top, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(right, top, right, bottom, paint);
	}
	
	public PinMode getPinMode() {
		return pinMode;
	}

	public void updateBounds() {
		// Called by place and by setScroll.
		this.left = this.baseX + this.scrollX;
		this.top = this.baseY + this.scrollY;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}
}

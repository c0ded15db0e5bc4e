/*
 * Lays out an optional icon with a title to its right, then a grid of text items in a fixed number
 * of columns below them. Callers supply the children through setIcon, setTitle and addItems, which
 * also attach them as child views. onMeasure measures each item at the cell width onLayout will
 * give it. It adds one row height per row, starting each row at that row's first item, and both
 * passes use gaps of 30 pixels between rows.
 */
package com.pelmebex.common.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TrendListItemView extends android.view.ViewGroup {
	
	private ImageView icon = null;
	private TextView title = null;
	private ArrayList items = new ArrayList();
	/**
	 * Fixed at 3 and used as the divisor for the cell width in both onMeasure and onLayout.
	 */
	private int columns = 3; 
	
	public TrendListItemView(Context context) {
		super(context);
	}

	public TrendListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrendListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void clearItems(){
		items.clear();
	}
	
	public void addItems(TextView ... views){
		for(TextView tv: views){
			items.add(tv);
			this.addView(tv);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x, y;
		y = getPaddingTop();
		x = getPaddingLeft();
		if(null != icon){
			icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
			x += icon.getMeasuredWidth();
		}
		if(null != title){
			title.layout(x, y, x + title.getMeasuredWidth(), y + title.getMeasuredHeight());
			// Only the title's height moves y down; the icon's height does not.
			y += title.getMeasuredHeight();
		}
		
		y += 30;
		x = getPaddingLeft();
		int count = 0;
		
		// For a content width of 330, each cell is 110 wide. Each item then gets 95 pixels, and
		// the next item starts 115 pixels to the right.
		int width = (r - l - getPaddingLeft() - getPaddingRight()) / columns;
		for(Object o: items){
			if(null == o) continue;
			TextView tv = (TextView)o;
			tv.layout(x, y, x + width - 15, y + tv.getMeasuredHeight());
			// After every columns-th item, the next row starts below this item's height plus a
			// 30-pixel gap.
			if(++count % columns == 0){
				y += tv.getMeasuredHeight() + 30;
				x = getPaddingLeft();
			}else{
				x += width + 5;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childWidthMeasureSpec, childHeightMeasureSpec;
		int height = 0;
		// UNSPECIFIED lets the icon, and later the item heights, take their natural size.
		childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		childHeightMeasureSpec = childWidthMeasureSpec;
		int widthSize = 0, widthMode = 0;
		if(null != icon){
			icon.measure(childHeightMeasureSpec, childHeightMeasureSpec);			
		}
		widthSize = MeasureSpec.getSize(widthMeasureSpec);
		widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Under an UNSPECIFIED width, nothing is measured here, and the height is at most the
		// trailing gap.
		if(widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST){
			height = 0;
			if( null != title ){
				int iconWidth = 0, iconHeight = 0;
				if( null != icon){
					iconWidth = icon.getMeasuredWidth();
					iconHeight = icon.getMeasuredHeight();
				}
				
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize - iconWidth - getPaddingLeft(), MeasureSpec.EXACTLY);
				// Without an icon the title takes its own height.
				title.measure(childWidthMeasureSpec, null != icon ? MeasureSpec.makeMeasureSpec(iconHeight - getPaddingTop(), MeasureSpec.EXACTLY) : childHeightMeasureSpec);
				height += null != icon ? iconHeight : title.getMeasuredHeight();
			}
			
			height += 30;
			int count = 0;
			for(Object o: items){
				if(null == o) continue;
				TextView tv = (TextView)o;
				// Measured at the width onLayout gives the cell, so wrapped text gets its full height.
				tv.measure(MeasureSpec.makeMeasureSpec((widthSize - getPaddingLeft() - getPaddingRight()) / columns - 15, MeasureSpec.EXACTLY), childHeightMeasureSpec);
				// The post-increment matches each row's first item, so 7 items in 3 columns add
				// three rows.
				if(count++ % columns == 0){
					height += tv.getMeasuredHeight() + 30;
				}
			}			
		}
		
		if(this.items.size() > 0){
			// Adds a bottom gap only when there are items.
			height += 30;
		}
		
		this.setMeasuredDimension(widthSize, height);
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
		this.addView(this.icon);
	}

	public void setTitle(TextView title) {
		this.title = title;
		this.addView(this.title);
	}

}

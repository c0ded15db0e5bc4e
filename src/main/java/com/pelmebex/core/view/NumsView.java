/*
 * Lays out NumBall children in a grid with a fixed number of columns, each optionally with a
 * TextView description below it. subItems and subItemsDes are parallel lists matched by index, and
 * every entry is also added as a child view. onMeasure sizes each ball as a square of text size
 * times scale, and each shown description at three quarters of that product. onLayout places the
 * children row by row from those measured sizes. The selection helpers read or set each ball's
 * selected state, and getSelectNums parses the text of each selected ball as an integer.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.common.numeric.NumberUtils;

import java.util.ArrayList;

/**
 * 彩票号码视图的控件
 */
public class NumsView extends ViewGroup {

	
	/**
	 * 视图包含的所有子视图，为选号球视图
	 */
	ArrayList subItems = new ArrayList();
	/**
	 * Matched to subItems by index; a ball with no entry at its index has no description.
	 */
	private ArrayList subItemsDes = new ArrayList();
	/**
	 * 视图的列数
	 */
	public int columns = 6;
	
	/**
	 * 列之间的距离
	 */
	public int spacing = 5;
	
	/**
	 * 视图的倍数
	 */
	public float scale = 2f;
	
	/**
	 * 是否需要展示详细
	 */
	private boolean needShowDes = false;
	
	public NumsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initSpacing(context);
	}

	public NumsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initSpacing(context);
	}

	public NumsView(Context context) {
		super(context);
		this.initSpacing(context);
	}
	
	private void initSpacing(Context context) {
		// Replaces the default of 5 with 5 dp converted to pixels for this display.
		this.spacing = NumberUtils.dpToPx(context, 5);
	}
	
	/**
	 * 反选所有号码
	 */
	public void deselectAll(){
		for(NumBall item : (ArrayList<NumBall>) this.subItems){
			item.setSelected(false);
		}
	}
	
	/**
	 * 在主线程中延迟处理号码球的选中与点击状态
	 * @param cx
	 * @param cy
	 * @param radius
	 * @param selected
	 * @param clickable
	 * @param delayMillis
	 */
	public void selectLater(float cx, float cy, int radius, boolean selected, boolean clickable, int delayMillis){
		Handler handler = new Handler();
		// The post itself has no delay; delayMillis is passed on to DelayedSelect. The Handler
		// binds to the calling thread's Looper.
		handler.postDelayed(new DelayedSelect(this, cx, cy, radius, selected, clickable, delayMillis), 0);
	}
	
	/**
	 * 添加子视图（参数为TextView）
	 * 
	 * @param items
	 */
	public void addSubItemsDes(TextView... items) {
		for (TextView item : items) {
			if (item != null) {
				this.subItemsDes.add(item);
				// Each description also becomes a child, so layout and drawing treat it like any
				// other view.
				this.addView(item);
			}
		}
		this.requestLayout();
	}
	/**
	 * 添加子视图
	 * 
	 * @param items
	 */
	public void addSubItems(NumBall... items) {
		for (NumBall item : items) {
			if (item != null) {
				this.subItems.add(item);
				this.addView(item);
			}
		}
		this.requestLayout();
	}
	
	/**
	 * 设置所有子视图点击有效
	 */
	public void enableClicks(){
		for(NumBall item : (ArrayList<NumBall>) this.subItems){
			item.setClickable(true);
		}
	}
	/**
	 * 清理子类的描述View
	 */
	public void clearSubItemsDes(){
		// Detaches the description views as well, so none stays drawn under the new ones.
		for (int i = 0; i < this.subItemsDes.size(); i++) {
			this.removeView((TextView) this.subItemsDes.get(i));
		}
		this.subItemsDes.clear();
		this.requestLayout();
	}
	
	/**
	 * 是否需要展示描述
	 * @return
	 */
	public boolean isNeedShowDes(){
		return this.needShowDes;
	}
	
	/**
	 * 返回选中的个数
	 * 
	 * @return
	 */
	public int getSelectCount() {
		int count = 0;
		for (NumBall item : (ArrayList<NumBall>) this.subItems) {
			if (item.isSelected()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 得到所有选中的数字
	 * 
	 * @return
	 */
	public ArrayList getSelectNums() {
		final int count = this.subItems.size();
		ArrayList selected = new ArrayList();
		for (int i = 0; i < count; i++) {
			NumBall item = (NumBall) this.subItems.get(i);
			if (item != null) {
				if (item.isSelected()) {
					// The ball's text must be a plain integer, or Integer.valueOf throws
					// NumberFormatException.
					selected.add(Integer.valueOf(item.getText().toString()));
				}
			}
		}
		return selected;
	}

	/**
	 * 返回所有子视图
	 * 
	 * @return
	 */
	public ArrayList getSubItems() {
		// Returns the internal list itself, so changes made by callers affect layout and
		// selection.
		return this.subItems;
	}
	
	public ArrayList getSubItemsDes(){
		return this.subItemsDes;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = this.getPaddingTop();
		int left = this.getPaddingLeft();
		int desTop = 0;
		// Tracks the tallest ball seen so far, across all rows, and only grows.
		int maxItemHeight = -1;
		for (int i = 0; i < this.subItems.size(); i++) {
			NumBall item = (NumBall) this.subItems.get(i);
			int itemWidth = 0;
			int itemHeight = 0;
			int right = left;
			if (item != null) {
				itemWidth = item.getMeasuredWidth();
				itemHeight = item.getMeasuredHeight();
				right = left + itemWidth;
				if(itemHeight > maxItemHeight){
					maxItemHeight = itemHeight;
				}
				// Centers the ball vertically against the tallest ball so far: top +
				// (maxItemHeight - itemHeight) / 2.
				int itemTop = top + (maxItemHeight-itemHeight)/2;
				int itemBottom = top + maxItemHeight;
				item.layout(left, itemTop, right, itemBottom);
			}
			// For a null ball the height is 0, so its description starts at the row top.
			desTop = top + itemHeight;
			int desHeight = 0;
			// 描述
			if (this.subItemsDes.size() > i) {
				TextView des = (TextView) this.subItemsDes.get(i);
				if (des != null) {
					if (this.needShowDes) {
						desHeight = des.getMeasuredHeight();
						des.layout(left, desTop, right, desTop + desHeight);
					} else {
						// Hidden descriptions get empty bounds at the origin, so they take no
						// visible space.
						des.layout(0, 0, 0, 0);
					}
				}
			}
			// After every columns-th item the next row begins. The step down uses the description
			// height of that row's last item.
			if ((i + 1) % this.columns == 0) {
				left = this.getPaddingLeft();
				top += desHeight + maxItemHeight + this.spacing;
			} else {
				// The next cell starts after this ball's width plus spacing; a null ball adds only
				// the spacing.
				left = left + this.spacing + itemWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		int maxItemSize = -1;
		for (int i = 0; i < this.subItems.size(); i++) {
			NumBall item = (NumBall) this.subItems.get(i);

			int itemSpec = 0;
			// 判断是否测量到了，并获取测量到的视图边长规格
			if (item != null) {
				// A ball's side is its text size times scale, so 20 px text at scale 2 gives a 40
				// px square.
				itemSpec = (int) (item.getTextSize() * scale);
				int widthSpec = MeasureSpec.makeMeasureSpec(itemSpec,
						MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(itemSpec,
						MeasureSpec.EXACTLY);
				item.measure(widthSpec, heightSpec);
				if (itemSpec > maxItemSize) {
					maxItemSize = itemSpec;
				}
			}

			// 描述的高度
			int desHeight = 0;
			if (this.subItemsDes.size() > i) {
				TextView des = (TextView) this.subItemsDes.get(i);
				if (des != null) {
					if (this.needShowDes) {
						// A description is three quarters of text size times scale tall, so 16 px
						// text at scale 2 gives 24 px.
						desHeight = (int) (des.getTextSize() * scale * 3f / 4f);
						// The description is as wide as its ball, so it sits directly under it.
						final int widthSpec = MeasureSpec.makeMeasureSpec(
								itemSpec, MeasureSpec.EXACTLY);
						final int heightSpec = MeasureSpec.makeMeasureSpec(
								desHeight, MeasureSpec.EXACTLY);
						des.measure(widthSpec, heightSpec);
					} else {
						des.measure(MeasureSpec.makeMeasureSpec(0,
								MeasureSpec.EXACTLY), MeasureSpec
								.makeMeasureSpec(0, MeasureSpec.EXACTLY));
					}
				}
			}

			// 判断是否是新起一行
			if (i % this.columns == 0) {
				// Height is added once per row, on the row's first item. With 12 balls of 40 px, 6
				// columns, spacing 5 and no descriptions, that gives 2 × (40 + 5) = 90.
				height += desHeight + maxItemSize + this.spacing;
			}
		}
		height = this.getPaddingTop() + this.getPaddingBottom() + height;
		// The width always covers columns cells, each followed by spacing, however many balls
		// there are. Six columns of 40 with spacing 5 give 270 plus padding.
		this.setMeasuredDimension(this.getPaddingLeft() + this.getPaddingRight()
				+ (maxItemSize + this.spacing) * this.columns, height);
	}

	/**
	 * 删除所有的子视图
	 */
	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// Both lists are cleared along with the child views so they stay in step with the
		// children.
		this.subItems.clear();
		this.subItemsDes.clear();
	}

	/**
	 * 设置指定索引的子视图为选中状态
	 * 
	 * @param index  子视图索引
	 */
	public void setItemSelected(int index) {
		// The index must be within subItems, or get throws IndexOutOfBoundsException.
		NumBall item = (NumBall) this.getSubItems().get(index);
		item.setSelected(true);
	}
	
	public void setNeedShowDes(boolean needShow){
		this.needShowDes = needShow;
		// Asks for a new layout, so descriptions are measured again at full or zero size.
		this.requestLayout();
	}
}

/*
 * Lays out a grid of selectable text items under an optional title. Items, either ParamView or a
 * trailing numeric EditText, go into subItems and are also added as child views. onMeasure fixes
 * the common itemWidth and the total height, and onLayout places items left to right, wrapping
 * after columnCount. onClick keeps the selection rule: the first item is the default, picking
 * another clears it, single-select mode clears the rest, and emptying the choices falls back to
 * the first item.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.common.numeric.NumberUtils;
import com.pelmebex.core.ColorResources;
import com.pelmebex.core.DrawableResources;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 组合控件
 */
public class ParamGroup extends ViewGroup implements
		android.view.View.OnClickListener {
	private TextView title;
	/**
	 * Selectable children in display order. Index 0 is the default item that select,
	 * isDefaultSelected and onClick treat specially.
	 */
	private ArrayList subItems;
	/**
	 * Must be above zero, since measure and layout divide and take modulo by it.
	 */
	public int columnCount;	//列数
	/**
	 * Derived in onMeasure and reused by onLayout, so layout depends on a prior measure pass.
	 */
	public int itemWidth;	//单位控件宽度
	public int spacing;		//单位控件间距
	public int selectedIndex;	//选中的下标
	public boolean multiSelect;//是否多选

	public ParamGroup(Context context) {
		super(context);
		this.title = null;
		this.subItems = new ArrayList();
		this.columnCount = 4;
		this.itemWidth = 0;
		this.spacing = 10;
		this.selectedIndex = -1;
		this.multiSelect = false;
		initSpacing();
	}

	public static EditText createEditText(Context context) {
		EditText text = new EditText(context);
		text.setBackgroundResource(DrawableResources.input_round_bg);
		text.setText("0");
		text.setSingleLine();
		text.setInputType(InputType.TYPE_CLASS_NUMBER);
		text.setGravity(Gravity.CENTER);
		text.setPadding(NumberUtils.dpToPx(context,20.0F), NumberUtils.dpToPx(context,28.0F), NumberUtils.dpToPx(context,20.0F), NumberUtils.dpToPx(context,28.0F));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setTextColor(context.getResources().getColor(ColorResources.filter_param_text_color));
		return text;
	}

	/**
	 * 创建组合控件
	 */
	public static ParamGroup create(Context context, String titleText,
			int columnCount, int selectedIndex, boolean showInput,
			boolean multiSelect, String items[], String values[]) {
		ParamGroup group = new ParamGroup(context);
		group.columnCount = columnCount;
		group.multiSelect = multiSelect;
		group.selectedIndex = selectedIndex;
		if (!TextUtils.isEmpty(titleText))
			group.setTitle(titleText);
		// Items and values pair by position. Null arrays or differing lengths add no ParamView,
		// leaving only the optional input.
		if (items != null && values != null && items.length == values.length) {
			for (int i = 0; i < items.length; i++) {
				ParamView item = ParamView.create(context, items[i], i == 0,
						values[i]);
				group.addItem(item);
			}
		}
		if (showInput) {
			EditText input = createEditText(context);
			group.addItem(input);
		}
		return group;
	}

	private void initSpacing() {
		spacing = NumberUtils.dpToPx(getContext(),10.0F);
	}

	/**
	 * Returns null when the list is empty or index is at or past its size.
	 */
	public TextView getItem(int index) {
		TextView tv = null;
		if (subItems != null && subItems.size() > 0 && index < subItems.size())
			tv = (TextView) subItems.get(index);
		return tv;
	}

	/**
	 * 添加子控件
	 */
	public void addItem(TextView item) {
		if (item != null) {
			item.setOnClickListener(this);
			subItems.add(item);
			addView(item);
		}
		requestLayout();
	}

	/**
	 * 选中指定子项目
	 * @param clearFirst	是否清除第一项
	 * @param clearOthers	是否清除其它项
	 */
	public void select(boolean clearFirst, boolean clearOthers, int index) {
		// Example with three items, index 2, clearFirst true and clearOthers false: item 0 is
		// cleared, item 1 keeps its state and item 2 is selected. Index 0 still ends selected
		// under clearFirst, because the loop checks index first.
		if (subItems != null && subItems.size() > 0 && index < subItems.size()) {
			if (clearFirst)
				((TextView) subItems.get(0)).setSelected(false);
			for (int i = 0; i < subItems.size(); i++) {
				TextView item = (TextView) subItems.get(i);
				if (index == i)
					item.setSelected(true);
				else if (i == 0 && clearFirst)
					item.setSelected(false);
				else if (clearOthers)
					item.setSelected(false);
			}
		}
	}

	/**
	 * @return
	 * 判断是否默认被选择：第一项已选中，或其它项均未选中
	 */
	public boolean isDefaultSelected() {
		// True when item 0 is selected or when none of items 1 onward is; an empty list counts as
		// default.
		if (subItems.size() > 0 && ((TextView) subItems.get(0)).isSelected())
			return true;
		boolean isDefault = true;
		for (int j = 1; j < subItems.size(); j++) {
			if (((TextView) subItems.get(j)).isSelected())
				isDefault = false;
		}
		return isDefault;
	}

	/**
	 * 获得指定的行列式控件
	 */
	public ParamView getParamView(int index) {
		// The cast requires index to point at a ParamView, so the trailing input field from create
		// cannot be fetched this way.
		return (ParamView)getItem(index);
	}
	
	/**
	 * 重置选择状态
	 */
	public void resetSelection() {
		// Falls back to item 0 and clears the rest only in the default state. If another item is
		// still selected, nothing changes.
		if (isDefaultSelected()) {
			select(false, true, 0);
		}
	}
	
	public ArrayList getSubItems() {
		return subItems;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v instanceof ParamView) {
				ParamView self = (ParamView) v;
				for (int i = 0; i < subItems.size(); i++) {
					if (!self.equals(subItems.get(i)))
						continue;
					// Tapping the first item acts only when it is off, selecting it alone; tapping
					// it again does not deselect it.
					if (i == 0) {
						if (!self.isSelected())
							select(false, true, 0);
					} else if (self.isSelected()) {
						self.setSelected(false);
						resetSelection(); //取消选择后若无其它选中项则回到第一项
					} else {
						// Clears item 0, and clears the other items only in single-select mode.
						select(true, !multiSelect, i);	//多选或单选
					}
				}
				self.animatePress();
			} else if (v instanceof EditText) {
			}
		} catch (Exception x) {

		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();

		int top = getPaddingTop();
		if (title != null) {
			title.layout(left, top, left + title.getMeasuredWidth(), top
					+ title.getMeasuredHeight());
			top += title.getMeasuredHeight();
		}
		int index = 0;
		Iterator iter = subItems.iterator();
		do {
			if (!iter.hasNext())
				break;
			TextView item = (TextView) iter.next();
			if (item != null) {
				// Example with columnCount 4: after the fourth item index is 4, so the next item
				// starts a new row at the left padding, one item height plus spacing lower.
				item.layout(left, top, left + itemWidth, top
						+ item.getMeasuredHeight());
				index++;
				if (index % columnCount == 0) {
					top += item.getMeasuredHeight() + spacing;
					left = getPaddingLeft();
				} else {
					left += itemWidth + spacing;
				}
			}
		} while (true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Spacing is subtracted once per column. Example: width 1080, no padding, spacing 30 and
		// four columns give itemWidth (1080 - 120) / 4 = 240.
		int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight()
				- columnCount * spacing;
		itemWidth = availableWidth / columnCount;
		int measuredHeight = 0;
		if (title != null) {
			int titleHeight = (int) (title.getPaddingTop() + title
					.getPaddingBottom() + title.getTextSize() * 1.25F);
			title.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
			measuredHeight += titleHeight;
		}
		measuredHeight += spacing;
		int index = 0;
		Iterator iter = subItems.iterator();
		do {
			if (!iter.hasNext())
				break;
			TextView item = (TextView) iter.next();
			if (item != null) {
				int itemHeight = (int) (item.getPaddingTop() + item
						.getPaddingBottom() + item.getTextSize() * 1.25F);
				item.measure(MeasureSpec.makeMeasureSpec(itemWidth,
						MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight,
						MeasureSpec.EXACTLY));
				// Height grows only at the first item of each row. For example, six items in four
				// columns add two rows, each adding spacing plus that row's first item height.
				if (index % columnCount == 0)
					measuredHeight += spacing + itemHeight;
				index++;
			}
		} while (true);
		setMeasuredDimension(viewWidth, measuredHeight + getPaddingTop()
				+ getPaddingBottom());
	}

	public void setTitle(TextView textView) {
		title = textView;
		addView(title);
	}

	public void setTitle(String text) {
		if (title == null) {
			title = new TextView(getContext());
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			title.setText(text);
			title.setPadding(0,NumberUtils.dpToPx(getContext(),28.0F), 0, NumberUtils.dpToPx(getContext(),30.0F));
			title.setTextColor(getResources().getColor(ColorResources.filter_param_text_color));
			setTitle(title);
		} else {
			title.setText(text);
		}
		requestLayout();
	}

}

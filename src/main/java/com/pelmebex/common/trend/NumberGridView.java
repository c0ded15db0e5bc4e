/*
 * Shows a single row of tappable red and blue number balls plus a copy button, lined up with the
 * trend table's columns. buildNumberViews creates the balls from the current lottery config, red
 * range first and then blue, and getSelectedNumsString relies on that order to find where the blue
 * section begins. cellSize and startX are set through setNumViewSize and updateLayout, and they
 * drive both measuring and layout, so updateLayout's requestLayout is what moves or resizes the
 * row. Tapping a ball toggles it, and the copy view hands the selection text to CopyClickListener.
 */
package com.pelmebex.common.trend;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.pelmebex.core.view.NumBall;

public class NumberGridView extends ViewGroup implements View.OnClickListener {
	public NumberGridView(Context context) {
		super(context);
	}
	public void updateVisibility() {
		// The row can only be visible on the winning-number distribution chart, and there only
		// when the settings enable the numbers bar; every other chart type hides it with GONE.
		if(TrendSettings.getInstance().getChartType()==TrendChartType.WINNUMDISTRIBUTION)
			this.setShown(TrendSettings.getInstance().isShowNumsBar());
		else
			this.applyVisibility(View.GONE);
	}
	public void applyVisibility(int visibility) {
		setVisibility(visibility);
	}
	public void buildNumberViews(Context context) {
		//get config
		LotteryConfig config = TrendManager.buildConfig(TrendSettings.getInstance().getLotteryType());
		// A repeat count of zero or less still builds one set of red balls.
		int repeatCount = config.repeatCount>0?config.repeatCount:1;
		//Add red numbers.
		for(int r=0;r<repeatCount;r++)
		for (int i = config.redMin; i <= config.redMax; i++) {
			NumBall view = NumBall.createRed(context, ""+i,false);
			view.setOnClickListener(this);
			addNumberView(view);
		}
		//Add blue numbers.
		if(config.blueCount>0)
		for (int i = config.blueMin; i <= config.blueMax; i++) {
			NumBall view = NumBall.createBlue(context, ""+i,false);
			view.setOnClickListener(this);
			addNumberView(view);
		}
		//Add copy view.
		copyView = new TextView(getContext());
		copyView.setText("复制");
		copyView.setTextColor(Color.parseColor("#666666"));
		copyView.setGravity(Gravity.CENTER);
		copyView.setBackgroundColor(Color.WHITE);
		// The copy view is kept outside numberViews, so onLayout never places it by index.
		setCopyTextView(copyView);
		//update number size
		setNumViewSize(TrendSettings.getInstance().getScaledCellWidth());
	}
	/**
	 * Number balls in creation order; the ball at index i sits in column i of the row.
	 */
	private ArrayList numberViews = new ArrayList();
	public int cellSize = 0;
	public int startX = 0;
	/**
	 * Null views are ignored, so numberViews and the child views stay in step.
	 */
	public void addNumberView(NumBall view) {
		if (view != null) {
			numberViews.add(view);
			addView(view);
		}
	}
	public void setShown(boolean shown) {
		this.setVisibility(shown?View.VISIBLE:View.GONE);
	}
	public void updateLayout(int originStartX) {
		// Unlike setNumViewSize, this takes the scaled width with no lower bound. startX skips the
		// date and issue columns: widths 60 and 80 with originStartX 10 give 150.
		cellSize = TrendSettings.getInstance().getScaledCellWidth();
		this.startX = TrendSettings.getInstance().dateColumnWidth+TrendSettings.getInstance().issueColumnWidth+originStartX;
		requestLayout();
	}
	public ArrayList getSelectedNums() {
		ArrayList list = null;
		if (numberViews != null) {
			list = new ArrayList();
			for (int i = 0; i < numberViews.size(); i++) {
				NumBall view = (NumBall) numberViews.get(i);
				if (view != null && view.isSelected()) {
					String value = "TODO";
					list.add(value);
				}
			}
		}
		return list;
	}
	public String getSelectedNumsString() {
		LotteryConfig config = TrendManager.buildConfig(TrendSettings.getInstance().getLotteryType());
		int redCount = 0;
		// The red count mirrors buildNumberViews: redMin 1, redMax 33 and repeatCount 0 give 33,
		// so index 33 is the first blue ball.
		int repeatCount = config.repeatCount;
		if(repeatCount>0) {
			redCount = repeatCount * (config.redMax-config.redMin+1);
		}else {
			redCount = config.redMax-config.redMin+1;
		}
		String str = "";
		if (numberViews != null) {
			str += config.name+"选号: ";
			for (int i = 0; i < numberViews.size(); i++) {
				NumBall view = (NumBall) numberViews.get(i);
				// The blue marker is appended once when the first blue index is reached, whether
				// or not any blue ball is selected; with no blue balls that index is never
				// reached, so no marker appears.
				if(redCount==i)
					str += " 蓝球:  ";
				if (view != null && view.isSelected()) {
					// Each selected ball adds its text padded by single spaces.
					str += " " + view.getText() + " ";
				}
			}
		}
		return str;
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout copy view
		if(copyView!=null) {
			// When the issue block is pinned, the copy view sits at the left edge; otherwise it
			// fills one issue-column width just left of startX.
			if(TrendSettings.getInstance().isPinIssueBlock()) {
				copyView.layout(0, 0, TrendSettings.getInstance().issueColumnWidth, cellSize);
			}else {
				copyView.layout(startX-TrendSettings.getInstance().issueColumnWidth, 0, startX, cellSize);
			}
		}
		// Layout number views
		for (int i = 0; i < numberViews.size(); i++) {
			NumBall view = (NumBall) numberViews.get(i);
			// Columns are cellSize apart, starting at startX: with startX 150 and cellSize 100,
			// index 2 spans 350 to 450.
			int x = startX + cellSize * i;
			view.layout(x, 0, x + cellSize, cellSize);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//Measure copy view
		if(copyView!=null) {
			// The copy view is measured exactly one issue column wide and one cell tall.
			copyView.measure(
					MeasureSpec.makeMeasureSpec(
							TrendSettings.getInstance().issueColumnWidth, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(cellSize,MeasureSpec.EXACTLY));
			// Text scales with the cell, so a cell of 100 gives a text size of 17.5.
			copyView.setTextSize(cellSize*0.175f);
		}
		//Measure number views
		for (int i = 0; i < numberViews.size(); i++) {
			NumBall view = (NumBall) numberViews.get(i);
			if (view != null) {
				view.measure(
						MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
				view.setTextSize(cellSize*0.175f);
			}
		}
		// Height is always one cell, and width is taken from the parent's spec size.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cellSize);
	}
	@Override
	public void onClick(View v) {
		// Only number balls register this listener; the copy view uses its own.
		NumBall view = (NumBall)v;
		if(view!=null) {
			view.toggle();
		}
	}
	private TextView copyView = null;
	public void setCopyTextView(TextView view) {
		if (view != null) {
			copyView = view;
			copyView.setOnClickListener(new CopyClickListener(this));
			addView(copyView);
		}
	}
	public void setNumViewSize(int layoutWidth) {
		// Values of 100 or less become 100, so 80 gives 100 while 120 stays 120.
		this.cellSize = layoutWidth;
		if(this.cellSize<=100)
			this.cellSize = 100;
	}
}

/*
 * Renders past draw results for one lottery code as rows showing issue, date and numbers.
 * appendItems adds results page by page and clear resets them. Each getView stamps the adapter's
 * code onto the LotteryResult, then chooses one of three layouts from the count of red and blue
 * balls: long results as text over two rows, short ones as coloured ball images, and the rest as
 * text on one row.
 */
package com.pelmebex.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.LotteryResult;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items = new ArrayList(300);
	
	/**
	 * Passed in at construction and written into each result by setKey in getView, before the
	 * layout choice reads getKey.
	 */
	private String lotteryCode;

	public HistoryAdapter(Context context, String lotteryCode) {
		this.context = context;
		items = new ArrayList();
		this.lotteryCode = lotteryCode;
	}
	
	/**
	 * Inflates one haoma frame, sets its image to the given drawable and its label to the number,
	 * appends it to the layout and returns the same layout.
	 */
	private LinearLayout addBall(LinearLayout layout, int balImg, String balNum){
		
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout fLayout = (FrameLayout) inflater.inflate(LayoutResources.haoma, null);
		ImageView imgView = (ImageView) fLayout.findViewById(ViewIds.ballImg);
		TextView textView = (TextView) fLayout.findViewById(ViewIds.ballNum);

		imgView.setImageResource(balImg);
		textView.setText(balNum);

		layout.addView(fLayout);

		return layout;
	}
		
	/**
	 * Same as addBall but for plain-text numbers, using haoma_num.
	 */
	private LinearLayout addTextBall(LinearLayout layout, String balText){
		LayoutInflater inflater = LayoutInflater.from(context);
		TextView textView = (TextView) inflater.inflate(LayoutResources.haoma_num, null);
		textView.setText(balText);
		layout.addView(textView);
		return layout;
	}
	/**
	 * Drops all results and redraws the list.
	 */
	public void clear(){
		items = new ArrayList();
		notifyDataSetChanged();
	}

	/**
	 * addAll copies the elements into the adapter's own list, so ents itself is not kept.
	 */
	public void appendItems(ArrayList ents) {		
		items.addAll(ents);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new HistoryViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(LayoutResources.ssq_history_item, null);
			viewHolder.issueText = (TextView) convertView.findViewById(ViewIds.qihaoTextView);
			viewHolder.dateText = (TextView) convertView.findViewById(ViewIds.kaijiangDateTextView);
			viewHolder.firstRowLayout = (LinearLayout) convertView.findViewById(ViewIds.resultLayout);
			viewHolder.secondRowLayout = (LinearLayout) convertView.findViewById(ViewIds.secondLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}

		LotteryResult lotteryResult = (LotteryResult) items.get(position);

		lotteryResult.setKey(lotteryCode);
		
		viewHolder.issueText.setText("第" + lotteryResult.getIssue().trim() + "期");
		if (!TextUtils.isEmpty(lotteryResult.getDate())) {
			viewHolder.dateText.setText("开奖日期:" + lotteryResult.getDate());
		} else {
			// Cleared explicitly so a recycled row does not keep the date of a previous result.
			viewHolder.dateText.setText("");
		}

		// Rows are recycled, so the number views from the previous result are removed before new
		// ones are added.
		viewHolder.firstRowLayout.removeAllViews();
		viewHolder.secondRowLayout.removeAllViews();

		int redCount = lotteryResult.parseRedBalls().size();
		int blueCount = lotteryResult.parseBlueBalls().size();
		
		// long results are split over two rows as plain numbers
		if (redCount + blueCount > 15) {
			int firstRowCount = 10;
			for (int i = 0; i < firstRowCount; i++) {
				this.addTextBall(viewHolder.firstRowLayout, (String) lotteryResult.parseRedBalls().get(i));
			}
			for (int i = firstRowCount; i < redCount; i++) {
				this.addTextBall(viewHolder.secondRowLayout, (String) lotteryResult.parseRedBalls().get(i));
			}
		} else if (redCount + blueCount <= 8 && !"shandong_kuailepuke3".equals(lotteryResult.getKey())) {
			if (null != lotteryResult.parseRedBalls()) {
				for (int i = 0; i < lotteryResult.parseRedBalls().size(); i++) {
					this.addBall(viewHolder.firstRowLayout, DrawableResources.red_ball, (String) lotteryResult.parseRedBalls().get(i));
				}
			}

			if (null != lotteryResult.parseBlueBalls()) {
				for (int i = 0; i < lotteryResult.parseBlueBalls()
						.size(); i++) {
					this.addBall(viewHolder.firstRowLayout, DrawableResources.blue_ball, 
							(String) lotteryResult.parseBlueBalls().get(i));
				}
			}
		} else {
			// Reached for totals of 9 to 15, or for the excluded key at 8 or fewer. Red then blue
			// numbers are shown as plain text on the first row only.
			for (int i = 0; i < lotteryResult.parseRedBalls().size(); i++) {
				this.addTextBall(viewHolder.firstRowLayout, (String) lotteryResult.parseRedBalls().get(i));
			}
			for (int i = 0; i < lotteryResult.parseBlueBalls().size(); i++) {
				this.addTextBall(viewHolder.firstRowLayout, (String) lotteryResult.parseBlueBalls().get(i));
			}
		}
		return convertView;
	}
}

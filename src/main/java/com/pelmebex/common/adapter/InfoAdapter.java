/*
 * Lists the latest draw of each lottery, with an optional load-more row at position 0. While
 * showLoadMore is set, getCount, getItem and getItemViewType all shift by one, and getView
 * dispatches by view type to getInfoView or getLoadMoreView. An info row shows a name, the issue
 * with date and weekday, the numbers in one of three layouts and a draw schedule hint. For two
 * lottery codes it also shows subscribe and live controls, whose clicks go to
 * SubscribeClickListener and RealtimeClickListener.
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

import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.LotteryInfo;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.DateUtils;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.ParamView;

import java.util.ArrayList;

public class InfoAdapter extends BaseAdapter {

	/**
	 * getItem returns this shared object for the load-more row; callers detect that row by
	 * comparing identity.
	 */
	public static final Object loadMoreMarker = new Object();
	
	private ArrayList items = new ArrayList();
	private boolean showLoadMore = false;
	/**
	 * Resolved once in the constructor from TrendManager. They decide which rows get subscribe and
	 * live controls.
	 */
	private String shuangseqiuId = "";
	private String daletouId = "";

	public InfoAdapter(Context context) {
		// The context is read by addBall, addTextBall, getInfoView and RealtimeClickListener.
		this.context = context;
		items = new ArrayList();

		shuangseqiuId = TrendManager.getCode(LotteryType.SHUANGSEQIU);
		daletouId = TrendManager.getCode(LotteryType.DALETOU);
	}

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

	private LinearLayout addTextBall(LinearLayout layout, String balText) {
		LayoutInflater inflater = LayoutInflater.from(context);
		TextView textView = (TextView) inflater.inflate(LayoutResources.haoma_num, null);
		textView.setText(balText);
		layout.addView(textView);
		return layout;
	}

	/**
	 * Matches the key against shuangseqiu, daletou and alveren through TrendManager, then against
	 * the codes of five more types in order. The first match gives a fixed schedule text, and an
	 * unmatched key gives an empty string.
	 */
	private String getScheduleHint(String key) {
		String hint = "";
		if (TrendManager.isShuangseqiu(key)) {
			hint = "(周二、周四、周日 21:30开奖)";
		} else if (TrendManager.isDaletou(key)) {
			hint = "(周一、周三、周六 20:30开奖)";
		} else if (TrendManager.isAlveren(key)) {
			hint = "(周一、周三、周五 21:30开奖)";
		} else if (key.equals(TrendManager.getCode(LotteryType.FUCAI3D))) {
			hint = "(每天 20:30开奖)";
		} else if (key.equals(TrendManager.getCode(LotteryType.PAILIE3))) {
			hint = "(每天 20:30开奖)";
		} else if (key.equals(TrendManager.getCode(LotteryType.PAILIE5))) {
			hint = "(每天 20:30开奖)";
		} else if (key.equals(TrendManager.getCode(LotteryType.QIXINGCAI))) {
			hint = "(周二、周五、周日 20:30开奖)";
		} else if (key.equals(TrendManager.getCode(LotteryType.FUCAI15XUAN5))) {
			hint = "(每天 19:10开奖)";
        }
		return hint;
    }

	/**
	 * Package-private so SubscribeClickListener can refresh the label after a toggle.
	 */
	final String getSubscribeLabel(boolean selected) {
		return selected ? "已开启开奖通知" : "点击开启开奖通知";
	}

	/**
	 * Package-private so RealtimeClickListener can read it.
	 */
	Context context;
	
	public View getInfoView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new InfoViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					LayoutResources.info_item, null);
			viewHolder.issueText = (TextView) convertView
					.findViewById(ViewIds.qihaoTextView);
			viewHolder.lotteryNameText = (TextView) convertView
					.findViewById(ViewIds.caizhongTextView);
			viewHolder.dateText = (TextView) convertView
					.findViewById(ViewIds.kaijiang_date);
			viewHolder.firstRowLayout = (LinearLayout) convertView
					.findViewById(ViewIds.resultLayout);
			viewHolder.secondRowLayout = (LinearLayout) convertView
					.findViewById(ViewIds.secondLayout);
			viewHolder.operateLayout = (LinearLayout) convertView
					.findViewById(ViewIds.operate_layout);
			viewHolder.subscribeView = (ParamView) convertView
					.findViewById(ViewIds.kaijiang_dingyue);
			viewHolder.liveView = (ParamView) convertView
					.findViewById(ViewIds.kaijiang_zhibo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InfoViewHolder) convertView.getTag();
		}

		// getItem applies the load-more offset, so position here is the list position, not the
		// index into items.
		LotteryInfo info = (LotteryInfo) getItem(position);

		// Example: province "X" with name "Y" shows "XY", while a name already containing "X" is
		// shown alone. An empty province also leaves the name alone.
		String prov = info.getProvince();
		if (TextUtils.isEmpty(prov)) {
			viewHolder.lotteryNameText.setText(info.getName());
		} else {
			String name = info.getName();
			if (!TextUtils.isEmpty(name)) {
				if (-1 != name.indexOf(prov)) {
					viewHolder.lotteryNameText.setText(info.getName());
				} else {
					viewHolder.lotteryNameText.setText(prov + info.getName());
				}
			} else {
				viewHolder.lotteryNameText.setText(prov + info.getName());
			}
		}

		// Rows are recycled, so number views from the previous row are removed first.
		viewHolder.firstRowLayout.removeAllViews();
		viewHolder.secondRowLayout.removeAllViews();

		int redCount = info.parseRedBalls().size();
		int blueCount = info.parseBlueBalls().size();
		// long results are split over two rows as plain numbers
		if (redCount + blueCount > 15) {
			int firstRowCount = 10;
			for (int i = 0; i < firstRowCount; i++) {
				this.addTextBall(viewHolder.firstRowLayout, (String) info.parseRedBalls()
						.get(i));
			}
			for (int i = firstRowCount; i < redCount; i++) {
				this.addTextBall(viewHolder.secondRowLayout, (String) info.parseRedBalls()
						.get(i));
			}
		} else if (redCount + blueCount <= 8 && !"shandong_kuailepuke3".equals(info.getKey())) {
			for (int i = 0; i < info.parseRedBalls().size(); i++) {
				this.addBall(viewHolder.firstRowLayout, DrawableResources.red_ball, 
						(String) info.parseRedBalls().get(i));
			}
			for (int i = 0; i < info.parseBlueBalls().size(); i++) {
				this.addBall(viewHolder.firstRowLayout, DrawableResources.blue_ball, 
						(String) info.parseBlueBalls().get(i));
			}
		} else {
			for (int i = 0; i < info.parseRedBalls().size(); i++) {
				this.addTextBall(viewHolder.firstRowLayout, (String) info.parseRedBalls()
						.get(i));
			}

			for (int i = 0; i < info.parseBlueBalls().size(); i++) {
				this.addTextBall(viewHolder.firstRowLayout, (String) info.parseBlueBalls()
						.get(i));
			}
		}

		// Builds the issue label, then appends two spaces and the date, then a space and the
		// weekday from DateUtils when the date is non-empty.
		String issueDate = "第" + info.getIssue() + "期";
		if (!TextUtils.isEmpty(info.getDate())) {
			String date = info.getDate();
			issueDate += "  " + date;
			String day = DateUtils.getChineseWeekDay(DateUtils.parseDate(info.getDate()));
			if (!TextUtils.isEmpty(date)) {
				issueDate += " " + day;
			}
		}
		viewHolder.issueText.setText(issueDate);
		final String key = info.getKey();

		// The operate controls appear only while AppInfo.subscribeEnabled is set and only for the
		// two lottery codes resolved in the constructor; key must be non-null.
		if (AppInfo.subscribeEnabled
				&& (key.equals(shuangseqiuId) || key.equals(daletouId))) {
			viewHolder.operateLayout.setVisibility(View.VISIBLE);
			viewHolder.subscribeView.setVisibility(View.VISIBLE);
			// The selected state is restored from the flag "key_sub_prefix_" + key, the same key
			// SubscribeClickListener writes.
			viewHolder.subscribeView.setSelected(PrefsManager.getInstance().getFlag("key_sub_prefix_" + key));
			viewHolder.subscribeView.setText(getSubscribeLabel(viewHolder.subscribeView.isSelected()));
			// The live control shows only for the shuangseqiu code.
			viewHolder.liveView.setVisibility(key.equals(shuangseqiuId) ? View.VISIBLE : View.GONE);
		} else {
			viewHolder.operateLayout.setVisibility(View.GONE);
		}

		// Runs for every row, so rows without a known schedule get an empty hint instead of a
		// recycled one.
		viewHolder.dateText.setText(getScheduleHint(key));

		// Listeners are reset on every bind, so a recycled row's subscribe listener carries this
		// row's key and holder.
		viewHolder.liveView.setOnClickListener(new RealtimeClickListener(this));

		viewHolder.subscribeView.setOnClickListener(new SubscribeClickListener(this, key, viewHolder));
		
		return convertView;
	}

	/**
	 * Keeps the given list reference and redraws.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Redraws only when the value actually changes.
	 */
	public void setShowLoadMore(boolean showLoadMore) {
		if (this.showLoadMore != showLoadMore) {
			this.showLoadMore = showLoadMore;
			notifyDataSetChanged();
		}
	}
	
	public View getLoadMoreView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflated against the parent with attachToRoot false, so the XML layout params apply.
			// A recycled load-more view is returned unchanged.
			convertView = inflater.inflate(LayoutResources.loading_more, parent, false);
		}
		return convertView;
	}
	
	@Override
	public int getCount() {
		int count = items.size();
		return showLoadMore ? count + 1 : count;
	}

	@Override
	public Object getItem(int position) {
		if (showLoadMore) {
			return position == 0 ? loadMoreMarker : items.get(position - 1); 
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is returned only for position 0 while showLoadMore is set. Every other row is an
		// info row, type 0.
		return position == 0 && showLoadMore ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("debug", position + ", " + getItemViewType(position) + "," + showLoadMore);
		return getItemViewType(position) == 0 ? getInfoView(position, convertView, parent) : getLoadMoreView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two type values 0 and 1, which the list needs in order to recycle views by
		// type.
		return 2;
	}

}

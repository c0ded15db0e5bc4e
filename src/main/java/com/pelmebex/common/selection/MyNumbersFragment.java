/*
 * Shows the saved number sets for the current lottery in a sticky-header list and, when
 * AppInfo.hitCountEnabled is set, a score header with hit counts. onCreateView builds the lottery
 * config from LotteryDataManager's type, registers the fragment as its listener, asks for a
 * refresh and a predict score, then binds the header views and sets loaded. onResult fills the
 * overall hit labels from a JSON answer for action 19 and reruns countHits for action 4. countHits
 * splits each saved entry into plain, dan, tuo and blue parts and counts those found among the
 * drawn numbers looked up for the entry's issue.
 */
package com.pelmebex.common.selection;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.common.numeric.NumberUtils;
import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ThemeResourceIds;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.view.CommonDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.json.JSONObject;

public class MyNumbersFragment extends BaseFragment implements ResponseCallback{
	private StickyListHeadersListView listView;
	private MyNumsAdapter adapter;

	float textSize= 0.00f;
	protected LotteryConfig lotteryConfig = null;

	LotteryDataManager numberStore;
	
	/**
	 * Set only after every header view is bound, so an action 4 answer that arrives earlier does
	 * not reach countHits.
	 */
	private volatile boolean loaded = false;
	
	private TextView totalUp;
	private TextView myUp;
	
	private TextView totalRedTitle;
	private TextView totalRedHits;
	private TextView totalBlueTitle;
	private TextView totalBlueHits;
	
	private TextView myRedTitle;
	private TextView myRedHits;
	private TextView myBlueTitle;
	private TextView myBlueHits;
	
	private LinearLayout myLayout;
	
	/**
	 * Recomputed from zero by each countHits call.
	 */
	private int redHits = 0;
	private int blueHits = 0;
	/**
	 * countHits resets this to 0 before reading it.
	 */
	private float upRate = 0.00f;
	/**
	 * Recounts all hits from zero across every saved entry. The category has an optional blue part
	 * after '+'; in the red part, text before '&' goes to dan and text after it to tuo, and
	 * without '&' everything goes to plainReds. Example: "01,02&03,04+05" gives dan [01,02], tuo
	 * [03,04], blue [05].
	 */
	private void countHits(){
		redHits = 0;
		blueHits = 0;
		for(int i = 0; i < adapter.entries.length; i++){
			Draft entry = adapter.entries[i];
			String category = entry.numbers; //即选号信息:前/后区
			String[] plainReds = null;
			String[] dan = null;
			String[] tuo = null;
			String[] blue = null;
			// The position of '+' chooses the branch: absent means no blue part, 0 means only
			// blue, anything else means red then blue.
			int plusIndex = category.indexOf("+");
			if(plusIndex < 0){
				int ampIndex = category.indexOf("&");
				if(ampIndex < 0){
					plainReds = category.split(",");
					dan = new String[0];
					tuo = new String[0];
					blue = new String[0];
				}else if(ampIndex == 0){
					plainReds = new String[0];
					dan = new String[0];
					// The end-of-string check keeps tuo empty instead of [""], which split returns
					// for an empty remainder.
					if(ampIndex == category.length()-1){
						tuo = new String[0];
					}else{
						tuo = category.substring(ampIndex+1,category.length()).split(",");
					}
					blue = new String[0];
				}else{
					plainReds = new String[0];
					dan = category.substring(0,ampIndex).split(",");
					if(ampIndex == category.length()-1){
						tuo = new String[0];
					}else{
						tuo = category.substring(ampIndex+1,category.length()).split(",");
					}
					blue = new String[0];
				}
			}else if(plusIndex == 0){
				// A leading '+' means only blue: "+05,06" gives blue [05,06].
				plainReds = new String[0];
				dan = new String[0];
				tuo = new String[0];
				if(plusIndex == category.length()-1){
					blue = new String[0];
				}else{
					blue = category.substring(plusIndex+1,category.length()).split(",");
				}
			}else{
				// The red part before '+' goes through the same three '&' cases as above.
				String co = category.substring(0,plusIndex); //重新赋值red区
				int ampIndex = co.indexOf("&");
				if(ampIndex < 0){
					plainReds = co.split(",");
					dan = new String[0];
					tuo = new String[0];
				}else if(ampIndex == 0){
					plainReds = new String[0];
					dan = new String[0];
					if(ampIndex == co.length()-1){
						tuo = new String[0];
					}else{
						tuo = co.substring(ampIndex+1,co.length()).split(",");
					}
				}else{
					plainReds = new String[0];
					dan = co.substring(0,ampIndex).split(",");
					if(ampIndex == co.length()-1){
						tuo = new String[0];
					}else{
						tuo = co.substring(ampIndex+1,co.length()).split(",");	
					}
				}
				if(plusIndex == category.length()-1){
					blue = new String[0];
				}else{
					String cos = category.substring(plusIndex+1,category.length());
					// The substring spans the whole of cos, so "01,02+05,06" gives blue [05,06].
					blue = cos.substring(0,cos.length()).split(",");
				}
			}

			// The issue serves as the key for the draw lookup; a blank issue means no
			// draw numbers and no hits.
			String subTitle = entry.issue.trim();
			// Empty defaults mean that an entry with a blank issue adds no hits.
			String[] guessReds = new String[]{};
			String[] guessBlues = new String[]{};

			if (subTitle.length() > 0) {
				guessReds = parseRedNumbers(subTitle);
				guessBlues = parseBlueNumbers(subTitle);
			}

			// containsNumber compares by integer value, so a saved "5" matches a drawn "05"; dan
			// and tuo numbers count as red hits just like plain reds.
			for(int j = 0; j < plainReds.length; j++){
				if(containsNumber(guessReds,plainReds[j])){
					redHits++;
				}
			}
			
			for(int j = 0; j < dan.length; j++){
				if(containsNumber(guessReds,dan[j])){
					redHits++;
				}
			}
			
			for(int j = 0; j < tuo.length; j++){
				if(containsNumber(guessReds,tuo[j])){
					redHits++;
				}
			}
			
			// Blue numbers are checked only against the drawn blues, which stay empty where
			// parseBlueNumbers returns none.
			for(int j = 0; j < blue.length; j++){
				if(containsNumber(guessBlues,blue[j])){
					blueHits++;
				}
			}
		}
		// A count of 0 hides both the label and its title.
		if(redHits > 0){
			myRedHits.setText(redHits + "");
			myRedHits.setVisibility(View.VISIBLE);
			myRedTitle.setVisibility(View.VISIBLE);
		}else{
			myRedHits.setVisibility(View.GONE);
			myRedTitle.setVisibility(View.GONE);
		}
		
		if(blueHits > 0){
			myBlueHits.setText(blueHits + "");
			myBlueHits.setVisibility(View.VISIBLE);
			myBlueTitle.setVisibility(View.VISIBLE);
		}else{
			myBlueHits.setVisibility(View.GONE);
			myBlueTitle.setVisibility(View.GONE);
		}
		upRate = 0f;
		// With upRate just set to 0, the layout's visibility depends only on the two hit counts.
		if(redHits <= 0 && blueHits <= 0 && upRate <= 0){
			myLayout.setVisibility(View.GONE);
		}else{
			myLayout.setVisibility(View.VISIBLE);
		}
		
		myUp.setVisibility(View.GONE);
	}
	
	final void showHelpDialog(){
		// The confirm button gets InfoDialogDismissListener, whose click only dismisses this
		// dialog.
		final CommonDialog dialog = new CommonDialog(getActivity(), ThemeResourceIds.common_dialog);
		dialog.setTitleText("号码库使用说明");
		dialog.setMessage("1. 本号码库存储了所有的单式/复式/胆拖号码\n2. 胆托选号中的小点儿代表没有胆码或拖码或蓝号\n3. 长按标题行可以删除该期所有已存储的号码\n4. 长按选号行可以复制该组选号到剪切板\n5. 点击选号行右侧的小按钮可永久删除该组号码\n6. 在横屏时可以更好地显示号码较多的复式或胆托的号码组", 0);
		dialog.setPositiveButton("确定",0, new InfoDialogDismissListener(this,dialog));
		dialog.build();
		dialog.show();
	}
	
	/**
	 * Returns false for a null array or number; each value goes through Integer.valueOf, which
	 * throws NumberFormatException for non-numeric text such as an empty string.
	 */
	boolean containsNumber(String[] nums,String num){
		if(nums == null || num == null) return false;
		for(int i = 0; i < nums.length; i++){
			int currentNum = Integer.valueOf(nums[i]),checkNum = Integer.valueOf(num);
			if(currentNum==checkNum) return true;
		}
		return false;
	}
	
	/**
	 * Takes the first redCount comma-separated values of the draw stored for the issue. Example:
	 * with redCount 6 and "01,05,12,18,25,33,07" the result is the first six numbers; a shorter
	 * string, an unknown issue or no store gives an empty array.
	 */
	String[] parseRedNumbers(final String issue) {
		String[] redNumbers = null;
		if (issue != null && issue.trim().length() > 0 && numberStore != null) {
			String info = numberStore.findIssueValue(issue.trim());
			if (info != null) {
				String[] allNums = info.split(",");
				if (allNums != null && allNums.length >= lotteryConfig.redCount) {
					redNumbers = new String[lotteryConfig.redCount];
					for (int i = 0; i < redNumbers.length; i++) {
						redNumbers[i] = allNums[i];
					}
				} else {
					redNumbers = new String[]{};
				}
			} else {
				redNumbers = new String[]{};
			}
		} else {
			redNumbers = new String[]{};
		}
		return redNumbers;
	}
	/**
	 * Takes blueCount values right after the first redCount ones, and needs at least redCount +
	 * blueCount values. Example: with redCount 6, blueCount 1 and "01,05,12,18,25,33,07" the
	 * result is [07].
	 */
	String[] parseBlueNumbers(final String issue) {
		String[] blueNumbers = null;
		if (issue != null && issue.trim().length() > 0 && numberStore != null) {
			String info = numberStore.findIssueValue(issue.trim());
			// When TrendManager.isAlveren is true for the code, the blue list is always empty.
			if (info != null && !TrendManager.isAlveren(lotteryConfig.code)) {
				String[] allNums = info.split(",");
				if (allNums != null && allNums.length >= lotteryConfig.redCount + lotteryConfig.blueCount) {
					blueNumbers = new String[lotteryConfig.blueCount];
					for (int i = 0; i < blueNumbers.length; i++) {
						blueNumbers[i] = allNums[lotteryConfig.redCount + i];
					}
				} else {
					blueNumbers = new String[]{};
				}
			} else {
				blueNumbers = new String[]{};
			}
		} else {
			blueNumbers = new String[]{};
		}
		return blueNumbers;
	}
	
	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			final android.os.Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.list_mynums, container, false);
		final Bundle bundle = getArguments();
		// The config and numberStore both come from the LotteryDataManager instance for this
		// activity, so the parsed draws match the config's code.
		lotteryConfig = TrendManager.buildConfig(TrendManager.fromCode(LotteryDataManager.getInstance(getActivity()).lotteryType));
		numberStore = LotteryDataManager.getInstance(getActivity());
		numberStore.addListener(this);
		numberStore.refreshIfNeeded(lotteryConfig.code, false);
		
		ApiClient.getInstance().fetchPredictScore(this,lotteryConfig.code);
		setHeaderTitle(view, "号码库" + (" - " + lotteryConfig.name));
		bindBackListener(view);
		// getArguments() must be non-null here, since getBoolean is called on it directly.
		if (bundle.getBoolean("ik_hide_back_btn", false)) {
			view.findViewById(ViewIds.page_header_back_btn).setVisibility(View.GONE);
		}
		TextView tv = (TextView) view.findViewById(ViewIds.setBtn);
		tv.setBackgroundResource(DrawableResources.btn_title_bg);
		tv.setText(" 说明 ");
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(new MyNumbersInfoClickListener(this));
		
		listView = (StickyListHeadersListView) view.findViewById(ViewIds.mynums_list);
		View scoreTitle = inflater.inflate(LayoutResources.nums_score, null);

		totalRedTitle = (TextView) scoreTitle.findViewById(ViewIds.total_hit_red_title);
		totalRedHits = (TextView) scoreTitle.findViewById(ViewIds.total_hit_red);
		totalBlueTitle = (TextView) scoreTitle.findViewById(ViewIds.total_hit_blue_title);
		totalBlueHits = (TextView) scoreTitle.findViewById(ViewIds.total_hit_blue);
		
		totalUp = (TextView) scoreTitle.findViewById(ViewIds.total_up);
		
		myLayout = (LinearLayout) scoreTitle.findViewById(ViewIds.my_layout);
		
		myRedTitle = (TextView) scoreTitle.findViewById(ViewIds.my_hit_red_title);
		myRedHits = (TextView) scoreTitle.findViewById(ViewIds.my_hit_red);
		myBlueTitle = (TextView) scoreTitle.findViewById(ViewIds.my_hit_blue_title);
		myBlueHits = (TextView) scoreTitle.findViewById(ViewIds.my_hit_blue);
		
		myUp = (TextView) scoreTitle.findViewById(ViewIds.my_up);
		// The score header is attached only when AppInfo.hitCountEnabled is set, but its views are
		// bound and updated in either case.
		if(AppInfo.hitCountEnabled){
			listView.addHeaderView(scoreTitle);
		}
		listView.setEmptyView(view.findViewById(ViewIds.mynums_list_empty));
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(true);
		// MyNumsAdapter receives the fragment; countHits reads the saved entries back from its
		// entries array.
		adapter = new MyNumsAdapter(this, getActivity());
		listView.setAdapter(adapter);

		textSize = NumberUtils.dpToPxRound(getActivity(), 14);
		
		// Without saved issues no count runs here, and the my-hit views keep their layout defaults
		// until an action 4 answer triggers a count.
		if (AppInfo.hitCountEnabled && numberStore.hasIssues()) {
			countHits();
		}

		loaded = true;
		return view;
	}

	
	@Override public void onResume() {
		super.onResume();
		final int orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Forces landscape, unlike the portrait draw tabs.
		getActivity().setRequestedOrientation(orientation);
	}

	@Override
	public void onDestroyView() {
		// Pairs with addListener in onCreateView.
		numberStore.removeListener(this);
		super.onDestroyView();
	}

	@Override
	public void onResult(int action, Object... rets) {
		try{
			// For action 19, rets[0] is a JSON string; a missing or empty hit_reds, hit_blues or
			// upby key hides the matching label instead of showing it blank.
			if(19 == action){
				JSONObject json = new JSONObject((String)rets[0]);
				if(json != null){
					String hitRedStr = "";
					if(json.has("hit_reds")) {
						hitRedStr = json.getString("hit_reds");
					}
					if(!TextUtils.isEmpty(hitRedStr)){
						totalRedHits.setText(hitRedStr);
						totalRedHits.setVisibility(View.VISIBLE);
						totalRedTitle.setVisibility(View.VISIBLE);
					}else{
						totalRedHits.setVisibility(View.GONE);
						totalRedTitle.setVisibility(View.GONE);
					}
					
					String hitBlueStr = "";
					if(json.has("hit_blues")) {
						hitBlueStr = json.getString("hit_blues");
					}
					
					if(!TextUtils.isEmpty(hitBlueStr)){
						totalBlueHits.setText(hitBlueStr);
						totalBlueHits.setVisibility(View.VISIBLE);
						totalBlueTitle.setVisibility(View.VISIBLE);
					}else{
						totalBlueHits.setVisibility(View.GONE);
						totalBlueTitle.setVisibility(View.GONE);
					}
					
					String up = "";
					if(json.has("upby")) {
						up = json.getString("upby");
					}
					
					if(!TextUtils.isEmpty(up)){
						totalUp.setText("比随机选号提高约" + up);
						totalUp.setVisibility(View.VISIBLE);
					}else{
						totalUp.setVisibility(View.GONE);
					}
				}
			}else if(action == 4 && loaded && AppInfo.hitCountEnabled){
				countHits();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

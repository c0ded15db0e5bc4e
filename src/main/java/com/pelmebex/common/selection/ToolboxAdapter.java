/*
 * Backs the two-column toolbox grid and runs the action of a tapped entry. setItems stores the
 * list, and getView draws each cell and attaches a ToolboxEntryClickListener holding that cell's
 * entry. The listener calls handleAction, which switches on the entry id to open a web page, a
 * shareable web page or another fragment, then records a click event under the entry title.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.tabs.TabHostActivity;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.common.web.WebUrls;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.LotteryPlatform;
import com.pelmebex.core.api.HostManager;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.share.ShareObject;

import java.util.ArrayList;

class ToolboxAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * ToolboxEntry objects plus at most one trailing null padding cell; getView casts each
	 * element.
	 */
	ArrayList items;

	final void handleAction(Context context, ToolboxEntry entry) {
		// Matching is by id, not position, so reordering entries in ToolboxFragment does not
		// change what each entry does.
		switch (entry.id) {
		case 0:
			WebViewFragment.launch(entry.title, WebUrls.homeUrl, context);
			break;
		case 7:
			WebViewFragment.launch(entry.title, WebUrls.summaryUrl, context);
			break;
		case 9:
			// Ids 9, 3 and 2 open a share-enabled web page; each builds its own ShareObject with
			// its texts and the app's store link, and they differ in the final image argument.
			TabHostActivity.start(
					context,
					ShareWebViewFragment
							.newShareSpec(
									HostManager.getInstance().buildUrl(new String[]{"tend/v1/shuangseqiu/table"}), entry.title,
									true, true, true, false)
							.setShareObject(
									new ShareObject("投注倾向", 2, "这期双色球哪个号码买的多？",
											"这期买什么？买的越多的号越难中，你快来看看，可别买错了。", CommonUtils.buildStoreUrl(AppInfo.packageName),
											CommonUtils.saveResourceAsPng(context, DrawableResources.icon))));
			break;
		case 5:
			TabHostActivity.start(context, RecommendFragment.class, null);
			break;
		case 1:
			TabHostActivity.start(context, LotteryHelpFragment.class, null);
			break;
		case 8:
			WebViewFragment.launch(entry.title, "http://lottery-app.example/static/expand/lecai.html", context);
			break;
		case 4:
			WebViewFragment.launch(entry.title, "http://3g.calc-partner.example/ssq/ssqcalculator.html?partnerId=YOUR_PARTNER_ID", context);
			break;
		case 3:
			TabHostActivity
					.start(context,
							ShareWebViewFragment
									.newShareSpec(
											"http://api.lottery-app.example/static/lottery/tools/realtime/shuangseqiu.html",
											entry.title, true, true, true, false)
									.setShareObject(
											new ShareObject(
													"开奖直播",
													1,
													"特快的双色球开奖直播",
													"一直用，很不错，跟电视同步直播双色球开奖；预测也很好，每期都能中几个。你快试试。",
													CommonUtils.buildStoreUrl(AppInfo.packageName), null)));
			break;
		case 2:
			TabHostActivity.start(
					context,
					ShareWebViewFragment.newShareSpec(WebUrls.diffToolUrl, entry.title, true, true, true, false)
							.setShareObject(
									new ShareObject(
											"历史开奖",
											2,
											"查一注双色球号码中过多少次奖？",
											"买之前先查下这个号码之前中过多少次奖，可查所有双色球开奖历史，要是还没用过就快来试试？",
											CommonUtils.buildStoreUrl(AppInfo.packageName), CommonUtils
													.buildLogoUrl(AppInfo.packageName))));
			break;
		case 6:
			// The personal-center page depends on the saved website, whose code is tracked as an
			// extra event before the page opens.
			LotteryPlatform site = PrefsManager.getInstance().getWebsite();
			WebFragment.trackEvent("TAB_GERENZHONGXIN", "site", site.code, context);
			WebViewFragment.launch(entry.title, site.homeUrl, context);
			break;
		}
		// Runs after every branch, including ids with no case, so each tap is counted once under
		// its title.
		WebFragment.trackEvent("GONGJUXIANG_DIANJI", "name", entry.title, context);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	// Pads the list to an even size so the two-column grid has no gap
	public void setItems(ArrayList items) {
		this.items = items;
		// The caller's list is changed in place; for example, 5 entries become 6 with a null last.
		if (this.items.size() % 2 != 0) {
			this.items.add(null);
		}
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
		// Recycled cells are reused, so every field is set in both branches below; a padding cell
		// therefore never keeps an earlier entry's text or icon.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.toolbox_entry, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(ViewIds.title);
		TextView description = (TextView) convertView.findViewById(ViewIds.description);
		ImageView icon = (ImageView) convertView.findViewById(ViewIds.icon);
		ToolboxEntry entry = (ToolboxEntry) items.get(position);
		if (entry != null) {
			title.setText(entry.title);
			description.setText(entry.description);
			icon.setImageResource(entry.iconRes);
		} else {
			title.setText(null);
			description.setText(null);
			icon.setImageDrawable(null);
		}
		// A new listener is attached on each bind because a recycled view may now show a different
		// entry; the padding cell gets a null entry.
		convertView.setOnClickListener(new ToolboxEntryClickListener(this, entry));
		return convertView;
	}

}

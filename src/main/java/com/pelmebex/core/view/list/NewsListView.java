/*
 * A news list whose rows come from NewsAdapter and whose row taps open a share page for the
 * article. setParams supplies the type and category that the adapter's requests read, and the
 * title used by the share page. It belongs before reload, which asks the adapter to load more.
 */
package com.pelmebex.core.view.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.tabs.FragmentSpec;
import app.tabs.TabHostActivity;

import com.pelmebex.common.selection.ShareWebViewFragment;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.api.HostManager;
import com.pelmebex.core.domain.Article;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.share.ShareObject;

public class NewsListView extends ListView implements AdapterView.OnItemClickListener {

	int type;

	String category;

	private NewsAdapter adapter;

	private String title;

	public NewsListView(Context context) {
		super(context);
		type = 0;
		initView();
	}

	final void shareNews(Article article) {
		// The share link is the host URL for the article's content path with its id. It serves as
		// the page address and goes into the share payload with the article title and the app icon
		// saved as PNG.
		String shareUrl = HostManager.getInstance().buildUrl(new String[]{"/news/v1/content?id=" + article.id});

		FragmentSpec spec = ShareWebViewFragment.newShareSpec(shareUrl,title,true,true,true,false)
				.setShareObject(new ShareObject("新闻", 2, article.title,
						"更多预测，咨询，新闻，快来这里看吧。", shareUrl, CommonUtils.saveResourceAsPng(getContext(), DrawableResources.icon)));

		TabHostActivity.start(getContext(), spec);
	}

	private void initView() {
		adapter = new NewsAdapter(this);

		setDivider(getContext().getResources().getDrawable(DrawableResources.line));
		setCacheColorHint(Color.TRANSPARENT);

		setAdapter(adapter);

		setOnItemClickListener(this);
	}

	public void reload() {
		adapter.tryLoadMore();
	}

	public void setParams(int type, String category, String title) {
		this.type = type;
		this.category = category;
		this.title = title;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long l) {
	}

	public void setErrorHandler(ResponseCallback callback) {
	}

}

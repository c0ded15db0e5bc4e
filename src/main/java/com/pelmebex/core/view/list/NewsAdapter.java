/*
 * Pages news articles into a list using a cursor. loadMore asks ApiClient for 20 articles of the
 * owner's category and type after lastId, with this adapter as callback. onResult appends a code
 * 11 batch and moves lastId to the last article's id. Each row shows the title and a line of time
 * and source, and a tap shares the article through the owner.
 */
package com.pelmebex.core.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.common.adapter.LoadMoreAdapter;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.Article;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.DateUtils;

import java.util.ArrayList;

class NewsAdapter extends LoadMoreAdapter implements ResponseCallback {

	final NewsListView owner;

	/**
	 * Cursor for the next page. It is -1 before any batch and stays unchanged after an empty
	 * batch.
	 */
	private int lastId;

	NewsAdapter(NewsListView owner) {
		this.owner = owner;
		this.lastId = -1;
	}

	@Override
	public View getDataView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(LayoutResources.news_item, parent, false);
		}
		Article item = (Article) getItem(position);

		String title = item.title;
		title = title != null && title.trim().length() > 0 ? title : "";
		TextView textView = (TextView) convertView.findViewById(ViewIds.title);
		if (textView != null) {
			textView.setText(title);
		}

		String source = item.source;
		String publishTime = item.publishTime;
		source = source != null && source.trim().length() > 0 ? source : "";

		// publishTime holds seconds, scaled to milliseconds for formatting, so "60" becomes 60000.
		publishTime = publishTime != null && publishTime.trim().length() > 0 ? DateUtils
				.formatDateTime(Long.parseLong(publishTime) * 1000L) : "";

		String displayDate = publishTime + "  " + source;
		textView = (TextView) convertView.findViewById(ViewIds.subtitle);
		if (textView != null) {
			textView.setText(displayDate);
		}
		// A fresh listener on each bind, so a reused row shares its current article.
		convertView.setOnClickListener(new NewsItemClickListener(this, item));
		return convertView;

	}

	@Override
	public void loadMore() {
		ApiClient.getInstance().fetchNews(this, owner.category, owner.type, lastId, 20);
	}

	@Override
	public void onResult(int response, Object... objs) {
		if (response == 11) {
			ArrayList<Article> items = (ArrayList<Article>) objs[0];
			appendItems(items);
			if (items.size() > 0) {
				lastId = items.get(items.size() - 1).id;
			}
		}
	}

}

/*
 * Per-row tap handler that hands its stored article to shareNews on the NewsListView that owns the
 * adapter.
 */
package com.pelmebex.core.view.list;

import android.view.View;

import com.pelmebex.core.domain.Article;

class NewsItemClickListener implements View.OnClickListener {
	final NewsAdapter adapter;

	final Article item;

	NewsItemClickListener(NewsAdapter adapter, Article article) {
		this.adapter = adapter;
		this.item = article;
	}

	@Override
	public void onClick(View view) {
		adapter.owner.shareNews(item);
	}
}

/*
 * Shows a lottery's past draws as a paged list, requesting pages from the highest index down to 0
 * through ApiClient and appending each answer to HistoryAdapter. loadPage, onResult, the refresh
 * button and the scroll listener share the loading, stale and remainingPages fields. loading
 * allows one request at a time, remainingPages counts the pages not yet appended, and stale marks
 * an in-flight answer as belonging to a list that refresh has already cleared. A tap on a row that
 * has detail data opens IssueDetailFragment with that draw's fields.
 */
package com.pelmebex.common.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import app.tabs.TabHostActivity;
import com.pelmebex.common.adapter.HistoryAdapter;
import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;

import java.util.ArrayList;

public class DrawHistoryFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener ,ResponseCallback{
	private ListView listView;
	private HistoryAdapter adapter;
	/**
	 * Parsed from the "totalpage" argument; refresh resets remainingPages back to it.
	 */
	private int totalPages;
	/**
	 * Pages not yet appended; every request is for remainingPages - 1, so with totalPages 5 the
	 * pages come in the order 4, 3, 2, 1, 0.
	 */
	private int remainingPages;
	private String key;// 彩种的标签
	private Button refreshButton;
	private View footerView;
	private boolean loading=false; 
	// Set when refresh clears the list while a page is in flight: that page belongs to the old list.
	private boolean stale=false;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutResources.list_page_1, container, false);
		final Bundle bundle = getArguments();
		final String title = bundle.getString("title");
		key = bundle.getString("key");
		// Integer.parseInt throws NumberFormatException if the argument is missing or is not a
		// whole number.
		totalPages = Integer.parseInt(bundle.getString("totalpage"));
		remainingPages = totalPages;
		listView = (ListView) view.findViewById(ViewIds.list);
		footerView = getActivity().getLayoutInflater().inflate(LayoutResources.loading_more, null);
		// Not selectable; it stays as the loading row until remainingPages reaches 0.
		listView.addFooterView(footerView, null, false);
		adapter = new HistoryAdapter(getActivity(), key);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		refreshButton = (Button) view.findViewById(ViewIds.refreshBtn);
		PrefsManager pm = PrefsManager.getInstance();
		pm.getWebsite();
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);

		setHeaderTitle(view, title);
		bindBackListener(view);
		loadPage(remainingPages - 1);
		return view;
	}

	/**
	 * 加载指定页的数据
	 * @param page 页码
	 */
	private void loadPage(int page){
		Logger.debug("history", "Loading page "+page);
		// Only one request is in flight at a time; loading is cleared when its answer (a page or an
		// error) arrives in onResult, so calls made meanwhile are dropped.
		if (!loading) {
			loading=true;
			ApiClient.getInstance().fetchPage(this, key, page);
		} else {
			Logger.debug("history", "Currently in loading already, not going to issue another loading request");
		}
	}
	
	@Override
	public void onResult(final int action, final Object... rets) {
		loading = false;
		if (stale) {
			// The answer to a request made before the refresh: the refreshed list starts now.
			stale = false;
			loadPage(remainingPages - 1);
			return;
		}
		if (handleAction(action, rets)) return;
		switch (action) {
		case 3: // 一页数据加载完成
		{
			ArrayList results = (ArrayList) rets[0];
			adapter.appendItems(results);
			// Example: a first page of 10 rows leaves the count at 10, below 15, so the next page
			// is requested at once instead of waiting for a scroll.
			remainingPages--;
			if(adapter.getCount()<15 && remainingPages>0){
				loadPage(remainingPages - 1);
				break;
			}
			if (remainingPages == 0) {
				//全部加载完毕，删掉脚布局
				listView.removeFooterView(footerView);
			}
		}
			break;
		}
	}
	
	@Override
	public void onClick(View v){
		final int id = v.getId();
		if(id==ViewIds.refreshBtn){
			remainingPages = totalPages;
			adapter.clear();
			// stale becomes true only when a request is in flight; loadPage below is then dropped
			// because loading is still set, and onResult starts the new list when the old answer
			// arrives.
			stale = loading;
			loadPage(remainingPages-1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LotteryResult item = (LotteryResult)adapter.getItem(position);
		
		// Rows without detail data do nothing when tapped.
		ArrayList details = item.getDetail();

		if (details == null || details.size() == 0) {
			return;
		}
		
		Bundle b = new Bundle();
		b.putParcelableArrayList("details", details);
		b.putString("blue", item.getBlueText());
		b.putString("date", item.getDate());
		b.putString("issue", item.getIssue());
		b.putString("red", item.getRedText());
		b.putString("mLotteryKey",key);
		WebFragment.trackEvent("KAIJIANG_CAIZHONG_XIANGQING", "caizhong", key, view.getContext());
		TabHostActivity.start(view.getContext(), IssueDetailFragment.class, b);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断滚动到底部，加载下一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			// getAdapter() returns the list's wrapping adapter, so while the footer is attached
			// its row is counted too.
			if (view.getLastVisiblePosition() >= view.getAdapter().getCount() - 1) {
				if (remainingPages > 0 && !loading) {
					loadPage(remainingPages - 1);
				}
			}
		}
	}

}

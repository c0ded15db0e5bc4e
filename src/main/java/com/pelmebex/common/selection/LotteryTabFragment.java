/*
 * Hosts the draw announcement tabs in a TabedViewPager and reopens the tab that onPause saved in
 * preferences. Orientation is forced to portrait on each resume. The refresh button reloads only
 * the tab on screen.
 */
package com.pelmebex.common.selection;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.TabedViewPager;
import com.pelmebex.core.view.list.LotteryListView;

/**
 * 开奖公告页
 */
public class LotteryTabFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {
	private LotteryPagerAdapter pagerAdapter;
	private TabedViewPager tabPager;

	@Override
	public View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container,
			final android.os.Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutResources.fragment_kaijiang, container, false);
		int lastIndex = PrefsManager.getInstance().getInt("kaijinag_lastindex", 0);
		tabPager = (TabedViewPager) view.findViewById(ViewIds.tab_pager);
		pagerAdapter = new LotteryPagerAdapter(this);
		tabPager.setPagerAdapter(pagerAdapter);
		// A saved index can be out of range, for example 3 saved while four tabs showed and read
		// back when only three exist; it then falls back to 0.
		if (lastIndex >= pagerAdapter.getCount()) {
			lastIndex = 0;
		}
		tabPager.setCurrentItem(lastIndex);
		bindBackListener(view);
		view.findViewById(ViewIds.refresh).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onResult(final int action, final Object... rets) {
		// Every answer is passed to BaseFragment's shared handleAction.
		handleAction(action, rets);
	}

	@Override
	public void onPause() {
		super.onPause();
		PrefsManager.getInstance().getEditor()
				.putInt("kaijinag_lastindex", tabPager.getViewPager().getCurrentItem()).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.refresh) {
			// The slot is null if that page was never built, and page 3 is a plain ListView; in
			// both cases instanceof fails and nothing is reloaded.
			View tabView = pagerAdapter.tabViews[tabPager.getViewPager().getCurrentItem()];
			if (tabView instanceof LotteryListView) {
				((LotteryListView) tabView).reload();
			}
		}
	}
}

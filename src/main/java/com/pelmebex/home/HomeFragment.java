/*
 * Runs the home screen: it inflates the layout, records the running version code and shows a
 * notice when that code changed, wires seven entry views to one click handler, and may start
 * campaign loading. onResume then runs the update check against the wrapper view found through
 * rootView, so it relies on onCreateView having run first. onClick maps each view id to a tracked
 * event and the screen it opens, mostly through TabHostActivity, either with a HostActivitySpec
 * built on the spot or with a single fragment class.
 */
package com.pelmebex.home;

import app.tabs.FragmentSpec;
import app.tabs.HostActivitySpec;
import app.tabs.TabHostActivity;
import app.campaign.CampaignLoader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.common.adapter.LotteryListAdapter;
import com.pelmebex.common.numeric.AppDialogs;
import com.pelmebex.common.numeric.UpdateChecker;
import com.pelmebex.common.selection.DltSelectFragment;
import com.pelmebex.common.selection.DoubleColorSelectionFragment;
import com.pelmebex.common.selection.ListPageFragment;
import com.pelmebex.common.selection.LotteryTabFragment;
import com.pelmebex.common.selection.MyNumbersFragment;
import com.pelmebex.common.selection.NewsTabsFragment;
import com.pelmebex.common.selection.RandomSelectionFragment;
import com.pelmebex.common.selection.ToolboxFragment;
import com.pelmebex.common.selection.TrendChartFragment;
import com.pelmebex.common.selection.WebViewFragment;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.api.LotteryListFragment;
import com.pelmebex.core.domain.LotteryPlatform;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.util.PrefsManager;

/**
 *	应用入口界面，即主界面
 *	
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Inflated layout kept for onResume; it stays null until onCreateView runs, which the null
	 * check there guards.
	 */
	private View rootView;

	// 记录当前版本号，版本变化时显示更新提示
	private void checkVersionChange() {
		// A stored 0 means no code was saved yet, so a first run only saves the current code
		// without a notice. For example, stored 12 and running 13 shows the notice and saves 13;
		// equal codes do nothing.
		int preVersionCode = PrefsManager.getInstance().getPrefs().getInt("current_version_code", 0);
		if (preVersionCode == 0) {
			PrefsManager.getInstance().getEditor().putInt("current_version_code", AppInfo.versionCode).commit();
		} else if (AppInfo.versionCode != preVersionCode) {
			AppDialogs.showUpdateNotice(getActivity());
			PrefsManager.getInstance().getEditor().putInt("current_version_code", AppInfo.versionCode).commit();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.activity_index, container, false);
		checkVersionChange();
		UpdateChecker.resetCheckTime();
        int[] ids = new int[] {
            ViewIds.kaijiang, ViewIds.ssq, ViewIds.user, ViewIds.buy, ViewIds.trend, ViewIds.more, ViewIds.yuce
        };
        // Every id must exist in the inflated layout, since the findViewById result is used
        // without a null check.
        for(int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        rootView = view;
		// The hidden buy view still keeps the click listener set above.
		if (!AppInfo.buyVisible) {
			CommonUtils.setVisibilityAll(View.GONE, rootView.findViewById(ViewIds.buy));
		}
        
        // Campaign loading starts only when AppConfig's autoLoadEnabled is set.
        if (AppConfig.getInstance().autoLoadEnabled) {
        	CampaignLoader.getInstance().start(getActivity());
        }
        return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (rootView != null) {
			UpdateChecker.checkUpdate(rootView.getContext(), 
					AppConfig.getInstance().targetedUpdateConfig,
					rootView.findViewById(ViewIds.wrapper));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Context context = v.getContext();
		if (id == ViewIds.kaijiang) {
			WebFragment.trackEvent("TAB_KAIJIANG", context);
			// useNewLotteryResult chooses between the four-page tabbed results screen built here
			// and the single LotteryTabFragment screen.
			if(AppConfig.getInstance().useNewLotteryResult) {
				HostActivitySpec spec = new HostActivitySpec("kaijiang");
				spec.headerVisible = true;
				spec.tabPosition = 2;
				spec.title = "开奖公告";
				spec.pagingEnabled = true;

				// Base spec for the three list pages; each page takes its own copy() and differs
				// only by subtitle and its klc1023 value.
				FragmentSpec itemSpec = new FragmentSpec(LotteryListFragment.class).setEnabled(false);
				spec.fragments.add(itemSpec.copy().setSubtitle("全国彩种").putString("klc1023", "quanguo"));
				spec.fragments.add(itemSpec.copy().setSubtitle("高频彩种").putString("klc1023", "gaopin"));
				spec.fragments.add(itemSpec.copy().setSubtitle("地方彩种").putString("klc1023", "difang"));
				// The fourth page uses ListPageFragment and passes the adapter class by name under
				// kac1022.
				spec.fragments.add(new FragmentSpec(ListPageFragment.class).setSubtitle("竞彩彩种").setEnabled(false)
						.putString("kac1022", LotteryListAdapter.class.getName()));

				TabHostActivity.start(spec, getActivity());
			} else {
				TabHostActivity.start(context, LotteryTabFragment.class, null);
			}

		} else if (id == ViewIds.ssq) {
			HostActivitySpec spec = new HostActivitySpec("xuanhao");
			spec.headerVisible = true;
			spec.tabPosition = 2;
			spec.title = "双色球选号";
			spec.settingText = "号码库";
			// The header's setting text opens MyNumbersFragment through this prepared intent.
			spec.settingIntent = TabHostActivity.createIntent(getActivity(), new FragmentSpec(MyNumbersFragment.class));
			spec.pagingEnabled = true;

			// The base spec has no fragment class; each copy sets its selection fragment class by
			// name.
			FragmentSpec itemSpec = new FragmentSpec().setEnabled(false);
			spec.fragments.add(itemSpec.copy().setClassName(RandomSelectionFragment.class.getName()).setSubtitle("随机选号"));
			spec.fragments.add(itemSpec.copy().setClassName(DoubleColorSelectionFragment.class.getName()).setSubtitle("普通选号"));
			spec.fragments.add(itemSpec.copy().setClassName(DltSelectFragment.class.getName()).setSubtitle("胆拖选号"));

			TabHostActivity.start(spec, getActivity());

			// Lottery data for AppInfo.lotteryType is refreshed after the selection screen has
			// been started.
			LotteryDataManager.getInstance(context).refresh(AppInfo.lotteryType);
			WebFragment.trackEvent("TAB_SSQXUANHAO", context);
		} else if (id == ViewIds.user) {
			TabHostActivity.start(context, ToolboxFragment.class, null);
			WebFragment.trackEvent("TAB_GONGJUXIANG", context);
		} else if (id == ViewIds.yuce) {
			TabHostActivity.start(context, NewsTabsFragment.class, NewsTabsFragment.newArguments(TrendManager.getCode(LotteryType.SHUANGSEQIU)));
			WebFragment.trackEvent("TAB_YUCE", context);
		} else if (id == ViewIds.buy) {
			// The site stored in preferences supplies both the code recorded with the event and
			// the URL opened in the web view.
			LotteryPlatform lp = PrefsManager.getInstance().getWebsite();
			WebFragment.trackEvent("TAB_GOUCAI", "site", lp.code, context);
			WebViewFragment.launch("购彩大厅", lp.userCenterUrl, context);
		} else if (id == ViewIds.trend) {
			WebFragment.trackEvent("TAB_ZOUSHI", context);
			TrendChartFragment.start(context, TrendChartFragment.trendTypes);
		} else if (id == ViewIds.more) {
			WebFragment.trackEvent("TAB_GENGDUO", context);
			// Opens MoreMenu, the menu list defined in this package.
			TabHostActivity.start(context, MoreMenu.class, null);
		}
	}
}

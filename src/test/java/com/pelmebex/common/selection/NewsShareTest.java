package com.pelmebex.common.selection;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.common.Screens;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.view.TabedViewPager;
import com.tencent.a.b.b.b_2;
import com.tencent.a.b.b.d;
import com.tencent.a.b.b.k;
import com.tencent.c.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelmebex.common.selection.ToolboxTest.S;
import static com.pelmebex.common.selection.ToolboxTest.cell;
import static com.pelmebex.common.selection.ToolboxTest.describe;
import static com.pelmebex.common.selection.ToolboxTest.home;
import static com.pelmebex.common.selection.ToolboxTest.tap;
import static com.pelmebex.common.selection.ToolboxTest.title;
import static com.pelmebex.common.selection.ToolboxTest.toolboxEntry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 预测 ● 资讯 news tabs and the share page with its QQ and WeChat buttons, or the system share without them. */
@RunWith(RobolectricTestRunner.class)
public class NewsShareTest {
	static final String STORE = "http://a.app.qq.com/o/simple.jsp?pkgname=alveren.xuanhao";

	static void installQqAndWeChat() {
		for (String name : new String[] { "com.tencent.mobileqq", "com.tencent.mm" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	@Test
	public void newsTabsPageTheirArticlesAndAnArticleOpensItsSharePage() throws Exception {
		Activity news = tap(home(), ViewIds.yuce);
		assertEquals("预测 ● 资讯", title(news));
		ViewPager pager = ((TabedViewPager) news.findViewById(ViewIds.tab_pager)).getViewPager();
		TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
		for (int i = 3; i >= 0; i--) {
			pager.setCurrentItem(i);
			ListView list = (ListView) tabs.views[i];
			// two articles per tab; the next page, below the last id, is empty and ends the paging
			Screens.until(() -> list.getCount() == 2 && list.getAdapter().getItemViewType(1) == 1);
		}
		Screens.settle(500);
		ListView first = (ListView) tabs.views[0];
		assertEquals(2, first.getCount());
		Activity page = tap(news, first.getChildAt(0));
		assertEquals("ShareWebViewFragment " + S + "/api/news/v1/content?id=12", describe(page));
		assertEquals("预测推荐", title(page));
		// without QQ and WeChat only 分享 shows; it hands the article's title and link to the system share
		View share = page.findViewById(ViewIds.btn_system_share);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " 双色球蓝球走势回顾 " + S + "/api/news/v1/content?id=12",
				send.getAction() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareButtonsReachQqQzoneAndWeChat() throws Exception {
		installQqAndWeChat();
		c.lastParams = null;
		b_2.lastRequest = null;
		Activity page = toolboxEntry("历史开奖");
		String shared = "查一注双色球号码中过多少次奖？ " + STORE;
		page.findViewById(ViewIds.btn_qq).performClick();
		assertEquals("qq " + shared, c.lastTarget + " " + c.lastParams.getString("title") + " " + c.lastParams.getString("targetUrl"));
		page.findViewById(ViewIds.btn_qzone).performClick();
		assertEquals("qzone " + shared, c.lastTarget + " " + c.lastParams.getString("title") + " " + c.lastParams.getString("targetUrl"));
		for (int scene = 0; scene < 2; scene++) {
			page.findViewById(scene == 0 ? ViewIds.btn_weixin_friend : ViewIds.btn_weixin_timeline).performClick();
			d request = b_2.lastRequest;
			assertEquals(scene + " " + shared, request.c + " " + request.b.b + " " + ((k) request.b.media).a);
		}
	}

	@Test
	public void withoutSharingTheSharePageIsAPlainWebPage() throws Exception {
		Activity toolbox = tap(home(), ViewIds.user);
		AppInfo.paused = false;
		Activity page = tap(toolbox, cell(toolbox, "历史开奖"));
		AppInfo.paused = true;
		assertEquals("WebViewFragment " + S + "/static/tools/diff/index.html", describe(page));
	}
}

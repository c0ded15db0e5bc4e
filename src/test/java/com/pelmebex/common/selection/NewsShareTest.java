/*
 * Covers the news tabs reached from home and the share page that articles and toolbox entries
 * open. Without QQ and WeChat installed, only the system share button shows. installQqAndWeChat
 * registers both packages with Robolectric's package manager so the QQ, Qzone and WeChat buttons
 * appear. The QQ path is checked through c.lastTarget and c.lastParams. The WeChat path is checked
 * by rebuilding the started intent into a SendMessageToWX.Req. AppInfo.shareEnabled is a static
 * switch, and turning it off makes a toolbox entry open a plain WebViewFragment.
 */
package com.pelmebex.common.selection;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.common.Screens;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.view.TabedViewPager;
import com.tencent.c.c;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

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
	/**
	 * The link shared pages carry as their target; the QQ, Qzone and WeChat assertions all expect
	 * it after the title.
	 */
	static final String STORE = "http://a.app.qq.com/o/simple.jsp?pkgname=alveren.xuanhao";
	/** WeChat's signing certificate: the WeChat SDK hands its requests only to a WeChat signed with it. */
	static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

	static void installQqAndWeChat() {
		// Both packages are installed with the same signature, WECHAT_CERT, so the com.tencent.mm
		// package carries the certificate the comment above names.
		for (String name : new String[] { "com.tencent.mobileqq", "com.tencent.mm" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			info.signatures = new Signature[] { new Signature(WECHAT_CERT) };
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	@Test
	public void newsTabsPageTheirArticlesAndAnArticleOpensItsSharePage() throws Exception {
		Activity news = tap(home(), ViewIds.yuce);
		assertEquals("预测 ● 资讯", title(news));
		ViewPager pager = ((TabedViewPager) news.findViewById(ViewIds.tab_pager)).getViewPager();
		TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
		// Tabs are selected from last to first, so each tab's list loads while the test waits on
		// it, and the loop ends with tab 0 current.
		for (int i = 3; i >= 0; i--) {
			pager.setCurrentItem(i);
			ListView list = (ListView) tabs.views[i];
			// two articles per tab; the next page, below the last id, is empty and ends the paging
			Screens.until(() -> list.getCount() == 2 && list.getAdapter().getItemViewType(1) == 1);
		}
		// Gives the pager time to settle on tab 0 before its first row is tapped.
		Screens.settle(500);
		ListView first = (ListView) tabs.views[0];
		assertEquals(2, first.getCount());
		// The first article opens ShareWebViewFragment on the content for id 12, titled 预测推荐.
		Activity page = tap(news, first.getChildAt(0));
		assertEquals("ShareWebViewFragment " + S + "/api/news/v1/content?id=12", describe(page));
		assertEquals("预测推荐", title(page));
		// without QQ and WeChat only 分享 shows; it hands the article's title and link to the system share
		View share = page.findViewById(ViewIds.btn_system_share);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// The system share starts an activity that carries the real ACTION_SEND intent in
		// EXTRA_INTENT. Its EXTRA_TEXT is the article title, a space and the link.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " 双色球蓝球走势回顾 " + S + "/api/news/v1/content?id=12",
				send.getAction() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareButtonsReachQqQzoneAndWeChat() throws Exception {
		installQqAndWeChat();
		// Clears c.lastParams so that a value left by an earlier test cannot satisfy the
		// assertions below.
		c.lastParams = null;
		Activity page = toolboxEntry("历史开奖");
		String shared = "查一注双色球号码中过多少次奖？ " + STORE;
		page.findViewById(ViewIds.btn_qq).performClick();
		assertEquals("qq " + shared, c.lastTarget + " " + c.lastParams.getString("title") + " " + c.lastParams.getString("targetUrl"));
		page.findViewById(ViewIds.btn_qzone).performClick();
		assertEquals("qzone " + shared, c.lastTarget + " " + c.lastParams.getString("title") + " " + c.lastParams.getString("targetUrl"));
		// Scene 0 is the friend button and 1 the timeline button. Each click starts an intent to
		// com.tencent.mm whose extras decode back into a request carrying that scene, the title
		// and the link.
		for (int scene = 0; scene < 2; scene++) {
			page.findViewById(scene == 0 ? ViewIds.btn_weixin_friend : ViewIds.btn_weixin_timeline).performClick();
			Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			SendMessageToWX.Req request = new SendMessageToWX.Req(sent.getExtras());
			assertEquals("com.tencent.mm " + scene + " " + shared, sent.getComponent().getPackageName() + " " + request.scene
					+ " " + request.message.title + " " + ((WXWebpageObject) request.message.mediaObject).webpageUrl);
		}
	}

	@Test
	public void withoutSharingTheSharePageIsAPlainWebPage() throws Exception {
		Activity toolbox = tap(home(), ViewIds.user);
		// shareEnabled is static and shared across tests, so it is off only while the entry is
		// tapped and is set back right after.
		AppInfo.shareEnabled = false;
		Activity page = tap(toolbox, cell(toolbox, "历史开奖"));
		AppInfo.shareEnabled = true;
		// With sharing off, the entry opens a plain web page on the tool's static page instead of
		// the share page.
		assertEquals("WebViewFragment " + S + "/static/tools/diff/index.html", describe(page));
	}
}

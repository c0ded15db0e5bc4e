/*
 * Holds page addresses built once by joining AppConfig's staticBaseUrl with fixed paths, plus a
 * list of per-lottery page names. openDnaPage opens a web view page titled "号码DNA" for a lottery
 * code.
 */
package com.pelmebex.common.web;

import app.tabs.FragmentSpec;
import app.tabs.TabHostActivity;

import android.content.Context;

import com.pelmebex.common.selection.WebViewFragment;
import com.pelmebex.core.util.CommonUtils;

public class WebUrls {
	/**
	 * These fields are computed when the class is first loaded, so AppConfig must already be
	 * available by then.
	 */
	public static final String homeUrl = CommonUtils.joinPaths(new String[] { com.pelmebex.core.task.AppConfig.getInstance().staticBaseUrl, "caipiao.html" });
	public static final String summaryUrl = CommonUtils.joinPaths(new String[] {
			com.pelmebex.core.task.AppConfig.getInstance().staticBaseUrl,
			"/summary/summarylist.html" });
	public static final String predictUrl = CommonUtils.joinPaths(new String[] {
			com.pelmebex.core.task.AppConfig.getInstance().staticBaseUrl,
			"/predict/predictshow.html" });
	public static final String campaignConfigUrl = CommonUtils.joinPaths(new String[] {
			com.pelmebex.core.task.AppConfig.getInstance().staticBaseUrl,
			"/campaign/config.json" });
	public static final String diffToolUrl = CommonUtils.joinPaths(new String[] {
			com.pelmebex.core.task.AppConfig.getInstance().staticBaseUrl,
			"/tools/diff/index.html" });
	/**
	 * Page file names relative to some base; no lookup into this array happens here.
	 */
	public static final String htmlPages[] = {

	"ssq.html", "dlt.html", "d11.html", "bjdc.html", "jczq.html", "sfc.html",
			"f9.html", "jxssc.html", "x3d.html", "qlc.html", "qxc.html",
			"pl3.html", "pl5.html", "ssc.html", "kl8.html", "jclq.html",
			"k3.html", "gd_d11.html", "jx_d11.html", "gxk3.html", "oldk3.html",
			"hlj_d11.html", "k2.html" };

	public static final void openDnaPage(String lotteryCode, Context context) {
		FragmentSpec spec = new FragmentSpec(WebViewFragment.class.getName()).setTitle("号码DNA");
		// The lottery code is appended to the address as it is, and the address reaches
		// WebViewFragment under the "url" key.
		TabHostActivity.start(context, spec.putString("url", (new StringBuilder("http://api2.lotterydata.example/api/dna/v1/shuangseqiu/index/")).append(lotteryCode).toString()));
	}
}

package com.pelmebex.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.tencent.a.b.b.h;

import java.util.ArrayList;

/**
 * Process-wide singleton, created eagerly. It holds the WeChat and QQ API objects, each built on
 * first use and then reused.
 */
public class ShareManager {
	private static ShareManager instance = new ShareManager();


	public static ShareManager getInstance() {
		return instance;
	}

	private ShareObject pendingShareObject;

	private com.tencent.a.b.b.b_2 wxApi = null;

	private com.tencent.c.c tencent = null;


	private ShareManager() {
	}


	/**
	 * Created and registered with weixinAppId on the first call only; later calls reuse it
	 * whatever context they pass.
	 */
	public com.tencent.a.b.b.b_2 getWxApi(Context context) {
		if (wxApi == null) {
			wxApi = com.tencent.a.b.b.e.a(context, AppInfo.weixinAppId);
			wxApi.a(AppInfo.weixinAppId);
		}
		return wxApi;
	}


	public void shareLocalImageToQq(Context context, QqShareListener listener, String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 5);
		bundle.putString("imageLocalUrl", imageUrl);
		// context must be an Activity, or the cast throws ClassCastException.
		getTencent(context).a((Activity) context, bundle, listener);
	}


	public void shareToQzone(Context context, QqShareListener listener, String title, String summary, String targetUrl) {
		// A null list makes the full overload fall back to the logo image.
		shareToQzone(context, listener, title, summary, targetUrl, (ArrayList<String>) null);
	}


	public void shareToQq(Context context, QqShareListener listener, String title, String summary, String targetUrl,
			String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("targetUrl", targetUrl);
		// A null or empty imageUrl is left out of the bundle.
		if (!TextUtils.isEmpty(imageUrl)) {
			bundle.putString("imageUrl", imageUrl);
		}
		getTencent(context).a((Activity) context, bundle, listener);
	}


	public void shareToQzone(Context context, QqShareListener listener, String title, String summary,
			String targetUrl, ArrayList<String> imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("targetUrl", targetUrl);
		// Fall back to the app logo when no image is given
		if (imageUrl == null || imageUrl.size() == 0) {
			imageUrl = new ArrayList<String>();
			imageUrl.add(CommonUtils.buildLogoUrl(context.getPackageName()));
		}
		bundle.putStringArrayList("imageUrl", imageUrl);
		getTencent(context).b((Activity) context, bundle, listener);
	}


	/**
	 * 分享网页信息到微信朋友。
	 * 
	 * @param context
	 * @param title 标题
	 * @param description 内容简介
	 * @param targetUrl 分享的URL地址
	 */
	public void shareWebPageToWxSession(Context context, String title, String description, String targetUrl) {
		com.tencent.a.b.b.k webPageObject = new com.tencent.a.b.b.k();
		webPageObject.a = targetUrl;

		h message = new h(webPageObject);
		message.b = title;
		message.c = description;
		// The launcher icon is decoded again on every call.
		message.a(BitmapFactory.decodeResource(context.getResources(), DrawableResources.icon));

		//构造一个Req
		com.tencent.a.b.b.d req = new com.tencent.a.b.b.d();
		// Time-based id; two requests in the same millisecond get the same id.
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = message;
		// Apart from the comments, this method and the timeline method differ only in req.c.
		req.c = 0;

		//调用api接口发送数据到微信
		getWxApi(context).a(req);
	}


	/**
	 * 分享网页信息到微信朋友圈。
	 * 
	 * @param context
	 * @param title 标题
	 * @param description 内容简介
	 * @param targetUrl 分享的URL地址
	 */
	public void shareWebPageToWxTimeline(Context context, String title, String description, String targetUrl) {
		com.tencent.a.b.b.k webPageObject = new com.tencent.a.b.b.k();
		webPageObject.a = targetUrl;

		h message = new h(webPageObject);
		message.b = title;
		message.c = description;
		message.a(BitmapFactory.decodeResource(context.getResources(), DrawableResources.icon));

		//构造一个Req
		com.tencent.a.b.b.d req = new com.tencent.a.b.b.d();
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = message;
		req.c = 1;

		//调用api接口发送数据到微信
		getWxApi(context).a(req);
	}


	public void setPendingShareObject(ShareObject shareObject) {
		this.pendingShareObject = shareObject;
	}


	public com.tencent.c.c getTencent(Context context) {
		if (tencent == null) {
			// Built with the application context so no Activity is held by the singleton.
			tencent = com.tencent.c.c.a(AppInfo.qqAppId, context.getApplicationContext());
		}
		return tencent;
	}


	public void shareTextToWxSession(Context context, String title, String description, String path) {
		com.tencent.a.b.b.g textObj = new com.tencent.a.b.b.g();
		// path goes into field b. Unlike the web-page methods, no thumbnail is set.
		textObj.b = path;
		h msg = new h(textObj);
		msg.b = title;
		msg.c = description;
		com.tencent.a.b.b.d req = new com.tencent.a.b.b.d();
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = msg;
		req.c = 0;
		getWxApi(context).a(req);
	}
}

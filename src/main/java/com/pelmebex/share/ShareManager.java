/*
 * Singleton that holds lazily created share clients and builds share requests. QQ and Qzone shares
 * pack their fields into a Bundle and hand it, together with a QqShareListener, to the client from
 * getTencent. WeChat shares build a SendMessageToWX request and send it through the API from
 * getWxApi. Both clients are created on first use and reused for the rest of the process, whatever
 * context later callers pass. ShareView calls these methods according to the button pressed and
 * the share type.
 */
package com.pelmebex.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class ShareManager {
	/**
	 * Created eagerly; the private constructor makes this the only instance.
	 */
	private static ShareManager instance = new ShareManager();


	public static ShareManager getInstance() {
		return instance;
	}

	private ShareObject pendingShareObject;

	private IWXAPI wxApi = null;

	private com.tencent.c.c tencent = null;


	private ShareManager() {
	}


	public IWXAPI getWxApi(Context context) {
		if (wxApi == null) {
			// Created and registered with the app id on the first call only; the context from that
			// first call is the one given to the factory.
			wxApi = WXAPIFactory.createWXAPI(context, AppInfo.weixinAppId);
			wxApi.registerApp(AppInfo.weixinAppId);
		}
		return wxApi;
	}


	public void shareLocalImageToQq(Context context, QqShareListener listener, String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 5);
		bundle.putString("imageLocalUrl", imageUrl);
		// The cast needs an Activity context; any other context throws ClassCastException.
		getTencent(context).a((Activity) context, bundle, listener);
	}


	public void shareToQzone(Context context, QqShareListener listener, String title, String summary, String targetUrl) {
		// Passing null makes the full overload fall back to the logo image.
		shareToQzone(context, listener, title, summary, targetUrl, null);
	}


	public void shareToQq(Context context, QqShareListener listener, String title, String summary, String targetUrl,
			String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("targetUrl", targetUrl);
		// A null or empty image URL leaves the key out of the bundle instead of sending an empty
		// value.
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
		// Calls b on the client, not a as the two QQ methods above do.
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
		WXWebpageObject webPageObject = new WXWebpageObject();
		webPageObject.webpageUrl = targetUrl;

		WXMediaMessage message = new WXMediaMessage(webPageObject);
		message.title = title;
		message.description = description;
		// The thumbnail is the app icon, decoded from resources on every call.
		message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), DrawableResources.icon));

		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds, written as a decimal string, tags the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// Apart from the comments, this method and the timeline method differ only in req.scene.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		//调用api接口发送数据到微信
		getWxApi(context).sendReq(req);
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
		WXWebpageObject webPageObject = new WXWebpageObject();
		webPageObject.webpageUrl = targetUrl;

		WXMediaMessage message = new WXMediaMessage(webPageObject);
		message.title = title;
		message.description = description;
		message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), DrawableResources.icon));

		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// The timeline scene posts to the user's feed rather than to a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		//调用api接口发送数据到微信
		getWxApi(context).sendReq(req);
	}


	public void setPendingShareObject(ShareObject shareObject) {
		this.pendingShareObject = shareObject;
	}


	public com.tencent.c.c getTencent(Context context) {
		if (tencent == null) {
			// Caches the value returned for the QQ app id and the application context, so the
			// cached client keeps no reference to the first caller's Activity.
			tencent = com.tencent.c.c.a(AppInfo.qqAppId, context.getApplicationContext());
		}
		return tencent;
	}


	/**
	 * Sends the file at path as an image message to a chat, using the same cached API as the
	 * web-page shares.
	 */
	public void shareLocalImageToWxSession(Context context, String title, String description, String path) {
		WXImageObject imageObject = new WXImageObject();
		// Unlike the web-page methods, no thumbnail is set.
		imageObject.imagePath = path;
		WXMediaMessage msg = new WXMediaMessage(imageObject);
		msg.title = title;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		getWxApi(context).sendReq(req);
	}
}

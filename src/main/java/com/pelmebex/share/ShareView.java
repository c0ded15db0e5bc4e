/*
 * Share button bar. It inflates its layout, sends clicks from all six buttons to one handler, and
 * shows only the buttons for installed apps, with the system chooser as the fallback. On each
 * click it asks the provider for a ShareObject, picks a ShareManager call from the button and the
 * object's type, then records a tracking event that names the target. setProvider must be called
 * before any click, since onClick reads the provider directly.
 */
package com.pelmebex.share;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.CommonUtils;

public class ShareView extends LinearLayout implements View.OnClickListener {

	private ShareObjectProvider provider;


	public ShareView(Context context) {
		super(context);
		initViews();
	}


	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}


	public void initViews() {
		boolean hasAppShare = false;
		Context context = getContext();
		LayoutInflater.from(context).inflate(LayoutResources.share_view, this);
		// All six buttons must exist in the layout. This code only ever sets visibility to
		// VISIBLE, so the layout decides each button's starting state.
		Button btnQq = (Button) findViewById(ViewIds.btn_qq);
		Button btnQzone = (Button) findViewById(ViewIds.btn_qzone);
		Button btnWeibo = (Button) findViewById(ViewIds.btn_weibo);
		Button btnWxFriend = (Button) findViewById(ViewIds.btn_weixin_friend);
		Button btnWxTimeline = (Button) findViewById(ViewIds.btn_weixin_timeline);
		Button btnShare = (Button) findViewById(ViewIds.btn_system_share);

		btnQq.setOnClickListener(this);
		btnQzone.setOnClickListener(this);
		btnWeibo.setOnClickListener(this);
		btnWxFriend.setOnClickListener(this);
		btnWxTimeline.setOnClickListener(this);
		btnShare.setOnClickListener(this);

		// A QQ install turns on both the QQ and the Qzone buttons, since both go through the same
		// client.
		if (ShareInstallChecker.isQqInstalled(context)) {
			hasAppShare = true;
			btnQq.setVisibility(View.VISIBLE);
			btnQzone.setVisibility(View.VISIBLE);
		}

		if (ShareInstallChecker.isWeChatInstalled(context)) {
			hasAppShare = true;
			btnWxTimeline.setVisibility(View.VISIBLE);
			btnWxFriend.setVisibility(View.VISIBLE);
		}

		// Fall back to the system share button when no share app is installed
		if (!hasAppShare) {
			btnShare.setVisibility(View.VISIBLE);
		}
	}


	public void setProvider(ShareObjectProvider provider) {
		this.provider = provider;
	}


	@Override
	public void onClick(View view) {
		ShareManager shareManager = ShareManager.getInstance();
		// A new object is fetched on each click, so the content can change between clicks; that
		// one object goes to the listener and to the pending slot.
		ShareObject shareObject = provider.getShareObject();
		Context context = getContext();
		int type = shareObject.getType();

		if (view.getId() == ViewIds.btn_qq) {
			// Type 1 sends only the local image; type 2 sends a link card with title, summary,
			// target and image URL. Any other type sends nothing but still records the event
			// below.
			if (type == 1) {
				shareManager.shareLocalImageToQq(context, new QqShareListener(context, shareObject),
						shareObject.getLocalImageUrl());
			} else if (type == 2) {
				shareManager.shareToQq(context, new QqShareListener(context, shareObject), shareObject.getTitle(),
						shareObject.getSummary(), shareObject.getTargetUrl(), shareObject.getImageUrl());
			}
			WebFragment.trackEvent("SHARE", "app", "qq", context);
		} else if (view.getId() == ViewIds.btn_qzone) {
			// For type 1 the local image path is wrapped in a list for the Qzone call; type 2
			// passes no image, so ShareManager uses the logo.
			if (type == 1) {
				shareManager.shareToQzone(
						context,
						new QqShareListener(context, shareObject),
						shareObject.getTitle(),
						shareObject.getSummary(),
						shareObject.getTargetUrl(),
						CommonUtils.toArrayList(shareObject.getLocalImageUrl()));
			} else if (type == 2) {
				shareManager.shareToQzone(getContext(), new QqShareListener(context, shareObject), shareObject.getTitle(),
						shareObject.getSummary(), shareObject.getTargetUrl());
			}
			WebFragment.trackEvent("SHARE", "app", "qzone", context);
		} else if (view.getId() == ViewIds.btn_weixin_friend) {
			if (type == 1) {
				shareManager.setPendingShareObject(shareObject);
				shareManager.shareLocalImageToWxSession(getContext(), shareObject.getTitle(), shareObject.getSummary(),
						shareObject.getLocalImageUrl());
			} else if (type == 2) {
				shareManager.setPendingShareObject(shareObject);
				shareManager.shareWebPageToWxSession(getContext(), shareObject.getTitle(), shareObject.getSummary(),
						shareObject.getTargetUrl());
			}
			WebFragment.trackEvent("SHARE", "app", "wxfriend", context);
		} else if (view.getId() == ViewIds.btn_weixin_timeline) {
			// The timeline always shares the web page, whatever the type.
			shareManager.setPendingShareObject(shareObject);
			shareManager.shareWebPageToWxTimeline(getContext(), shareObject.getTitle(), shareObject.getSummary(),
					shareObject.getTargetUrl());
			WebFragment.trackEvent("SHARE", "app", "wxtimeline", context);
		} else if (view.getId() == ViewIds.btn_system_share) {
			// The chooser gets plain text: the subject is the title, and the body is the title, a
			// space, then the target URL, so title "News" and URL "u" give "News u".
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, shareObject.getTitle());
			intent.putExtra(Intent.EXTRA_TEXT, shareObject.getTitle() + " " + shareObject.getTargetUrl());
			context.startActivity(Intent.createChooser(intent, "分享"));
			WebFragment.trackEvent("SHARE", "app", "system", context);
		}
	}
}

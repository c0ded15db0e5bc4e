/*
 * Configures a WebView subclass when it is constructed: JavaScript, DOM storage, zoom with
 * built-in controls, UTF-8 as the default text encoding, overlay scrollbars and touch focus. It
 * also sets a user-agent string that extends the default agent with the configured app string and
 * version data.
 */
package com.pelmebex.core.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;

public class WebviewCustom extends WebView {

	/**
	 * Built once by the first instance and then shared by every later one, so later views send the
	 * same agent even if the config or version values change afterwards.
	 */
	public static String userAgent;


	public WebviewCustom(Context context) {
		super(context);
		initSettings();
	}


	public WebviewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}


	@SuppressWarnings("deprecation")
	private void initSettings() {
		if (userAgent == null) {
			// With a default agent D, a configured string S, version name 1.2 and version code 12,
			// the result is "D; S 1.2 (12)".
			userAgent = getSettings().getUserAgentString() + "; " + AppConfig.getInstance().userAgentString + " " + AppInfo.versionName + " (" + AppInfo.versionCode + ")";
		}
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		settings.setUserAgentString(userAgent);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocusFromTouch();
	}

}

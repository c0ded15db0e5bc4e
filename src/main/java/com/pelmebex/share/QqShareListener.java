/*
 * Turns share callbacks into logging and tracking. Each of the three callback methods logs with
 * the share id and then reports ok or fail for the ShareObject the listener was built with.
 * Instances are passed with each QQ and Qzone request in ShareManager. The public static report
 * helpers ignore a null object and take any context, so other code can report results the same
 * way.
 */
package com.pelmebex.share;

import android.app.Application;
import android.content.Context;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.util.Logger;

public class QqShareListener implements com.tencent.c.b_2 {

	private Application application;
	private ShareObject shareObject;


	public QqShareListener(Context context, ShareObject shareObject) {
		// Keeps the application context rather than the caller's, so a pending share does not hold
		// on to an Activity and reports still have a context to use.
		this.application = (Application) context.getApplicationContext();
		this.shareObject = shareObject;
	}


	public static void reportShareOk(ShareObject shareObject, Context context) {
		if (shareObject != null) {
			WebFragment.trackEvent("SHARE", "ok", shareObject.shareId, context);
			Logger.verboseTagged("share", "Share Result Ok: " + shareObject.shareId);
		}
	}


	public static void reportShareFailed(ShareObject shareObject, Context context) {
		if (shareObject != null) {
			Logger.verboseTagged("share", "Share Result Failed: " + shareObject.shareId);
			WebFragment.trackEvent("SHARE", "fail", shareObject.shareId, context);
		}
	}


	@Override
	public void a() {
		// This method and the one taking an error both report a failure, so tracking gives the
		// same result for both and only the log text tells them apart.
		Logger.verboseTagged("share", "QQ share cancel:" + shareObject.shareId);
		reportShareFailed(shareObject, application);
	}


	@Override
	public void a(com.tencent.c.d error) {
		Logger.verboseTagged("share", "QQ share error:" + shareObject.shareId);
		reportShareFailed(shareObject, application);
	}


	@Override
	public void a(Object response) {
		Logger.verboseTagged("share", "QQ share ok:" + shareObject.shareId);
		reportShareOk(shareObject, application);
	}

}

/*
 * Dialog button handler that launches the QQ app by its package name.
 */
package com.pelmebex.common.numeric;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmebex.core.util.CommonUtils;

final class OpenQqListener implements DialogInterface.OnClickListener {

	final Context context;

	OpenQqListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent qqIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
			// When QQ is not installed the launch intent is null. Any exception from starting it
			// is caught and shown as a toast.
			context.startActivity(qqIntent);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast("无法打开QQ，请手动打开。", context);
		}
	}

}

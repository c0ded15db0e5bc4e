/*
 * Tells whether an app package is installed by asking the package manager for its info. Any
 * exception, including name-not-found, yields false.
 */
package com.pelmebex.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareInstallChecker {

	public static boolean isQqInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	public static boolean isWeChatInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}

/*
 * Holds app and device facts in static fields, which init fills from the Android Context, package
 * info, manifest meta-data and default shared preferences. init must run before buildQuery,
 * because buildQuery URL-encodes those fields into a query string. init also picks the key that
 * decrypts one stored preference. It decides and persists whether the buy option shows, through
 * shouldShowBuy and its two list checks. Finally it records version changes and starts a
 * StartupThread through runUpgradeTask when an older stored code is replaced.
 */
package com.pelmebex.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppInfo {

	public static int sdkVersion;

	public static String deviceModel;
	
	public static int versionCode;

	public static String versionName;

	public static String packageName;

	public static String deviceId;

	public static String channel;

	/**
	 * Channel seen on the first init call; init stores it once and afterwards only reads it back.
	 */
	public static String installChannel;

	/**
	 * Signature fingerprint, or the package name when that lookup throws.
	 */
	public static String appKey;

	public static File filesDir;

	public static boolean useKeyTable;

	public static int initCount = 0;

	/**
	 * Stays null unless a stored encrypted preference decrypts during init.
	 */
	public static String decryptedPrefs = null;

	/**
	 * Set by init and used as the AES key for that stored preference.
	 */
	public static String secretKey = null;

	/**
	 * Starts as true; init keeps the current value when the stored buy_visible is neither "true"
	 * nor "false".
	 */
	public static boolean buyVisible = true;

	public static volatile boolean dnaEnabled = false;
	
	public static volatile boolean subscribeEnabled = false;
	
	public static volatile boolean shareEnabled = false;
	
	public static volatile boolean filterEnabled = false;
	
	public static volatile boolean hitCountEnabled = false;
	
	public static String weixinAppId = null;

	public static String qqAppId = null;

	/**
	 * Builds p, cv, av, d, c and m from the static fields, then any extra pairs. init must have
	 * run first, because a null packageName, deviceId, channel or deviceModel makes encode throw.
	 * otherParams is read as name, value, name, value, so its length must be even, and names are
	 * appended unencoded. Example: packageName "a.b", versionCode 3, sdkVersion 19, deviceId "x",
	 * channel "c", deviceModel "M" and extras ("t","1 2") give p=a.b&cv=3&av=19&d=x&c=c&m=M&t=1+2.
	 */
	public static final String buildQuery(String... otherParams) {
		StringBuilder builder = new StringBuilder();
		try {
			builder.append("p=")
					.append(URLEncoder.encode(packageName, "utf-8"))
					.append('&');
			builder.append("cv=")
					.append(URLEncoder.encode(Integer.toString(versionCode), "utf-8"))
					.append('&');

			builder.append("av=")
					.append(URLEncoder.encode(Integer.toString(sdkVersion), "utf-8"))
					.append('&');
			
			builder.append("d=")
					.append(URLEncoder.encode(deviceId, "utf-8"))
					.append('&');

			builder.append("c=")
					.append(URLEncoder.encode(channel, "utf-8"))
					.append('&');

			builder.append("m=")
					.append(URLEncoder.encode(deviceModel, "utf-8"))
					.append('&');
			
			// Extra parameters come as name/value pairs
			if (null != otherParams && otherParams.length != 0) {
				for (int i = 0, len = otherParams.length; i < len; i += 2) {
					builder.append(otherParams[i]).append('=')
							.append(URLEncoder.encode(otherParams[i + 1], "utf-8")).append('&');
				}
			}
			
			// Drops the trailing separator so the result never ends in &.
			if (builder.charAt(builder.length() - 1) == '&') builder.setLength(builder.length() - 1);
		} catch (UnsupportedEncodingException e) {
			Logger.verboseThrowable(e);
		}
		return builder.toString();
	}

	public static void runUpgradeTask(final int current, final int last, final Context context) {
		// Starts the import thread only when the previously stored version code is below 20141211.
		// Example: last 20141210 starts it, while 20141211 does nothing.
		if (20141211 > last) {
			new StartupThread(context).start();
		}
	}

	public static void init(Context context, boolean setKey) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is shared, so each commit writes every change put on it so far.
        SharedPreferences.Editor editor = prefs.edit();

        filesDir = context.getFilesDir();

		packageName = context.getPackageName();

		sdkVersion = Build.VERSION.SDK_INT;
		deviceModel = Build.MODEL;
		
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = pinfo.versionCode;
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			deviceId = CommonUtils.getDeviceUuid(context);
		} catch (Exception e) {
			deviceId = "null";
		}
		
		try {
			appKey = CommonUtils.getSignatureFingerprint(context);
		} catch (Exception e) {
			appKey = context.getPackageName();
		}
		
		// A missing meta-data entry yields "unknow".
		channel = CommonUtils.getMetaDataString(context, "UMENG_CHANNEL", "unknow");

		boolean firstRun = false;

		installChannel = prefs.getString("_installChannel", null);

		// Only the call that finds no stored install channel saves one, and firstRun then keeps
		// the upgrade task from running below.
		if (null == installChannel) {
			installChannel = channel;
			editor.putString("_installChannel", installChannel).commit();
			firstRun = true;
		}

		// Key used to decrypt the stored preference value below
		if (setKey) {

			// The first matching branch wins, so each exact-name test placed before a broader
			// prefix test takes precedence over that prefix.
			useKeyTable = setKey;

			if (packageName.equals("com.xptool.predict")) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_01";
			} else if (packageName.startsWith("com.xptool.")) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_02";
			} else if (packageName.startsWith("com.wangcaicaipiao")) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_03";
			} else if ("wangcai.tuijian".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_04";
			} else if ("wangcai.doubleball".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_05";
			} else if ("daletou.xuanhao".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_06";
			} else if ("alveren.xuanhao".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_07";
			} else if ("huadongfifteenxfive.xuanhao".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_08";
			} else if ("caipiao.zixun".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_09";
			} else if ("caipiao.xuetang".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_10";
			} else if ("daletou.yuce".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_11";
			} else if ("alveren.main".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_12";
			} else if ("alveren.yuce".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_13";
			} else if ("fucai3d.main".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_14";
			} else if ("fucaithreed.yuce".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_15";
			} else if ("pailiefive.main".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_16";
			} else if ("pailiefive.yuce".equals(packageName)) {
				secretKey = "SIGNING_KEY_PLACEHOLDER_17";
			} else {
				secretKey = "SIGNING_KEY_PLACEHOLDER_18";
			}
		} else {
			// Without setKey, the signing fingerprint (or the package name) serves as the key.
			secretKey = appKey;
		}

		String userPrefs = prefs.getString("__3111_10034__", null);

		// A decryption failure is only printed and leaves decryptedPrefs as it was.
		if (!TextUtils.isEmpty(userPrefs)) {
			try {
				decryptedPrefs = new String(CipherUtils.aesDecryptHex(secretKey, userPrefs), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A stored choice overrides the computed one.
		if (prefs.contains("buy_visible")) {
			String visible = prefs.getString("buy_visible", null);

			if ("true".equals(visible)) {
				buyVisible = true;
			} else if ("false".equals(visible)) {
				buyVisible = false;
			}
		} else {
			

			if (shouldShowBuy(channel, installChannel, packageName, prefs)) {
				buyVisible = true;
			} else {
				buyVisible = false;
			}

			// Persisting the result makes later calls take the stored-value branch above.
			editor.putString("buy_visible", Boolean.toString(buyVisible)).commit();
		}

		int currentVersionCode = versionCode;

		// -1 means no code has been stored yet.
		int storedVersionCode = prefs.getInt("__version_code_x3312x__", -1);

		// With no stored code, this records the current time and version under two other keys,
		// committed together.
		if (storedVersionCode == -1) {
			editor.putLong("__vct_x3412x__", System.currentTimeMillis());
			editor.putInt("__vcf_x3912x__", AppInfo.versionCode).commit();
		}

		// A missing code (-1) also counts as different, so the first call stores the code. The
		// upgrade task runs only when the code changed on a call that did not create
		// installChannel.
		if (storedVersionCode != currentVersionCode) {
			editor.putInt("__version_code_x3312x__", currentVersionCode).commit();

			if (!firstRun)
				runUpgradeTask(currentVersionCode, storedVersionCode, context);
		}
		
		// Both ids stay null when the meta-data entry is absent.
		weixinAppId = CommonUtils.getMetaDataString(context, "WEIXIN_APP_ID", null);
		qqAppId = CommonUtils.getMetaDataString(context, "QQ_APP_ID", null);
	}

	/**
	 * Exact, case-sensitive match against eight names; a null channel counts as not listed.
	 */
	private static final boolean isNotBlacklistedChannel(final String channel) {
		final String[] denyChannels = { "lianxiang", "c91", "anzhuo", "liantong", "dianxin", "yidong", "uc", "huawei" };

		boolean valid = true;

		for (String s : denyChannels) {
			if (s.equals(channel)) {
				valid = false;
				break;
			}
		}

		return valid;
	}

	/**
	 * Returns false only when neither website_id nor account_position is stored and either the
	 * package is exempt or both channels are listed. Example: for a non-exempt package with
	 * channel and installChannel both "uc" it returns false, while channel "uc" with
	 * installChannel "unknow" gives true.
	 */
	private static final boolean shouldShowBuy(final String channel, final String installChannel, final String packageName,
			final SharedPreferences prefs) {
		boolean shouldShow = true;

		if (!prefs.contains("website_id") && !prefs.contains("account_position")) {
			if (isNotExemptPackage(packageName)) {
				if (isNotBlacklistedChannel(channel)) {
					shouldShow = true;
				} else if (isNotBlacklistedChannel(installChannel)) {
					shouldShow = true;
				} else if (isNotBlacklistedChannel(channel) || isNotBlacklistedChannel(installChannel)) {
					shouldShow = true;
				} else {
					shouldShow = false;
				}
			} else {
				shouldShow = false;
			}
		} else {
			shouldShow = true;
		}

		return shouldShow;
	}

	/**
	 * Exact match against five package names; a listed package makes shouldShowBuy return false
	 * when neither site key is stored.
	 */
	private static final boolean isNotExemptPackage(final String packageName) {
		final String[] exemptPackages = { "com.xptool.predict", "wangcai.doubleball", "com.pelmebex.doubleball",
				"com.pelmebex.daletou", "fucai3d.main" };

		boolean valid = true;

		for (String s : exemptPackages) {
			if (s.equals(packageName)) {
				valid = false;
				break;
			}
		}

		return valid;
	}
	
	public static volatile String lotteryType = "shuangseqiu";
}

/*
 * Decides whether to offer an app update from a JSON description and shows the offer as a banner.
 * checkUpdate allows one run per 30 minutes and starts UpdateCheckTask. parseUpdateInfo turns the
 * JSON into UpdateInfo, and selectUpdate picks the first usable download. showUpdateBanner then
 * adds a view whose buttons are wired to UpdateClickListener and IgnoreClickListener.
 */
package com.pelmebex.common.numeric;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;

public class UpdateChecker {

	/**
	 * Package-visible so the click listeners can use it for tracking events and opening links.
	 */
	Context context;
	private String updateJson;

	UpdateChecker(Context context, String updateJson) {
		this.updateJson = updateJson;
		this.context = context;
	}

	private final UpdateItem selectUpdate(UpdateInfo info) {
		UpdateItem update = null;

		// The checks run in order, and the first one that fails ends the search with null. They
		// fail when the format is above 1, when the server version is not newer, when the channel
		// is not listed (an empty list means every channel), or when this version was ignored and
		// the update is not forced.
		if (info.formatVersion > 1) {
			Logger.debug("update", "Update info format version not supported " + info.formatVersion);
		} else if (AppInfo.versionCode >= info.versionCode) {
			Logger.debug("update", "Current version greater or equal to info version. Current version is: "
					+ AppInfo.versionCode + ", server version is: " + info.versionCode);
		} else if (info.channels.size() != 0 && !info.channels.contains(AppInfo.channel)) {
			Logger.debug("update", "My channel not included in targeted update channel. My channel is "
					+ AppInfo.channel + ". Updatable channel is " + info.channels.toString());
		} else if (!info.forceUpdate && PrefsManager.getInstance().getPrefs().getInt("__up_date_xfce889_user_app_ignore_", -1) == info.versionCode) {
			Logger.debug("update", "User choose to ignore this update app version, will not prompt again");
		} else {
			// match an update item
			Iterator it = info.downloads.iterator();
			while (it.hasNext()) {
				UpdateItem item = (UpdateItem) it.next();
				boolean match = false;
				// A market item matches only if its store app is installed, and a url item always
				// matches. Any other type never matches. The first match in list order wins.
				if ("market".equals(item.type)) {
					match = CommonUtils.isPackageInstalled(item.appName, context);
				} else if ("url".equals(item.type)) {
					match = true;
				}

				if (match) {
					update = item;
					break;
				}
			}
		}

		return update;
	}

	/**
	 * Static, so one throttle is shared by every caller in the process. Its starting value of 0
	 * lets the first call run.
	 */
	private static long lastCheckTime = 0;

	public static void resetCheckTime() {
		lastCheckTime = 0;
	}

	/**
	 * May be called on UI thread.
	 */
	public static void checkUpdate(Context context, String updateJson, View container) {
		long now = System.currentTimeMillis();
		// 30 * 60 * 1000 ms is 30 minutes, so a call 10 minutes after the last run does nothing.
		// The time is stamped before the task runs, so a failed check still holds off the next
		// one.
		if (now - lastCheckTime >= 30 * 60 * 1000L) {
			lastCheckTime = now;
			new UpdateCheckTask(context, updateJson, container).execute(new Void[0]);
		}
	}

	final void openUpdate(UpdateInfo info, UpdateItem update) {
		// A market item opens marketLink in the store app when one is set, otherwise the store
		// page for info.packageName. An unknown type opens nothing.
		if ("market".equals(update.type)) {
			if (!TextUtils.isEmpty(update.marketLink)) {
				CommonUtils.openUriInPackage(update.marketLink, update.appName, context);
			} else {
				CommonUtils.openMarketApp(info.packageName, update.appName, context);
			}
		} else if ("url".equals(update.type)) {
			CommonUtils.openUri(update.url, context);
		}
	}

	void showUpdateBanner(final UpdateInfo info, final UpdateItem update, ViewGroup container) {
		// 如果已经初始化过，不要重复初始化
		if (container.findViewById(ViewIds.newVersion) == null) {
			WebFragment.trackEvent("SHENGJI_SHOW", "store", update.displayName(), context);

			// Inflated without attaching, then added at index 0, so the banner sits above the
			// container's other children.
			final View updateView = LayoutInflater.from(container.getContext())
					.inflate(LayoutResources.update_view, container, false);
			((TextView) updateView.findViewById(ViewIds.title)).setText(info.title);
			((TextView) updateView.findViewById(ViewIds.description)).setText(info.releaseNote);
			// Forced updates hide the ignore button, so the banner cannot be dismissed that way.
			if (info.forceUpdate) {
				updateView.findViewById(ViewIds.ignore).setVisibility(View.GONE);
			}

			updateView.findViewById(ViewIds.update).setOnClickListener(new UpdateClickListener(this, info, update));
			updateView.findViewById(ViewIds.ignore)
					.setOnClickListener(new IgnoreClickListener(this, info, update, container, updateView));

			container.addView(updateView, 0);
		}
	}

	final Pair parseUpdateInfo() throws JSONException {
		// Null or empty JSON gives null with no error. Malformed JSON throws JSONException to the
		// caller.
		if (TextUtils.isEmpty(updateJson)) {
			Logger.debug("update", "No valid update info, skip update");
		} else {
			UpdateInfo info = new UpdateInfo(this, new JSONObject(updateJson));
			UpdateItem selectedItem = selectUpdate(info);
			if (selectedItem == null) {
				Logger.debug("update", "No matching update.");
			} else {
				// The pair holds info first and the chosen item second, the order UpdateCheckTask
				// casts them in.
				return new Pair(info, selectedItem);
			}
		}
		return null;
	}
}

/*
 * Static helpers that build Android dialogs. One shows release notes read from the "release"
 * asset. One offers a single-choice list for picking the default betting website. One asks whether
 * to open the QQ app.
 */
package com.pelmebex.common.numeric;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.domain.LotteryPlatform;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.MessageDialog;

public class AppDialogs {

	public static void showUpdateNotice(Context context) {

		MessageDialog.show(context, context.getString(StringResourceIds.update_title),
				CommonUtils.readAssetText("release", context), context.getString(StringResourceIds.button_close), true);
	}

	public static void showSiteChooser(Context context, TextView label) {
		String currentSite = PrefsManager.getInstance().getWebsite().code;
		// items and sites are filled in step, so a dialog index picks the matching LotteryPlatform
		// in SiteChooseListener.
		ArrayList items = new ArrayList(10);
		ArrayList sites = new ArrayList(10);
		Iterator it = AppConfig.getInstance().lotteryWebsites.iterator();
		while (it.hasNext()) {
			LotteryPlatform w = (LotteryPlatform) it.next();
			if (w.enabled) {
				items.add(w.name);
				sites.add(w);
			}
		}

		// checked becomes the position of the saved site among the enabled sites. For sites A, B,
		// C and saved code B it is 1. With no match it ends at 3, one past the last item.
		int checked = 0;
		it = sites.iterator();
		while (it.hasNext()) {
			LotteryPlatform w = (LotteryPlatform) it.next();
			if (w.code.equals(currentSite)) {
				break;
			}
			++checked;
		}

		new AlertDialog.Builder(context).setSingleChoiceItems((CharSequence[]) items.toArray(new String[items.size()]),
				checked, new SiteChooseListener(sites, label)).setTitle("设置默认购彩网站").show();
	}

	public static void showQqGroupDialog(Context context, String groupNumber) {
		// Not cancelable, so the dialog closes only through one of its two buttons.
		new AlertDialog.Builder(context).setTitle("加入QQ群 " + groupNumber).setMessage("群号已复制到剪贴板，要现在打开QQ加群吗？")
				.setCancelable(false).setPositiveButton("打开QQ", new OpenQqListener(context))
				.setNegativeButton("稍后", new DismissListener()).show();
	}

}

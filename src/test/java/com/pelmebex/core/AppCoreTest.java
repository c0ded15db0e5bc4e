/*
 * Checks the build and the start chain: every resource ID constant kept in the code's holder
 * classes must equal the ID in the packaged resources, the start screen must open with its own
 * header, `TrendManager` must give the pickers their ball rules, and the settings must arrive
 * encrypted and be read with the fetched key. The network-error dialog is reused across calls.
 */
package com.pelmebex.core;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.Window;

import com.android.volley.VolleyError;
import com.pelmebex.common.Screens;
import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.task.DialogHelper;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CipherUtils;
import com.pelmebex.core.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import alveren.xuanhao.MainActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The build (pinned resources, manifest), the lottery rules and the start chain with its server settings. */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

	/**
	 * Names of resource types by the type byte of an ID; null entries are type bytes that no
	 * holder is expected to use.
	 */
	private static final String[] TYPES = { null, "attr", "drawable", "layout", "anim", "array", null, "color", "id",
			"dimen", null, "string", "style" };

	@Test
	public void everyResourceKeepsTheNumberThatTheCodeHolds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Class<?>[] holders = { LayoutResources.class, ViewIds.class, StringResourceIds.class, ColorResources.class,
				DimenResources.class, AttrResources.class, ThemeResourceIds.class, IdResources.class,
				DrawableResources.class, AnimResources.class };
		int checked = 0;
		for (Class<?> holder : holders) {
			for (Field field : holder.getFields()) {
				// Only static int fields are resource IDs; other members are skipped.
				if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
				int value = field.getInt(null);
				// The type byte sits in bits 16–23 of the ID, and it picks the name that
				// `getIdentifier` is looked up under.
				String type = TYPES[(value >> 16) & 0xff];
				int found = res.getIdentifier(field.getName(), type, "alveren.xuanhao");
				// A name that the resources do not have gives 0 and is skipped, so the count below
				// makes sure most of the constants were really compared.
				if (found != 0) {
					assertEquals(holder.getSimpleName() + "." + field.getName(), value, found);
					checked++;
				}
			}
		}
		assertTrue(checked > 300);
	}

	@Test
	public void startScreenHasNoTitleBarAndItsHeader() {
		MainActivity activity = Screens.start(MainActivity.class);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("选号 - 七乐彩", ((android.widget.TextView) activity.findViewById(ViewIds.page_header_title)).getText().toString());
	}

	@Test
	public void lotteryRulesGiveThePickersTheirBalls() {
		LotteryConfig ssq = TrendManager.buildConfig(LotteryType.SHUANGSEQIU);
		assertEquals("6 of 1..33 + 1 of 1..16", ssq.redCount + " of " + ssq.redMin + ".." + ssq.redMax + " + "
				+ ssq.blueCount + " of " + ssq.blueMin + ".." + ssq.blueMax);
		LotteryConfig qlc = TrendManager.buildConfig(LotteryType.ALVEREN);
		assertEquals("7 of 1..30, variant 1", qlc.redCount + " of " + qlc.redMin + ".." + qlc.redMax + ", variant " + qlc.variant);
		LotteryConfig fc3d = TrendManager.buildConfig(LotteryType.FUCAI3D);
		assertEquals("3 of 0..9, repeat 3", fc3d.redCount + " of " + fc3d.redMin + ".." + fc3d.redMax + ", repeat " + fc3d.repeatCount);
	}

	@Test
	public void settingsComeEncryptedAndAreReadWithTheFetchedKey() throws Exception {
		// Waits for the start's own request, so that it cannot answer after the flags are cleared
		// below.
		Screens.until(() -> AppInfo.filterEnabled); // the start's own request has answered
		AppInfo.decryptedPrefs = null;
		AppInfo.filterEnabled = false;
		// Saving the settings version starts a new settings request, which is expected to set the
		// flag again once its answer is decrypted.
		AppConfig.getInstance().saveSettingsVersion();
		Screens.until(() -> AppInfo.filterEnabled);
		assertEquals(StubServer.KEY, AppInfo.decryptedPrefs);
		String stored = PrefsManager.getInstance().getToken(null);
		// The stored token, decrypted with `AppInfo.secretKey`, must give back the same key as
		// UTF-8.
		assertEquals(StubServer.KEY, new String(CipherUtils.aesDecryptHex(AppInfo.secretKey, stored), "utf-8"));
		assertTrue(AppConfig.getInstance().useNewLotteryResult);
	}

	@Test
	public void networkErrorShowsItsDialogAgainAfterDismissal() {
		MainActivity activity = Screens.start(MainActivity.class);
		DialogHelper helper = new DialogHelper();
		helper.handleNetworkError(activity, new VolleyError("down"));
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		first.dismiss();
		helper.handleNetworkError(activity, new VolleyError("down"));
		// The second error shows the same Dialog object again instead of building a new one.
		assertTrue(first.isShowing());
	}
}

/*
 * Before the app's own onCreate runs, it starts StubServer on the port taken from lottery.server
 * and clears the process-wide static state left by an earlier test's application. It then stores
 * the server address in default shared preferences. All of this comes before super.onCreate, so
 * the app starts from reset singletons and the saved host.
 */
package com.pelmebex.common;

import android.preference.PreferenceManager;

import java.io.IOException;
import java.net.BindException;
import java.lang.reflect.Field;

import com.android.volley.RequestQueue;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.LotteryDataManager;
import com.pelmebex.core.util.RequestManager;

import stubserver.StubServer;

/**
 * The application under Robolectric: starts the stand-in lottery data server on loopback and
 * points HostManager's saved host at it (the setting lottery.server), then starts the real app.
 */
public class TestApplicationBase extends ApplicationBase {

	@Override
	public void onCreate() {
		String server = System.getProperty("lottery.server", "127.0.0.1:18765");
		try {
			StubServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
		} catch (BindException e) {
			// a test class in another Robolectric sandbox (e.g. native graphics) of this JVM started it
		} catch (IOException e) {
			// Any I/O failure other than the port being taken stops the test run.
			throw new IllegalStateException(e);
		}
		// Each test is a new process for the app: drop what the process-wide singletons hold of the
		// previous test's application and main looper (Volley's queue delivers to that looper).
		try {
			// requestQueue is private, so it is read and cleared through reflection. Stopping and
			// nulling the old queue leaves RequestManager holding nothing tied to the previous
			// looper.
			Field queue = RequestManager.class.getDeclaredField("requestQueue");
			queue.setAccessible(true);
			RequestQueue old = (RequestQueue) queue.get(RequestManager.getInstance());
			if (old != null) {
				old.stop();
				queue.set(RequestManager.getInstance(), null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// These statics are set to fixed values so that every test starts with the same lottery
		// type and with every optional feature switched off.
		LotteryDataManager.instance = null;
		AppInfo.lotteryType = "shuangseqiu";
		AppInfo.decryptedPrefs = null;
		AppInfo.dnaEnabled = AppInfo.subscribeEnabled = AppInfo.shareEnabled = AppInfo.filterEnabled = AppInfo.hitCountEnabled = false;
		// commit writes synchronously, so the host is already stored when super.onCreate reads
		// preferences.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("_kcs_1022_", server).commit();
		super.onCreate();
	}
}

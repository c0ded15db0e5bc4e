package com.pelmebex.common;

import android.preference.PreferenceManager;

import java.io.IOException;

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
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("_kcs_1022_", server).commit();
		super.onCreate();
	}
}

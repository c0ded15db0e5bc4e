/*
 * Static helpers for Robolectric tests. start and next build activities through their full
 * lifecycle and make them visible, with next taking the intent recorded by an earlier activity.
 * until and settle drain the main looper in wall-clock loops, so that results posted from other
 * threads get run.
 */
package com.pelmebex.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs screens as a user reaches them, and waits for the stand-in server's answers. */
public final class Screens {

	private Screens() {
	}

	/** Starts an activity as the launcher does. */
	public static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().visible().get();
	}

	/** Starts the activity that {@code from} asked to start (e.g. TabHostActivity.start), or fails. */
	public static Activity next(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent it returns, so a second call for the same
		// start yields null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		// Only intents with an explicit component work; the class is loaded by name and must be an
		// Activity, or asSubclass throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The intent is passed on so that the new activity sees its extras.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** Runs the main looper until {@code done} holds (network answers arrive on other threads), at most 10 s. */
	public static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before the check means a condition that queued work makes true returns
			// without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// The deadline is tested only after done, so a condition met at the last moment still
			// passes; the wait can overrun 10 s by one check.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
		}
	}

	/** Runs the main looper for {@code millis} of wall time, letting requests and delayed posts run. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The do-while idles at least once, even when millis is zero or negative.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
	}
}

package com.pelmebex.core.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelmebex.core.util.Logger;

/**
 * Singleton that tracks whether an activity is resumed. While the app is active it polls every
 * ALARM_CHECK_INTERVAL ms to fire the front and back timeout hooks.
 */
public class AppForegroundMonitor implements Handler.Callback {
    /**
     * Handler(Callback) binds to the looper of the thread that first loads this class, so
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler(this);
    private Context application;
    private final static int BACKGROUND_DISPATCH_TIMEOUT = 5000;
    private final static int FRONTEND_DISPATCH_TIMEOUT = 5000;
    private final static int ALARM_CHECK_INTERVAL = 2000;
    private final static int MESSAGE_TIME_OUT = 1;
    private final static int MESSAGE_ENTER_BACKGROUND = 2;
    private long lastBackTime;
    private long lastFrontTime;
    private Activity currentActivity;

    private static AppForegroundMonitor instance = new AppForegroundMonitor();

    public static AppForegroundMonitor getInstance() {
        return instance;
    }

    private AppForegroundMonitor() {
    }

    private final boolean isFrontTimeout() {
        return (System.currentTimeMillis() - lastFrontTime) >
                FRONTEND_DISPATCH_TIMEOUT;
    }

    /**
     * True only when no activity is resumed and more than 5000 ms have passed since the last
     * pause.
     */
    private final boolean isBackTimeout() {
        return currentActivity == null
                && (System.currentTimeMillis() - lastBackTime) >
                BACKGROUND_DISPATCH_TIMEOUT;
    }

    private boolean active = false;
    private boolean reportedFront = false;

    /**
     * Every resume restarts the front timer. reportedFront is reset only when active goes from
     * false to true, so the front hook fires at most once per active period.
     */
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        lastFrontTime = System.currentTimeMillis();
        if (!active) {
            active = true;
            reportedFront = false;
        }
        // Keeps a single poll pending so that repeated resumes do not stack timers.
        if (!handler.hasMessages(MESSAGE_TIME_OUT)) {
            handler.sendEmptyMessageDelayed(MESSAGE_TIME_OUT, ALARM_CHECK_INTERVAL);
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void onActivityPaused(Activity activity) {
        // Clears currentActivity only when the paused activity is the current one. A late pause
        // from the previous activity, arriving after the next one resumed, leaves it set.
        this.currentActivity = (this.currentActivity == activity ? null : this.currentActivity);
        // active drops only if no activity has resumed by the time this message runs, 2000 ms
        // later.
        handler.sendEmptyMessageDelayed(MESSAGE_ENTER_BACKGROUND, ALARM_CHECK_INTERVAL);
        lastBackTime = System.currentTimeMillis();
    }

    public boolean handleMessage(Message msg) {
        boolean gotIt = true;
        switch (msg.what) {
            case MESSAGE_TIME_OUT:
                boolean more = true;

                if (isBackTimeout()) {
                    Logger.verboseTagged("activity", "Application in back for more than 30");
                    try {
                        onBackTimeout();
                    } catch (Throwable t) {
                        Logger.verboseWithTrace("activity", t);
                    }
                    // Polling stops after a back timeout and restarts on the next resume.
                    more = false;
                } else if (isFrontTimeout() && !reportedFront) {
                    Logger.verboseTagged("activity", "Application switched to front for more than 30");
                    try {
                        onFrontTimeout();
                    } catch (Throwable t) {
                        Logger.verboseWithTrace("activity", t);
                    }
                    reportedFront = true;
                }

                // Drops duplicates before rescheduling so exactly one poll stays pending.
                handler.removeMessages(MESSAGE_TIME_OUT);
                if (more) {
                    handler.sendEmptyMessageDelayed(MESSAGE_TIME_OUT,
                            ALARM_CHECK_INTERVAL);
                }
                break;

            case MESSAGE_ENTER_BACKGROUND:
                if (currentActivity == null) {
                    active = false;
                }
                break;
            default:
                gotIt = false;
        }

        return gotIt;
    }

    private void onFrontTimeout() {
    }

    private void onBackTimeout() {
    }
}

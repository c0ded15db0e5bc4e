package com.pelmebex.core.task;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

// Custom Base Activity
public class BaseActivity extends FragmentActivity {
    private DialogHelper dialogHelper;
    public boolean isResumed = true;

    /**
     * Weak reference to the most recently resumed activity, so a finished activity is not kept
     * alive.
     */
    public static WeakReference resumedActivity;

    /**
     * Created lazily, so activities that never show a dialog never allocate one.
     */
    private final DialogHelper getDialogHelper() {
        if (dialogHelper == null) dialogHelper = new DialogHelper();
        return dialogHelper;
    }

    protected void handleError(Object error) {
        if (error instanceof VolleyError) {
            getDialogHelper().handleNetworkError(this, (VolleyError) error);
        }
    }

    protected boolean handleAction(int req, Object ... params) {
        return getDialogHelper().handleAction(this, req, params);
    }

    protected void setHeaderTitle(String title) {
        getDialogHelper().setHeaderTitle(this, title);
    }

    /**
     * Subclasses return a non-null name to turn on the page analytics in onPause and onResume.
     */
    protected String getPageName() {
        return null;
    }

    protected void attachHeaderBackListener() {
        getDialogHelper().bindBackListener(this);
    }

    protected void hideBackButton() {
        getDialogHelper().removeBackButton(this);
    }

    /**
     * Shows the progress dialog. BaseFragment.onPageShown relies on that.
     */
    protected void showLoading() {
        getDialogHelper().showProgress(this);
    }

    protected void dismissLoading() {
        getDialogHelper().dismissProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.reportEventWithParams("USER_ACTIVE", this, "active", String.valueOf(UsageTracker.getInstance().getUsageDays(this)));

        com.umeng.fb.m agent = new com.umeng.fb.m(this);
        agent.c();
    }

    /**
     * Subclasses must call super.onPause and super.onResume, or the foreground monitor never sees
     * this activity.
     */
    protected void onPause() {
        super.onPause();
        this.isResumed = false;

        if (getPageName() != null) {
            AnalyticsHelper.reportPageEnd(getPageName());
            AnalyticsHelper.endTimedEvent(getPageName(), this);
        }
        MobclickAgent.onPause(this);
        AppForegroundMonitor.getInstance().onActivityPaused(this);
    }

    protected void onResume() {
        super.onResume();

        UsageTracker.getInstance().checkAppUpdate(this);

        resumedActivity = new WeakReference(this);
        this.isResumed = true;

        if (getPageName() != null) {
            AnalyticsHelper.reportPageStart(getPageName());
            AnalyticsHelper.beginTimedEvent(getPageName(),this);
        }
        MobclickAgent.onResume(this);
        AppForegroundMonitor.getInstance().onActivityResumed(this);
    }
}

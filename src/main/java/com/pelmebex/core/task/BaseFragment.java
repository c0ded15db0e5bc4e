package com.pelmebex.core.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import app.tabs.FragmentSpec;

import com.android.volley.VolleyError;

/**
 * Routes progress, errors and actions to the host when it is a BaseActivity, and otherwise to its
 * own DialogHelper.
 */
public class BaseFragment extends Fragment {
    protected FragmentSpec fragmentSpec;
    private DialogHelper dialogHelper;

    private final DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper();
        }
        return dialogHelper;
    }

    /**
     * Uses the host BaseActivity when possible, so the activity and its fragments share one
     * progress dialog. Does nothing while getActivity() returns null.
     */
    protected void onPageShown() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showLoading();
            else
                getDialogHelper().showProgress(getActivity());
        }
    }

    protected void onPageHidden() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).dismissLoading();
            else
                getDialogHelper().dismissProgress();
        }
    }

    /**
     * Reports page analytics only when getPageName returns non-empty text. The group event also
     * requires getActivity() to be non-null.
     */
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getPageName())) {
            AnalyticsHelper.reportPageStart(getPageName());
            if (getActivity() != null) {
                AnalyticsHelper.beginTimedEvent(getPageName(),getActivity());
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        // Missing arguments or a missing "___kbs_fs___" entry fall back to a default FragmentSpec,
        // so fragmentSpec is non-null after attach.
        fragmentSpec = arguments != null ? (FragmentSpec) arguments.getParcelable("___kbs_fs___") : null;
        if (fragmentSpec == null) {
            fragmentSpec = new FragmentSpec();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the header is left exactly as laid out, even though a default spec
        // exists.
        if (getArguments() != null) {
            if (fragmentSpec.enabled) {
                String title = fragmentSpec.title;
                if (!TextUtils.isEmpty(title)) {
                    setHeaderTitle(view, title);
                }
            } else {
                hideHeader(view);
            }

            // visible controls the back button: bound when true, made INVISIBLE when false.
            if (fragmentSpec.visible) {
                bindBackListener(view);
            } else {
                hideBackButton(view);
            }
        }
    }

    protected void setHeaderTitle(View rootView, String title) {
        getDialogHelper().setHeaderTitle(rootView, title);
    }

    public String getPageName() {
        return null;
    }

    protected void bindBackListener(View rootView) {
        getDialogHelper().bindBackListener(rootView);
    }

    /**
     * When the host is not a BaseActivity, errors that are not a VolleyError are ignored.
     */
    public void dispatchVolleyError(Object error) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).handleError(error);
            } else {
                if (error instanceof VolleyError) {
                    getDialogHelper().handleNetworkError(activity, (VolleyError) error);
                }
            }
        }
    }

    protected void hideBackButton(View view) {
        getDialogHelper().hideBackButton(view);
    }

    public boolean handleAction(int req, Object ... params) {
        FragmentActivity activity = getActivity();
        // Returns false when there is no host, because DialogHelper rejects a null context.
        return activity instanceof BaseActivity ? ((BaseActivity) activity).handleAction(req,params) : getDialogHelper().handleAction(getActivity(), req, params);
    }

    public boolean isPageTrackingEnabled() {
        return false;
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    protected void hideHeader(View view) {
        getDialogHelper().hideHeader(view);
    }

    /**
     * Pairs with onResume(): ends the timed page event started there.
     */
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getPageName())) {
            AnalyticsHelper.reportPageEnd(getPageName());
            if (getActivity() != null) {
                AnalyticsHelper.endTimedEvent(getPageName(),getActivity());
            }
        }
    }
}

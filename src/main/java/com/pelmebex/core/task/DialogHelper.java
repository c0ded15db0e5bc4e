package com.pelmebex.core.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.view.MessageDialog;

// Common dialog helper for all views
public class DialogHelper {
    /**
     * Holds at most one progress dialog and one error dialog per instance. The view helpers accept
     * an Activity or a View and do nothing for any other object.
     */
    private Dialog networkErrorDialog;
    private ProgressDialog progressDialog;

    /**
     * Nulled after dismissal so that the next showProgress creates a new dialog.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Ignored for a null context or while a dialog is already showing. The dialog is indeterminate
     * and can be cancelled with the back key, but not by a touch outside it.
     */
    protected void showProgress(Context context) {
        if (context != null && progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "加载数据.", "请稍候...", true, true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    // May be also used by views
    // so don't use BaseActivity
    public void handleNetworkError(Context context, VolleyError error) {
        // Dismisses progress first so it does not stay over the error.
        if (progressDialog != null) dismissProgress();
        showNetworkError(context);
    }

    protected void bindBackListener(Object view) {
        View button = null;
        if (view instanceof Activity) {
            button = ((Activity) view).findViewById(ViewIds.page_header_back_btn);
        } else if (view instanceof View) {
            button = ((View) view).findViewById(ViewIds.page_header_back_btn);
        }
        if (button != null) button.setOnClickListener(new BackButtonListener(this, view));
    }

    protected void setHeaderTitle(Object view, String title) {
        View titleView = null;
        if (view instanceof Activity) {
            titleView = ((Activity) view).findViewById(ViewIds.page_header_title);
        } else if (view instanceof View) {
            titleView = ((View) view).findViewById(ViewIds.page_header_title);
        }
        // A missing view, or one that is not a TextView, is silently ignored.
        if (titleView != null && titleView instanceof TextView) {
            TextView textView = (TextView) titleView;
            textView.setText(title);
        }
    }

    /**
     * Handles only request 9999, where params[0] must be a VolleyError. Any other request, or a null
     * context, returns false.
     */
    protected boolean handleAction(Context context, int req, Object... params) {
        if (context != null) {
            switch (req) {
                case 9999:
                    handleNetworkError(context, (VolleyError) params[0]);
                    return true;
            }
        }

        return false;
    }

    /**
     * Created once per helper and reused, keeping the first context passed in.
     */
    protected void showNetworkError(Context context) {
        if (networkErrorDialog == null) {
            networkErrorDialog = MessageDialog.show(context, "网络错误", "请检查您的网络, 并确保已升级到最新版本,"
                    + " 或者您可以稍后重试", "确定", true);
        } else if (!networkErrorDialog.isShowing()) networkErrorDialog.show();
    }

    /**
     * INVISIBLE keeps the button's layout space. removeBackButton uses GONE and frees it.
     */
    protected void hideBackButton(Object view) {
        View back = null;
        if (view instanceof Activity) {
            back = ((Activity) view).findViewById(ViewIds.page_header_back_btn);
        } else if (view instanceof View) {
            back = ((View) view).findViewById(ViewIds.page_header_back_btn);
        }
        if (back != null) back.setVisibility(View.INVISIBLE);
    }

    protected void hideHeader(Object view) {
        View header = null;
        if (view instanceof Activity) {
            header = ((Activity) view).findViewById(ViewIds.page_header_root);
        } else if (view instanceof View) {
            header = ((View) view).findViewById(ViewIds.page_header_root);
        }
        if (header != null) header.setVisibility(View.GONE);
    }

    protected void removeBackButton(Object view) {
        View back = null;
        if (view instanceof Activity) {
            back = ((Activity) view).findViewById(ViewIds.page_header_back_btn);
        } else if (view instanceof View) {
            back = ((View) view).findViewById(ViewIds.page_header_back_btn);
        }
        if (back != null) back.setVisibility(View.GONE);
    }
}

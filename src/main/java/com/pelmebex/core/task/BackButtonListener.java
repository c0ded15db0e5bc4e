package com.pelmebex.core.task;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the target activity, or for a view the activity that is its context. If the view's
 * context is not an Activity, the click does nothing.
 */
class BackButtonListener implements View.OnClickListener {
    final Object target;
    final DialogHelper owner;

    BackButtonListener(DialogHelper dialogHelper, Object object) {
        owner = dialogHelper;
        target = object;
    }

    public void onClick(View view) {
        if (target instanceof Activity) {
            ((Activity) target).finish();
        } else if (target instanceof View) {
            View targetView = (View) target;
            if (targetView.getContext() instanceof Activity)
                ((Activity) targetView.getContext()).finish();
        }
    }
}

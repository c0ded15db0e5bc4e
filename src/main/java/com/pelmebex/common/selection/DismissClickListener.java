/*
 * Click listener for a dialog button that only dismisses the given CommonDialog; unlike
 * ConfirmClickListener, it neither saves nor copies.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CommonDialog;

class DismissClickListener implements View.OnClickListener {
    
    final BaseSelectionFragment owner;
    final CommonDialog dialog;

    DismissClickListener(BaseSelectionFragment owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CommonDialog;

/**
 * Saves the selection when isSave is true and copies it otherwise. The dialog is dismissed only
 * after that action returns.
 */
class ConfirmClickListener implements View.OnClickListener {
    
    final BaseSelectionFragment owner;
    final boolean isSave;
    final CommonDialog dialog;

    ConfirmClickListener(BaseSelectionFragment owner, boolean isSave, CommonDialog dialog) {
        this.owner = owner;
        this.isSave = isSave;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (isSave) {
            owner.saveSelection();
        } else {
            owner.copySelection();
        }
        dialog.dismiss();
    }
}

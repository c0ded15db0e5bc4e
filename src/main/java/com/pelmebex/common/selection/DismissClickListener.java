package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.core.view.CustomDialog;

/**
 * Only dismisses the dialog; unlike ConfirmClickListener, nothing is saved or copied.
 */
class DismissClickListener implements View.OnClickListener {
    
    final BaseSelectionFragment owner;
    final CustomDialog dialog;

    DismissClickListener(BaseSelectionFragment owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * When the amount popup closes, applies its chosen amount to the label and fragment, then restarts
 * generation with a vibration.
 */
package com.pelmebex.common.selection;

import android.widget.PopupWindow;

import com.pelmebex.core.StringResourceIds;

class AmountDismissListener implements PopupWindow.OnDismissListener {
    final RandomSelectionFragment fragment;

    AmountDismissListener(RandomSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        final int amt = fragment.popupWindow.amount;
        fragment.randNumView.setText(fragment.getString(StringResourceIds.selection_amount, 
            amt));
        fragment.amount = amt;
        // Marks the fragment idle so the guard in onShake passes, and a new batch starts even
        // while one is running.
        fragment.generatedCount = fragment.amount;
        fragment.onShake(true);
    }
}

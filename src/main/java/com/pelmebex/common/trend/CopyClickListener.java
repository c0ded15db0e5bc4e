package com.pelmebex.common.trend;

import android.view.View;
import android.widget.Toast;

import com.pelmebex.core.util.CommonUtils;

class CopyClickListener implements View.OnClickListener {
    final NumberGridView gridView;

    CopyClickListener(NumberGridView gridView) {
        super();
        this.gridView = gridView;
    }

    public void onClick(View view) {
        // Copies the current selection, including the blue marker, as built when clicked.
        // The toast appears only if the copy reports success.
        if(CommonUtils.copyToClipboard(gridView.getSelectedNumsString(), view.getContext()))
            Toast.makeText(gridView.getContext(), "\u5DF2\u6210\u529F\u590D\u5236\u9009\u53F7", Toast.LENGTH_SHORT).show();
    }
}

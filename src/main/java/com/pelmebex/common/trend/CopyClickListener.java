package com.pelmebex.common.trend;

import android.view.View;
import android.widget.Toast;

import com.pelmebex.core.util.CommonUtils;

class CopyClickListener implements View.OnClickListener {
    final NumberGridView gridView;

    CopyClickListener(NumberGridView numbergridview) {
        super();
        gridView = numbergridview;
    }

    public void onClick(View view) {
        // Copies the current selection, including the blue marker, as built when clicked.
        boolean flag = CommonUtils.copyToClipboard(gridView.getSelectedNumsString(), view.getContext());
        // The toast appears only if the copy reports success; duration 0 equals
        // Toast.LENGTH_SHORT.
        if(flag)
            Toast.makeText(gridView.getContext(), "\u5DF2\u6210\u529F\u590D\u5236\u9009\u53F7", 0).show();
    }
}

package com.pelmebex.common.recommend.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.core.util.CommonUtils;

public abstract class MenuEntry implements View.OnClickListener {
    
    String title;
    String subtitle;
    int iconRes;
    
    public MenuEntry(String title, String subtitle, int iconRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }
    
    /**
     * Recycled rows may have shown another entry, so both branches set visibility and the centring
     * rule explicitly. With no subtitle the title is centred vertically; a subtitle clears
     * that rule (0).
     */
    void bind(TextView titleView, TextView subtitleView, ImageView iconView) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleView.setText(title);
        
        if (!TextUtils.isEmpty(subtitle)) { // 有副标题
            CommonUtils.setVisibilityAll(View.VISIBLE, subtitleView);
            subtitleView.setText(subtitle);
            if (param != null)
                param.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        } else { // 无副标题
            CommonUtils.setVisibilityAll(View.GONE, subtitleView);
            if (param != null)
                param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        iconView.setImageResource(iconRes);
    }
}

package com.pelmebex.common.recommend.menu;

import android.text.TextUtils;
import android.view.View;

import com.pelmebex.common.numeric.AppDialogs;
import com.pelmebex.core.util.CommonUtils;

public class GroupJoinEntry extends MenuEntry {
    private String groupNumber;
    private String joinKey;
    
    public GroupJoinEntry(String title, String subtitle, String groupNumber, String joinKey,
            int iconRes) {
        super(title, subtitle, iconRes);
        // A blank or whitespace-only key becomes null; any other key is trimmed, so "  ab "
        // becomes "ab".
        joinKey = joinKey == null || joinKey.trim().length() == 0 ? null : joinKey.trim();
        this.groupNumber = groupNumber;
        this.joinKey = joinKey;
    }
    
    @Override
    public void onClick(View v) {
        // Tries joining the group with the key first. With no key, or when it fails, the group
        // number is copied. A failed copy does nothing; otherwise QQ being installed decides
        // between a dialog and a toast.
        if (TextUtils.isEmpty(joinKey) || !CommonUtils.joinQqGroup(joinKey, v.getContext())) {
            if (CommonUtils.copyToClipboard(groupNumber, v.getContext())) {
                if (CommonUtils.isPackageInstalled("com.tencent.mobileqq", v.getContext())) {
                    AppDialogs.showQqGroupDialog(v.getContext(), groupNumber);
                } else {
                    CommonUtils.showToast("已复制群号 " + groupNumber + " 到剪贴板。",
                            v.getContext());
                }
            }
        }
    }
}

/*
 * Inflates common_dialog and keeps the title, message, both buttons and the divider between them.
 * Callers fill these through the setters and then call build before show, so that a negative
 * button with no listener is hidden together with its divider. Both button setters go through one
 * shared helper.
 */
package com.pelmebex.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;

/**
 * 通用对话框：标题、消息，左侧取消（negative）与右侧确定（positive）按钮，布局为 common_dialog
 */
public class CommonDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final TextView negativeButton;
	private final View buttonsDivider;
	private final TextView positiveButton;

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(LayoutResources.common_dialog);
		this.titleView = (TextView) this.findViewById(ViewIds.title_view);
		this.messageView = (TextView) this.findViewById(ViewIds.contents_main);
		this.negativeButton = (TextView) this.findViewById(ViewIds.btn_cancel);
		// The line between the two buttons; it is hidden with the negative button so that no stray
		// divider is left beside the single positive button.
		this.buttonsDivider = this.findViewById(ViewIds.btns_mid);
		this.positiveButton = (TextView) this.findViewById(ViewIds.btn_ok);
	}

	public void setTitleText(String title) {
		this.titleView.setText(title);
	}

	/**
	 * @param gravity 消息文字的对齐方式，0为布局中的默认值
	 */
	public void setMessage(String message, int gravity) {
		this.messageView.setText(message);
		if (gravity != 0) {
			this.messageView.setGravity(gravity);
		}
	}

	/**
	 * @param backgroundResId 按钮背景，0为布局中的默认值
	 */
	public void setPositiveButton(String text, int backgroundResId, View.OnClickListener listener) {
		setButton(this.positiveButton, text, backgroundResId, listener);
	}

	/**
	 * A null listener leaves hasOnClickListeners false, so build hides this button even if text
	 * was set.
	 */
	public void setNegativeButton(String text, int backgroundResId, View.OnClickListener listener) {
		setButton(this.negativeButton, text, backgroundResId, listener);
	}

	/**
	 * Text and listener are always applied; the background changes only for a non-zero resource
	 * id, so passing 0 keeps the layout's drawable.
	 */
	private static void setButton(TextView button, String text, int backgroundResId, View.OnClickListener listener) {
		button.setText(text);
		if (backgroundResId != 0) {
			button.setBackgroundResource(backgroundResId);
		}
		button.setOnClickListener(listener);
	}

	public void hideNegativeButton() {
		this.negativeButton.setVisibility(View.GONE);
		this.buttonsDivider.setVisibility(View.GONE);
	}

	/**
	 * 隐藏未设置的取消按钮
	 */
	public void build() {
		// This must run after the setters have wired the buttons; a negative button that was given
		// a real listener stays visible.
		if (!this.negativeButton.hasOnClickListeners()) {
			this.hideNegativeButton();
		}
	}
}

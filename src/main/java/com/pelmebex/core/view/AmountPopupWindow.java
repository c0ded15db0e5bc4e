/*
 * A drop-down popup for picking a bet multiple from seven fixed choices (1, 3, 5, 10, 20, 30 or
 * 50), kept in preferences under "key_selection_amount". Each showAsDropDown call wires the
 * content view's item views to onClick and reloads amount from preferences, with 1 as the default.
 * A tap then sets amount, writes it back and closes the popup.
 */
package com.pelmebex.core.view;

import android.view.View;
import android.widget.PopupWindow;

import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.PrefsManager;

/**
 * 下注倍数显示窗口
 */
public class AmountPopupWindow extends PopupWindow implements View.OnClickListener {
	
	public AmountPopupWindow(View contentView, int width, int height,
			boolean focusable ){
		super(contentView,width,height,focusable);
	}
	
	/**
	 * Current multiple. It is overwritten from preferences on every showAsDropDown, so a value set
	 * directly is lost at the next show.
	 */
	public int amount = 1; //倍数
	
	private void saveAndDismiss(){
		PrefsManager.getInstance().putInt("key_selection_amount",amount);
		dismiss();
	}
	
	public void bindClickListeners(){
		getContentView().findViewById(ViewIds.item_1).setOnClickListener(this);
		getContentView().findViewById(ViewIds.item_3).setOnClickListener(this);
		getContentView().findViewById(ViewIds.item_5).setOnClickListener(this);
		getContentView().findViewById(ViewIds.item_10).setOnClickListener(this);
		getContentView().findViewById(ViewIds.item_20).setOnClickListener(this);
		getContentView().findViewById(ViewIds.item_30).setOnClickListener(this);
		getContentView().findViewById(ViewIds.item_50).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == ViewIds.item_1){
			amount = 1;
			saveAndDismiss();
		} else if(id == ViewIds.item_3){
			amount = 3;
			saveAndDismiss();
		} else if(id == ViewIds.item_5){
			amount = 5;
			saveAndDismiss();
		} else if(id == ViewIds.item_10){
			amount = 10;
			saveAndDismiss();
		} else if(id == ViewIds.item_20){
			amount = 20;
			saveAndDismiss();
		} else if(id == ViewIds.item_30){
			amount = 30;
			saveAndDismiss();
		} else if(id == ViewIds.item_50){
			amount = 50;
			saveAndDismiss();
		}
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		// Listeners are bound here, so the other show overloads leave the items unwired.
		bindClickListeners();
		amount = PrefsManager.getInstance().getInt("key_selection_amount",1);
		super.showAsDropDown(anchor, xoff, yoff);
	}
}

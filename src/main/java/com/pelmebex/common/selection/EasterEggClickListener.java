package com.pelmebex.common.selection;

import android.view.View;

class EasterEggClickListener implements View.OnClickListener {
	final AboutFragment owner;
	EasterEggClickListener(AboutFragment owner) { this.owner = owner; }

	// More than 10 taps within 3 seconds of the first one trigger the hidden action
	@Override
	public void onClick(View v) {
		// The first tap sets the start time, and the time is never set again here.
		if (this.owner.lastClickTime == 0L) {
			this.owner.lastClickTime = System.currentTimeMillis();
		} 
		this.owner.clickCount++;
		// The check starts on the eleventh tap. Each later tap still inside 3000 ms of the first
		// calls it again.
		if (this.owner.clickCount > 10) {
			long time = System.currentTimeMillis();
			long interval = 3000L;
			if (time - this.owner.lastClickTime < interval) {
				this.owner.openInfoPage();
			}
		}
	}
}

/*
 * Delayed task posted by FadingTextHelper.hide(true): starts the fade animation on the managed
 * text view, then sets it GONE.
 */
package com.jaltevio.background.eraser.ui;

import android.view.View;

class HideTextRunnable implements Runnable {
	final FadingTextHelper ownerHelper;

	HideTextRunnable(FadingTextHelper owner) {
		ownerHelper = owner;
	}

	@Override
	public void run() {
		ownerHelper.textView.startAnimation(ownerHelper.fadeAnimation);
		ownerHelper.textView.setVisibility(View.GONE);
	}
}

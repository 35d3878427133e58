/*
 * Delayed task posted by CircleHider.hide(true): starts the fade animation on the circle view,
 * then sets it GONE.
 */
package com.jaltevio.background.eraser.ui;

import android.view.View;

class HideCircleRunnable implements Runnable {
	final CircleHider owner;

	HideCircleRunnable(CircleHider circleHider) {
		owner = circleHider;
	}

	@Override
	public void run() {
		owner.circleView.startAnimation(owner.fadeAnimation);
		owner.circleView.setVisibility(View.GONE);
	}
}

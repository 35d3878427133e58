package com.jaltevio.background.eraser.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jaltevio.background.eraser.R;
import com.jaltevio.background.eraser.widget.CircleView;

/**
 * Makes the circle-view appear and fade away after sometime, with animation.
 * 
 * 
 */
public class CircleHider {

	/**
	 * The {@link CircleView} to hide.
	 */
	CircleView circleView;
	/**
	 * Shared with HideCircleRunnable, which starts it when a delayed hide fires.
	 */
	Animation fadeAnimation;

	private Handler handler;
	private Runnable hideRunnable;

	public CircleHider(CircleView view) {
		circleView = view;
		fadeAnimation = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.fade_away_animation);
		// The handler takes the looper of the thread that builds this object, so build it on the
		// UI thread.
		handler = new Handler();
		hideRunnable = new HideCircleRunnable(this);
	}

	/**
	 * Fade in the {@link CircleView}. Will cancel any impending call of
	 * hide(boolean).
	 */
	public void show() {
		// Cancel the pending hide first; otherwise a delayed fade could hide the circle right
		// after it is shown.
		handler.removeCallbacks(hideRunnable);
		circleView.setVisibility(View.VISIBLE);
		fadeAnimation.cancel();
	}

	public void setCircleRadius(int radius) {
		circleView.setRadius(radius);
	}

	/**
	 * Hides the {@link CircleView} - if animated is true, will hide it after
	 * 600 milliseconds with a fade out animation (will not show immediately) -
	 * if false, immediately makes it disappear. Will cancel any scheduled hide
	 * or show when executed
	 * 
	 * @param animated
	 *            - should the transition be animated or not
	 */
	public void hide(boolean animated) {
		handler.removeCallbacks(hideRunnable);
		// Stops any fade that is running before the next hide is scheduled.
		circleView.clearAnimation();
		if (animated) {
			// A show() within these 600 ms cancels the hide.
			handler.postDelayed(hideRunnable,
					600L);
		} else {
			circleView.setVisibility(View.GONE);
		}
	}

}

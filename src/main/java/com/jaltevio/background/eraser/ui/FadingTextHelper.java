package com.jaltevio.background.eraser.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jaltevio.background.eraser.R;

/**
 * This class is a helper class to manage displaying the {@link TextView} which shows user tips/warnings etc.
 * 
 * 
 */
public class FadingTextHelper {

	/**
	 * The {@link TextView} to manage
	 */
	TextView textView;

	/**
	 * The animation to hide textview.
	 */
	Animation fadeAnimation;

	private Handler handler;
	private Runnable hideRunnable;

	/**
	 * Initialise a new TextView enabled by this class.
	 * 
	 * @param view
	 *            - the TextView to manage
	 */
	public FadingTextHelper(TextView view) {
		textView = view;
		fadeAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_away_animation);
		// The handler uses the looper of the thread that builds this object, so build it on the UI
		// thread.
		handler = new Handler();
		hideRunnable = new HideTextRunnable(this);
	}

	/**
	 * Fade in the TextView. Will cancel any impending call of hide(boolean).
	 */
	public void show() {
		// Remove the pending hide first so that a fade already scheduled does not hide the new
		// text.
		handler.removeCallbacks(hideRunnable);
		textView.setVisibility(View.VISIBLE);
		// Cancels a fade in progress so the text does not fade out after show().
		fadeAnimation.cancel();
	}

	/**
	 * Set the message to display.
	 * 
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		textView.setText(message);
	}

	/**
	 * Hides the TextView - if animated is true, will hide it after 600 milliseconds with a fade out animation (will
	 * not show immediately) - if false, immediately makes it disappear. Will cancel any scheduled hide or show when
	 * executed
	 *
	 * @param animated
	 *            - should the transition be animated or not
	 */
	public void hide(boolean animated) {
		handler.removeCallbacks(hideRunnable);
		// Stops any running fade before a new hide is scheduled.
		textView.clearAnimation();
		if (animated) {
			// A show() within these 600 ms cancels the hide.
			handler.postDelayed(hideRunnable, 600L);
		} else {
			textView.setVisibility(View.GONE);
		}

	}

}

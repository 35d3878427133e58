/*
 * Renders the part of another view around a point into a bitmap of this view's size and shows it
 * as this view's image. Nothing happens until setOriginView is called, and an optional
 * OverlayDrawer can paint on top of each rendering.
 */
package com.jaltevio.background.eraser.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class MagnifierView extends ImageView {
	private View originView;
	private OverlayDrawer listener;

	public MagnifierView(Context context) {
		super(context);
	}

	public MagnifierView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagnifierView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MagnifierView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * The window is centered on (x, y) and pushed back inside the origin view at its edges; for
	 * example, a 200 px wide magnifier at x = 50 starts at 0. A new bitmap is allocated on every
	 * call.
	 */
	public void updateMagnifier(float x, float y) {
		if (originView == null) {
			return;
		}
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int originWidth = originView.getMeasuredWidth();
		int originHeight = originView.getMeasuredHeight();

		float offsetX = x - width / 2;
		float offsetY = y - height / 2;

		if (x < width / 2) {
			offsetX = 0;
		} else if (originWidth - x < width / 2) {
			offsetX = originWidth - width;
		}

		if (y < height / 2) {
			offsetY = 0;
		} else if (originHeight - y < height / 2) {
			offsetY = originHeight - height;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The canvas is shifted so the window's corner lands at the bitmap origin, and the clip
		// limits drawing to the window.
		canvas.translate(-offsetX, -offsetY);
		canvas.clipRect(offsetX, offsetY, width + offsetX, height + offsetY);
		originView.draw(canvas);
		if (listener != null) {
			listener.drawOverlay(canvas, x, y, offsetX, offsetY, width, height);
		}
		setImageBitmap(bitmap);
	}

	public View getOriginView() {
		return originView;
	}

	public void setListener(OverlayDrawer listener) {
		this.listener = listener;
	}

	public void setOriginView(View originView) {
		this.originView = originView;
	}

}

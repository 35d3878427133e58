/*
 * Pans and pinch-zooms the photo by changing the eraser view's image matrix in response to touches
 * on the layout. ACTION_DOWN records the finger and enters DRAG. A second finger going down
 * measures the finger spacing and switches to ZOOM. Any finger lifting sets NONE, so lifting one
 * of two fingers stops both zoom and drag until a new first touch. MOVE events apply the step for
 * the current mode.
 */
package com.jaltevio.background.eraser.ui;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltevio.background.eraser.model.TouchMode;
import com.jaltevio.background.eraser.widget.PhotoEraserView;

/**
 * <b>Description</b>: Touch listener and event handler for moving and resizing the photo.
 */
public class PhotoTouchListener implements View.OnTouchListener {
	/**
	 * Limits on the X scale that a single pinch step may produce.
	 */
	private static final float MAX_SCALE = 4.0f;
	private static final float MIN_SCALE = 0.7f;
	private PointF lastPoint;
	/**
	 * The mode to handle touching (scroll/resize/nothing)
	 */
	private TouchMode mode;

	/**
	 * The layout which holds the eraser view
	 */
	public RelativeLayout layout;

	/**
	 * The view which displays photo image and eraser content
	 */
	public PhotoEraserView eraserView;
	private float lastDistance;

	public PhotoTouchListener(RelativeLayout layout, PhotoEraserView imageView) {
		super();
		this.layout = layout;
		this.eraserView = imageView;
		this.layout.setEnabled(false);
		this.layout.setClickable(true);
		// The listener registers itself on the layout, so constructing it is enough to connect it.
		this.layout.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastPoint = new PointF(event.getX(), event.getY());

			mode = TouchMode.DRAG;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = TouchMode.NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a zoom; a third finger leaves the mode and the stored
			// distance unchanged.
			if (event.getPointerCount() == 2) {
				float posX1 = event.getX(0);
				float posX2 = event.getX(1);
				float posY1 = event.getY(0);
				float posY2 = event.getY(1);
				lastDistance = (float) Math.sqrt(Math.pow(posX1 - posX2, 2) + Math.pow(posY1 - posY2, 2));
				mode = TouchMode.ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == TouchMode.DRAG) {
				// Move photo
				float xDiff = event.getX() - lastPoint.x;
				float yDiff = event.getY() - lastPoint.y;
				Matrix matrix = eraserView.getImageMatrix();
				
				// The shift is only the change since the previous event, so lastPoint is reset
				// afterwards to keep from counting the same movement twice.
				matrix.postTranslate(xDiff, yDiff);
				eraserView.setImageMatrix(matrix);
				eraserView.invalidate();
				lastPoint = new PointF(event.getX(), event.getY());
			} else if (mode == TouchMode.ZOOM) {
				float posX1 = event.getX(0);
				float posX2 = event.getX(1);
				float posY1 = event.getY(0);
				float posY2 = event.getY(1);

				float newDistance = (float) Math.sqrt(Math.pow(posX1 - posX2, 2) + Math.pow(posY1 - posY2, 2));

				Matrix matrix = eraserView.getImageMatrix();
				float[] values = new float[9];
				matrix.getValues(values);
				// The current zoom is taken from the X scale entry of the matrix.
				float scale = values[Matrix.MSCALE_X];

				// Skipped when the two fingers began at the same spot, which would mean dividing
				// by zero.
				if (lastDistance != 0) {
					float zoom = newDistance / lastDistance;

					// For example, scale 3.8 and zoom 1.5 give 5.7, which is above MAX_SCALE, so
					// the step is dropped and lastDistance is kept.
					if (!((scale * zoom >= MIN_SCALE) && (scale * zoom <= MAX_SCALE))) {
						break;
					}
					// Scaling about the fingers' midpoint keeps the point between them fixed on
					// screen.
					matrix.postScale(zoom, zoom, (posX1 + posX2) / 2, (posY1 + posY2) / 2);
					lastDistance = newDistance;

					eraserView.setImageMatrix(matrix);
					eraserView.invalidate();
				}
			}

			break;
		}
		// Returning false leaves each event to the layout's own touch handling as well.
		return false;
	}

}

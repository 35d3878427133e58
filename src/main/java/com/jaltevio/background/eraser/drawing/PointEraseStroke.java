package com.jaltevio.background.eraser.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;

import com.jaltevio.background.eraser.xfermode.Xfermodes;

/**
 * A set of points drawn with {@link Xfermodes#SRC_MODE}.
 * 
 */
public class PointEraseStroke extends BaseStroke {

	/**
	 * A set of points to draw
	 */
	public float[] points;

	@Override
	public void draw(Canvas canvas, Paint paint) {

		// A null canvas or paint draws nothing and leaves the paint as it was.
		if (canvas == null || paint == null) {
			return;
		}

		// Allows the mode to be restored
		Xfermode currentMode = paint.getXfermode();

		// Allows the size of the stroke to be restored
		float currentStrokeWidth = paint.getStrokeWidth();

		// Draw the set of points with the SRC mode
		paint.setStrokeWidth(strokeWidth);
		paint.setXfermode(Xfermodes.SRC_MODE);
		// points holds x,y pairs, so an array of length 2n draws n points, each strokeWidth wide.
		canvas.drawPoints(points, paint);

		// And restore
		paint.setXfermode(currentMode);
		paint.setStrokeWidth(currentStrokeWidth);
	}
}

package com.jaltevio.background.eraser.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;

import com.jaltevio.background.eraser.xfermode.Xfermodes;

/**
 * <b>Description</b>: A path stroke drawn with {@link Xfermodes#CLEAR_MODE}.
 */
public class PathRestoreStroke extends PathStroke {
	@Override
	public void draw(Canvas canvas, Paint paint) {
		// A null canvas or paint returns before the paint is changed.
		if (canvas == null || paint == null) {
			return;
		}

		// Allows the mode to be restored
		Xfermode currentMode = paint.getXfermode();

		// Allows the size of the stroke to be restored
		float currentStrokeWidth = paint.getStrokeWidth();

		// Draw the path
		paint.setXfermode(Xfermodes.CLEAR_MODE);
		// This uses CLEAR_MODE, not the SRC_MODE of the erase strokes; both settings are restored
		// below.
		paint.setStrokeWidth(strokeWidth);
		canvas.drawPath(path, paint);

		// And restore
		paint.setXfermode(currentMode);
		paint.setStrokeWidth(currentStrokeWidth);
	}
}

package com.jaltevio.background.eraser.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;

import com.jaltevio.background.eraser.xfermode.Xfermodes;

/**
 * <b>Description</b>: A path stroke drawn with {@link Xfermodes#SRC_MODE}.
 */
public class PathEraseStroke extends PathStroke {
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
		paint.setStrokeWidth(strokeWidth);
		paint.setXfermode(Xfermodes.SRC_MODE);
		canvas.drawPath(path, paint);

		// And restore
		paint.setXfermode(currentMode);
		// Both settings are restored so the caller can reuse the same paint for the next stroke.
		paint.setStrokeWidth(currentStrokeWidth);
	}
}

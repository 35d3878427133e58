package com.jaltevio.background.eraser.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Represents the render-able object which can be drawn to the {@link Canvas}.
 * 
 * 
 */
public interface Renderable {

	/**
	 * Render this object to the {@link Canvas} with the {@link Paint} specifies
	 * for this method.
	 * 
	 * @param canvas
	 *            The canvas to render to
	 * @param paint
	 *            The paint to use
	 */
	public void draw(Canvas canvas, Paint paint);
}

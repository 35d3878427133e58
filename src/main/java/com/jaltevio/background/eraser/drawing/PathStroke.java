package com.jaltevio.background.eraser.drawing;

import android.graphics.Path;

/**
 * {@link PathStroke} is used when paint some path.
 * 
 * 
 */
public abstract class PathStroke extends BaseStroke {
	/**
	 * The path to paint
	 */
	public Path path;
}

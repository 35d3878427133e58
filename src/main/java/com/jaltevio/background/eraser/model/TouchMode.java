package com.jaltevio.background.eraser.model;

/**
 * PhotoTouchListener moves the photo on a move event only in DRAG or ZOOM mode.
 */
public enum TouchMode {
	/**
	 * Nothing happens
	 */
	NONE,

	/**
	 * Scroll the photo
	 */
	DRAG,

	/**
	 * Resize the photo
	 */
	ZOOM
}

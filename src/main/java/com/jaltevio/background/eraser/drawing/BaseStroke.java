package com.jaltevio.background.eraser.drawing;

/**
 * Represents the basic type of stroke which paints to the canvas.
 * 
 * 
 */
public abstract class BaseStroke implements Renderable {

	/**
	 * The stroke width
	 */
	public int strokeWidth;

}

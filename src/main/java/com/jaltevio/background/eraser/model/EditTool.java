package com.jaltevio.background.eraser.model;

/**
 * The enum carries no data; each constant only names a tool.
 */
public enum EditTool {
	/**
	 * Erase background
	 */
	ERASER,
	/**
	 * Repair for target
	 */
	REPAIR,

	/**
	 * Auto
	 */
	Auto
}

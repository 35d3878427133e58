package com.jaltevio.background.eraser.model;

/**
 * Empty item for the History Grid View.
 * 
 */
public class EmptyHistoryItem implements Validatable {

	/**
	 * The save time, in seconds, of the day this header stands for
	 */
	public int saveTime;

	@Override
	public boolean isValid() {
		// Always false, so callers can tell a placeholder from a real HistoryItem.
		return false;
	}

}

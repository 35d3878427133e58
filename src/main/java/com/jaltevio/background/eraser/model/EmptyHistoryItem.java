package com.jaltevio.background.eraser.model;

/**
 * Empty item for the History Grid View.
 * 
 */
public class EmptyHistoryItem implements Validatable {

	/**
	 * The position of for this item
	 */
	public int position;

	@Override
	public boolean isValid() {
		// Always false, so callers can tell a placeholder from a real HistoryItem.
		return false;
	}

}

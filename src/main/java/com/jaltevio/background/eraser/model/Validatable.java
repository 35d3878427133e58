package com.jaltevio.background.eraser.model;

/**
 * A simple interface to do the validation for variety objects.
 */
public interface Validatable {

	/**
	 * Return if the data is valid
	 * 
	 * @return true if the object represents something valid
	 */
	public boolean isValid();

}

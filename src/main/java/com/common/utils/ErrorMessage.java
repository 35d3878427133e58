/*
 * Holds one tag and message, writing them to Android's error log when print is called.
 */
package com.common.utils;

import android.util.Log;

/**
 *
 * ErrorMessage.java
 */
final class ErrorMessage implements LogPrinter {
	final String tag;
	final String message;

	ErrorMessage(String tag, String message) {
		this.tag = tag;
		this.message = message;
	}

	@Override
	public void print() {
		Log.e(tag, message);
	}
}

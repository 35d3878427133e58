/*
 * Holds one tag and message, writing them to Android's info log when print is called.
 */
package com.common.utils;

import android.util.Log;

/**
 *
 * InfoMessage.java
 */
final class InfoMessage implements LogPrinter {
	final String tag;
	final String message;

	InfoMessage(String tag, String message) {
		this.tag = tag;
		this.message = message;
	}

	@Override
	public void print() {
		Log.i(tag, message);
	}
}

/*
 * Holds one tag and message, writing them to Android's debug log when print is called.
 */
package com.common.utils;

import android.util.Log;

/**
 *
 * DebugMessage.java
 */
final class DebugMessage implements LogPrinter {
	final String tag;
	final String message;

	DebugMessage(String tag, String message) {
		this.tag = tag;
		this.message = message;
	}

	@Override
	public void print() {
		Log.d(tag, message);
	}
}

/*
 * Holds one tag and message, writing them to Android's warn log when print is called.
 */
package com.common.utils;

import android.util.Log;

/**
 *
 * WarnMessage.java
 */
final class WarnMessage implements LogPrinter {
	final String tag;
	final String message;

	WarnMessage(String tag, String message) {
		this.tag = tag;
		this.message = message;
	}

	@Override
	public void print() {
		Log.w(tag, message);
	}
}

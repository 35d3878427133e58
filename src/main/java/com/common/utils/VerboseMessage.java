/*
 * Holds one tag and message, writing them to Android's verbose log only when print is called.
 */
package com.common.utils;

import android.util.Log;

/**
 *
 * VerboseMessage.java - 冗余的打印信息
 */
final class VerboseMessage implements LogPrinter {
	final String tag;
	final String message;

	VerboseMessage(String tag, String message) {
		this.tag = tag;
		this.message = message;
	}

	@Override
	public void print() {
		Log.v(tag, message);
	}
}

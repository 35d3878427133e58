package com.common.utils;

import com.common.application.BaseApplication;
import com.common.utils.appinfo.AppInfo;

/**
 *
 * Logger.java - 打印log
 */
public class Logger {

	public static LogLevel level;

	static {
		// This runs on first use of Logger and needs BaseApplication.getInstance() to be available
		// by then. The next line overrides the result, so until setLevel is called again every
		// message prints.
		setLevel(AppInfo.isDebuggable(BaseApplication.getInstance()) ? LogLevel.DEBUG : LogLevel.PUBLISH);
		// 默认级别固定为DEBUG
		level = LogLevel.DEBUG;
	}

	protected static void print(LogPrinter logPrinter) {
		// Only DEBUG prints. PUBLISH drops every message, whatever its severity, but the message
		// object is still created.
		switch (level) {
			case DEBUG:
				logPrinter.print();
				break;
			default:
				break;
		}
	}

	public static void setLevel(LogLevel logLevel) {
		level = logLevel;
	}

	/** Send a verbose log message. */
	public static void v(String tag, String msg) {
			print(new VerboseMessage(tag, msg));
	}

	/** Send a debug log message. */
	public static void d(String tag, String msg) {
			print(new DebugMessage(tag, msg));
	}

	/** Send a info log message. */
	public static void i(String tag, String msg) {
			print(new InfoMessage(tag, msg));
	}

	/** Send a warn log message. */
	public static void w(String tag, String msg) {
			print(new WarnMessage(tag, msg));
	}

	/** Send a error log message. */
	public static void e(String tag, String msg) {
			print(new ErrorMessage(tag, msg));
	}

}

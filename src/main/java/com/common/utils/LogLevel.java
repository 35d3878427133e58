package com.common.utils;

/**
 * 打印日志的级别，默认情况为DEBUG
 */
public enum LogLevel {
	/**
	 *  测试
	 */
	DEBUG,
	/**
	 * 上线
	 */
	PUBLISH;
}

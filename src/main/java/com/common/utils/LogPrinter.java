/*
 * A deferred log line; Logger calls print only at DEBUG level.
 */
package com.common.utils;

/**
 *
 * LogPrinter.java - 日志打印接口
 */
public interface LogPrinter {
	void print();
}

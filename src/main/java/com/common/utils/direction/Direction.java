package com.common.utils.direction;

/**
 * Direction.java - 方向
 */
public enum Direction {
	/** 向上 */
	UP,
	/** 向下 */
	DOWN,
	/** 向左 */
	LEFT,
	/** 向右 */
	RIGHT;
}

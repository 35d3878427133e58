/*
 * Converts between dp, sp and pixels using the density values cached by DeviceInfo, so
 * DeviceInfo.init() must have run first or each call throws.
 */
package com.common.utils.dimen;

import com.common.utils.device.DeviceInfo;

/**
 * Dimen 工具类。<br/>
 * 包括：
 * <ul>
 * <li>dpToPx -- dp转px
 * <li>pxToDp -- px转dp
 * <li>spToPx -- sp转px
 * <li>pxToSp -- px转sp
 * </ul>
 * 
 */
public class DimenUtils
{
	public static int dpToPx(float dp)
	{
		float density = DeviceInfo.getDensity();
		// Adding 0.5 before the cast rounds to nearest for non-negative input: density 2.75 and 10
		// dp give 27.5 + 0.5, which becomes 28.
		return (int) (density * dp + 0.5f);
	}

	public static int pxToDp(float px)
	{
		float density = DeviceInfo.getDensity();
		return (int) (px / density + 0.5f);
	}

	public static int spToPx(float sp)
	{
		float scaledDensity = DeviceInfo.getScaledDensity();
		return (int) (scaledDensity * sp + 0.5f);
	}

	public static int pxToSp(float px)
	{
		float scaledDensity = DeviceInfo.getScaledDensity();
		return (int) (px / scaledDensity + 0.5f);
	}

}

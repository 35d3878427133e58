/*
 * Reads the default display's metrics once through init() into static fields, then serves them
 * from getters that throw IllegalArgumentException until init() has set the initialized flag. The
 * width and height ratio methods scale those cached sizes. The device id is looked up lazily and
 * cached across calls, and the status bar height is read reflectively from a platform dimension
 * resource, so neither of them needs init().
 */
package com.common.utils.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Caches display metrics and a device id in static fields. init() must run before any getter
 * except getModel(), getDeviceId() and the Context-taking methods.
 */
public class DeviceInfo
{
	/** 逻辑密度 */
	private static float density = 1.0f;
	/** 字体密度 */
	private static float scaledDensity = 1.0f;
	/** 屏幕宽度 */
	private static int screenWidth = 0;
	/** 屏幕高度 */
	private static int screenHeight = 0;

	/** IMEI，取不到时为 ANDROID_ID */
	private static String deviceId = "";

	/**
	 * Set only by init(); every metric getter checks it first, so the default values above are
	 * never returned through them.
	 */
	private static boolean initialized = false;
	private static Display display;

	/**
	 * 初始化，必须要调用的。<br/>
	 * 建议在Application的onCreate()方法中调用。
	 */
	public static void init(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		// These values are a snapshot taken when init() runs; if the display changes later they
		// stay as read until init() is called again.
		scaledDensity = dm.scaledDensity;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;

		initialized = true;
	}

	/**
	 * 通过intent的Resolve方式判断指定的intent是否可用
	 */
	public static boolean isIntentAvailable(Context ctx, Intent intent)
	{
		PackageManager pm = ctx.getPackageManager();
		ComponentName cn = intent.resolveActivity(pm);
		return cn != null;
	}

	/** 判断system feature */
	public static boolean hasSystemFeature(Context context, String featureName)
	{
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(featureName);
	}

	/** 获取当前screen density */
	public static float getDensity()
	{
		if (!initialized)
		{
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		return density;
	}

	public static float getScaledDensity()
	{
		if (!initialized)
		{
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		return scaledDensity;
	}

	/** 获取当前screen宽度(单位:px) */
	public static int getScreenWidth()
	{
		if (!initialized)
		{
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}

		return screenWidth;
	}

	/** 获取当前screen高度(单位:px) */
	public static int getScreenHeight()
	{
		if (!initialized)
		{
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		return screenHeight;
	}

	public static int getWidthRatio(float ratio)
	{
		if (!initialized)
		{
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		// A ratio outside (0, 1], including zero or a negative value, falls back to 1 and so
		// returns the full width: width 1080 with ratio 0.5 gives 540, while ratio 1.5 gives 1080.
		if (ratio <= 0 || ratio > 1)
		{
			ratio = 1;
		}
		// The cast truncates rather than rounds: 1080 * 0.333f is about 359.6 and yields 359.
		return (int) (getScreenWidth() * ratio);
	}

	public static int getHeightRatio(float ratio)
	{
		if (!initialized)
		{
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		if (ratio <= 0 || ratio > 1)
		{
			ratio = 1;
		}
		return (int) (getScreenHeight() * ratio);
	}

	/** 手机型号 */
	public static String getModel()
	{
		return android.os.Build.MODEL;
	}

	/**
	 * 获取 IMEI。取不到时返回 ANDROID_ID，出错时返回空串。
	 */
	public static String getDeviceId(Context context)
	{
		// The id is fetched only while the cache is empty, so an empty result from a failed lookup
		// makes the next call try again.
		if (TextUtils.isEmpty(deviceId))
		{
			try
			{
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telephonyManager.getDeviceId();
				// When the telephony service gives no IMEI, the Settings.Secure ANDROID_ID is used
				// instead.
				if (deviceId == null)
				{
					deviceId = Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID);
				}
			} catch (Exception e)
			{
				deviceId = "";
			}
		}
		return deviceId;
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context)
	{
		int statusBarHeight = 0;
		try
		{
			// Loads the internal dimension resource class and reads its public status_bar_height
			// field to get a resource id, which is then resolved to pixels in this context's
			// resources; any failure leaves the result at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resId = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return statusBarHeight;
	}
}

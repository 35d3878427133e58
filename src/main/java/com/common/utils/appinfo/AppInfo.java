/*
 * Static helpers that read facts about the running app from PackageManager, ActivityManager,
 * ApplicationInfo and resources. Several catch failures and fall back to a fixed value: "1.0.0",
 * an empty string, null or false. isCurrentProcess builds on getProcessName, and getAppIconBitmap
 * on getAppIcon.
 */
package com.common.utils.appinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.common.utils.R;

import java.util.List;

/**
 * AppInfo.java - 跟App相关的信息
 */
public class AppInfo {

	/**
	 * Looks up this app's own package and returns the versionName declared in its manifest.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			//ignore
		}
		// Reached only when the package lookup throws NameNotFoundException.
		return "1.0.0";
	}

	/**
	 * 根据进程id获取进程名字
	 * @param context context
	 * @param pid 进程id
	 * @return 进程名字
	 */
	public static String getProcessName(Context context, int pid) {
		// Scans running processes for the pid; a null list from getRunningAppProcesses throws
		// inside the loop and is caught, giving the empty result.
		try {
			ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
				if (processInfo.pid == pid) {
					return processInfo.processName;
				}
			}
		} catch (Exception packageException) {
			//ignore
		}
		
		return "";
	}

	/**
	 * 根据进程名字判断是不是当前进程（当前进程名以传入的名字结尾）
	 *
	 * @param context 上下文
	 * @param processName 进程名字
	 * @return 是否为当前进程
	 */
	public static boolean isCurrentProcess(Context context, String processName) {
		if (!TextUtils.isEmpty(processName)) {
			int pid = android.os.Process.myPid();
			
			String name = getProcessName(context, pid);
			if (!TextUtils.isEmpty(name)) {
				// Suffix match: a process named com.example.app:push matches "push" or ":push",
				// and the main process matches its full package name.
				return name.endsWith(processName);
			}
		}
		
		// False for an empty argument or when the current process name could not be found.
		return false;
	}

	/**
	 * Get the app name
	 * @param context 上下文
	 * @return app name
	 */
	public static String getAppName(Context context) {
		String name = "";
		try {
			// On any exception the empty default is returned.
			name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * 判断设备是否安装了某个应用
	 * 安装为true，未安装为false
	 *
	 * @param context 上下文
	 * @param packageName 不带.apk后缀的软件包名字
	 * @return 应用是否已安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo info = installedPackages.get(i);
			// Case is ignored, so "Com.Foo" matches "com.foo"; a null packageName never matches.
			if (info.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static Drawable getAppIcon(Context context) {
		Drawable icon = null;
		try {
			// Stays null on exception, so callers must handle a null Drawable.
			icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}

	public static Bitmap getAppIconBitmap(Context context) {
		Drawable icon = getAppIcon(context);
		if (icon != null) {
			// Only BitmapDrawable icons yield a bitmap; other drawable types give null.
			if (icon instanceof BitmapDrawable) {
				return ((BitmapDrawable)icon).getBitmap();
			}
		}
		return null;
	}

	/**
	 * 是否在中国地区运行
	 * 通过bool资源来判断
	 * @param context 上下文
	 * @return 是否为在中国地区运行
	 */
	public static boolean isRunInChina(Context context) {
		// Read from a bool resource, so the answer can vary with resource qualifiers.
		return context.getResources().getBoolean(R.bool.bool_run_in_china);
	}

	/**
	 * 是否用DEBUG模式运行的
	 * @param context 上下文
	 * @return 是否是debug模式
	 */
	public static boolean isDebuggable(Context context) {
		boolean debuggable = false;
		
		try {
			if (context != null) {
				// Masks the debuggable bit out of the flags; a null context or an exception leaves
				// false.
				debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return debuggable;
	}
}

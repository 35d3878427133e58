package com.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Holds the last toast shown, so the next call can cancel it.
	 */
	private static Toast toast = null;

	/**
	 * 显示Toast短提示
	 *
	 * @param context 上下文
	 * @param resId   资源ID
	 */
	public static void showToastResource(Context context, int resId) {
		showToastResourceWithDuration(context, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast指定时长提示
	 *
	 * @param context  上下文
	 * @param resId    资源ID
	 * @param Duration 指定时长
	 */
	public static void showToastResourceWithDuration(Context context, int resId, int Duration) {
		// getText keeps styled text, unlike getString.
		showToastWithDuration(context, context.getResources().getText(resId), Duration);
	}

	/**
	 * 显示Toast短提示
	 *
	 * @param context 上下文
	 * @param text    要显示的文本
	 */
	public static void showToast(Context context, CharSequence text) {
		showToastWithDuration(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast指定时长提示
	 *
	 * @param context  上下文
	 * @param text     要显示的文本
	 * @param Duration 指定时长
	 */
	public static void showToastWithDuration(Context context, CharSequence text, int Duration) {
		// Cancelling first makes quick repeated calls replace the visible toast instead of
		// queueing behind it.
		if (null != toast) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Duration);
		toast.show();
	}
	
	

}

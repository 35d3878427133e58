/*
 * Answers connectivity questions from the active NetworkInfo returned by ConnectivityManager.
 * isConnected, isWifi and isMobile require a connected active network, and the last two also check
 * its type. getNetworkType maps the type and mobile subtype to a label. checkNetworkAvailable adds
 * a toast when there is no connection.
 */
package com.common.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.common.utils.R;
import com.common.utils.ToastUtils;

/**
 * 网络的可用性等工具类。<br/>
 * 包括：
 * <ul>
 * <li>{@link #isNetworkAvailable(Context)} -- 网络是否可用
 * <li>{@link #checkNetworkAvailable(Context)} -- 检测网络是否可用
 * </ul>
 * 
 */
public class NetworkUtils
{

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context ctx)
	{
		return isConnected(ctx);
	}

	/**
	 * 检测网络是否可用，不可用时提示
	 */
	public static boolean checkNetworkAvailable(Context ctx)
	{
		if (!isNetworkAvailable(ctx))
		{
			// Shows the shared "network not available" string resource before reporting false.
			ToastUtils.showToastResource(ctx, R.string.msg_network_not_available);
			return false;
		}
		return true;
	}

	/** 网络是否可用 */
	public static boolean isConnected(Context ctx)
	{
		NetworkInfo info = getNetworkInfo(ctx);
		// A null NetworkInfo means no active network, which counts as not connected.
		return info != null && info.isConnected();
	}

	/** get wifi connect status */
	public static boolean isWifi(Context context)
	{
		final NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** get mobile network connect status */
	public static boolean isMobile(Context context)
	{
		final NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 当前网络类型
	 */
	public static String getNetworkType(Context context)
	{
		// An empty string is returned for active networks that are neither wifi nor a listed
		// mobile subtype, such as ethernet or an unlisted mobile subtype like HSPA.
		String netType = "";
		final NetworkInfo networkInfo = getNetworkInfo(context);
		// With no active network this returns the literal text "null" rather than a null
		// reference; connection state is not checked, so a network that is still connecting gets a
		// label too.
		if (networkInfo == null)
		{
			netType = "null";
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			netType = "wifi";
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			int nSubType = networkInfo.getSubtype();
			if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
					|| nSubType == TelephonyManager.NETWORK_TYPE_GPRS
					|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE)
			{
				netType = "2g";
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B)
			{
				netType = "3g";
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE)
			{
				netType = "4g";
			}
		}
		return netType;
	}

	/**
	 * 获取当前网络连接对象
	 */
	public static NetworkInfo getNetworkInfo(Context context)
	{
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This may be null when no network is active; each caller in this class checks for null
		// before using it.
		return connManager.getActiveNetworkInfo();
	}

}

/*
 * Wraps android.util.Log so every message goes out under one shared tag, with the caller's tag in
 * brackets and the public enabled switch as the gate. Each method passes a level to
 * isLevelEnabled: 3 for debug, 4 for info, 5 for warn and 6 for error, matching Log's constants.
 */
package com.ads.api.adnetwork;

import android.util.Log;

public final class Logger
{

	public static boolean	enabled		= true;
	private static int		logLevel	= 0;
	private static String	tagPrefix	= "ipush-2";

	/**
	 * Returns the simple class name for use as a logTag, or a fixed placeholder for null.
	 */
	public static String classTag(Class clazz)
	{
		if(clazz == null)
		{
			return "no Class";
		}
		else
		{
			return clazz.getSimpleName();
		}
	}

	public static void debug(String logTag, String msg)
	{
		if(!enabled || !isLevelEnabled(3))
			return;
		Log.d(tagPrefix, "[" + logTag + "] " + msg);
	}

	/**
	 * Skips the enabled test, yet still prints only while enabled is true, because isLevelEnabled
	 * then raises the threshold to 100 and level 3 fails.
	 */
	public static void debugForced(String logTag, String msg)
	{
		if(!isLevelEnabled(3))
			return;
		else
		{
			Log.d(tagPrefix, "[" + logTag + "] " + msg);
			return;
		}
	}

	public static void error(String logTag, String msg, Throwable t)
	{
		if(!enabled || !isLevelEnabled(6))
			return;
		Log.e(tagPrefix, "[" + logTag + "] " + msg, t);
	}

	/**
	 * Same gate as error, but logs without a throwable.
	 */
	public static void errorForced(String logTag, String msg)
	{
		if(!enabled || !isLevelEnabled(6))
			return;
		Log.e(tagPrefix, "[" + logTag + "] " + msg);
	}

	public static void info(String logTag, String msg)
	{
		if(!enabled || !isLevelEnabled(4))
			return;
		Log.i(tagPrefix, "[" + logTag + "] " + msg);
	}

	/**
	 * With enabled true the threshold is 0, so levels 3 to 6 all pass; with it false the threshold
	 * is 100, so none do. Example: warnForced with enabled false checks 5 >= 100 and returns
	 * without logging.
	 */
	private static boolean isLevelEnabled(int level)
	{
		// The threshold follows the enabled flag on every check.
		if(enabled){
			logLevel = 0;
		} else{
			logLevel = 100;
		}
		if(level >= logLevel)
			return true;
		else
			return false;

	}

	public static void warn(String logTag, String msg)
	{
		if(!enabled || !isLevelEnabled(5))
			return;
		Log.w(tagPrefix, "[" + logTag + "] " + msg);
	}

	public static void warnForced(String logTag, String msg)
	{
		if(!isLevelEnabled(5))
			return;
		else
		{
			Log.w(tagPrefix, "[" + logTag + "] " + msg);
			return;
		}
	}

}

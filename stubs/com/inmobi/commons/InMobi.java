/*
 * Stand-in for the InMobi SDK's entry point (see README, "Stand-ins"): remembers the app id.
 */
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {

	private static String appId;

	public static void initialize(Activity activity, String id) {
		appId = id;
	}

	public static String getAppId() {
		return appId;
	}
}

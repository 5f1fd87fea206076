/*
 * Stand-in for the analytics SDK's online-config listener (see README, "Stand-ins").
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {

	void onDataReceived(JSONObject data);
}

/*
 * Stand-in for the analytics SDK's game agent and its online-config server (see README,
 * "Stand-ins"). Events are recorded in order in UMGameAgent.events; the online parameters are one
 * JSON object read from the file named by the system property umeng.online.config.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class UMGameAgent {

	/**
	 * Every call that reports to analytics, in order, as "name" or "name:argument".
	 */
	public static final List<String> events = new ArrayList<String>();

	private static JSONObject params = new JSONObject();
	private static UmengOnlineConfigureListener listener;

	public static void setDebugMode(boolean debug) {
		events.add("setDebugMode:" + debug);
	}

	public static void init(Context context) {
		events.add("init");
	}

	public static void startLevel(String level) {
		events.add("startLevel:" + level);
	}

	public static void failLevel(String level) {
		events.add("failLevel:" + level);
	}

	public static void finishLevel(String level) {
		events.add("finishLevel:" + level);
	}

	public static void onKillProcess(Context context) {
		events.add("onKillProcess");
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	/**
	 * Reads the online parameters now and posts their delivery (null without a file) to the
	 * listener that is registered when the main looper runs it.
	 */
	public static void updateOnlineConfig(Context context) {
		final JSONObject data = read();
		params = data != null ? data : new JSONObject();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onDataReceived(data);
			}
		});
	}

	public static String getConfigParams(Context context, String key) {
		return params.optString(key, "");
	}

	private static JSONObject read() {
		String file = System.getProperty("umeng.online.config", "stubs/umeng/online_config.json");
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}
}

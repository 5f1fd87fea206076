package com.ads.api.example;

import android.content.Context;
import android.util.Log;

import com.ads.api.api.AdsBasic;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The example game's AdsBasic: its ad ids, the promotion lists of the server stand-in in
 * stubs/adserver, and the online values of the analytics stand-in, as a game hands them in.
 */
public class ExampleAdsBasic extends AdsBasic {

	/**
	 * Where the promotion lists are served from, as file URLs.
	 */
	public static File dataFolder = new File("stubs/adserver");

	/**
	 * The events the SDK sent to the game, as "key:message".
	 */
	public static final List<String> events = new ArrayList<String>();

	@Override
	public String getAdmobBId() {
		return "example-admob-banner";
	}

	@Override
	public String getAdmobIId() {
		return "example-admob-interstitial";
	}

	@Override
	public String getImaginecnDataDefUrl(int i) {
		// null means there is no default data URL for any type.
		return null;
	}

	@Override
	public String getInmobiBId() {
		return "example-inmobi-banner";
	}

	@Override
	public String getLevelId() {
		return "1";
	}

	@Override
	public boolean getOpenAd() {
		return true;
	}

	@Override
	public String getUmengDataConfigUrl() {
		// File URLs let Imaginecn read the lists and their relative images from disk through
		// URL.openStream.
		return new File(dataFolder, "more.json").toURI().toString();
	}

	@Override
	public String getUmengDataExitUrl() {
		return new File(dataFolder, "exit.json").toURI().toString();
	}

	@Override
	public String getUmengDataFirstUrl() {
		return new File(dataFolder, "first.json").toURI().toString();
	}

	@Override
	public String getUmengVlaue(Context context, String value) {
		// The tests set these values through GameTest.online.
		return UMGameAgent.getConfigParams(context, value);
	}

	@Override
	public void sendEventMessage(Context context, String key, String message) {
		events.add(key + ":" + message);
		Log.i("ExampleGame", key + ":" + message);
	}

	@Override
	public void sendEventMessage(Context context, String key, HashMap value) {
		// A map is recorded as its String.valueOf text, e.g. {level=3}.
		sendEventMessage(context, key, String.valueOf(value));
	}

	@Override
	public void updateData(Context context) {
	}
}

/*
 * Holds the shared Admob interstitial and sends all work to InterstitialHandler. The constructor
 * schedules creation of the ad one second later, and requestShow asks the handler to run its show
 * check. The ad object is static, so every instance uses the most recently created one.
 */
package com.ads.api.adnetwork;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Admob interstitial ad.
 */
public final class AdmobInterstitial {
	// message
	static final int initMessage = 3007;
	static final int showCheckMessage = 3008;
	static final int showMessage = 3009;

	// interstitial ad
	static InterstitialAd interstitialAd;
	// the admob id
	String adUnitId;
	Activity activity;
	// handler
	Handler handler;
	AdListener listener;

	public AdmobInterstitial(Activity activity) {
		adUnitId = AdManager.admobInterstitialId;
		handler = new InterstitialHandler(this);
		listener = new InterstitialAdListener(this);
		this.activity = activity;
		handler.sendEmptyMessageDelayed(initMessage, 1000);
	}

	public final void requestShow() {
		// Before the delayed init message runs, interstitialAd is null, so calls made in that
		// first second are dropped.
		if (interstitialAd != null)
			this.handler.sendEmptyMessage(showCheckMessage);
	}

}

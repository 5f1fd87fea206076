/*
 * Handles AdmobInterstitial's messages on the handler's thread. Init creates the shared
 * InterstitialAd with the remote "admob_interstitial" id when present, otherwise AdManager's id,
 * and attaches the listener. The show check runs only when the shared counter is a multiple of the
 * interval: it shows a loaded ad, or starts a load and schedules another show 200 ms later. A
 * missing ad is recreated instead. The show message shows whatever ad is present.
 */
package com.ads.api.adnetwork;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ads.api.api.Admeng;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final class InterstitialHandler extends Handler {

	private final AdmobInterstitial interstitial;

	InterstitialHandler(AdmobInterstitial admobInterstitial) {
		this.interstitial = admobInterstitial;

	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// init
		case AdmobInterstitial.initMessage:
			String umengVlaue = Admeng.getAdBasic().getUmengVlaue(
					interstitial.activity, "admob_interstitial");
			if (!TextUtils.isEmpty(umengVlaue))
				interstitial.adUnitId = umengVlaue;
			// The ad is only created and configured here. Loading starts later in the show check.
			AdmobInterstitial.interstitialAd = new InterstitialAd(
					interstitial.activity);
			AdmobInterstitial.interstitialAd
					.setAdUnitId(interstitial.adUnitId);
			AdmobInterstitial.interstitialAd.setAdListener(interstitial.listener);
			break;
		case AdmobInterstitial.showCheckMessage:
			Logger.warn("_AdsUtil", "hand visible");
			if (AdmobInterstitial.interstitialAd != null) {
				Logger.debugForced(
						"_AdsUtil",
						String.format("count: %s  , size:%s",
								Admeng.getAdUtil().adCount,
								AdManager.interstitialInterval));
				// Shows only when adCount is a multiple of interstitialInterval, for example
				// counts 2, 4, 6 when the interval is 2. AdManager never sets an interval of 0.
				if (Admeng.getAdUtil().adCount % AdManager.interstitialInterval == 0) {
					if (AdmobInterstitial.interstitialAd.isLoaded()) {
						Logger.debugForced("_AdsUtil",
								"~interstitial isLoaded = true");
						AdmobInterstitial.interstitialAd.show();
					} else {
						Logger.debugForced("_AdsUtil",
								"~interstitial isLoaded = false loadAd");
						// After this load, the ad may be shown by
						// InterstitialAdListener.onAdLoaded as well as by the showMessage queued
						// just below.
						AdmobInterstitial.interstitialAd
								.loadAd(new AdRequest.Builder().build());
						interstitial.handler
								.sendEmptyMessageDelayed(AdmobInterstitial.showMessage, 200);
					}
				} else {
					// The counter itself is not changed in this branch.
					Logger.warnForced("_AdsUtil", "  interstitial count++");
				}

			} else {
				// The ad is rebuilt but not loaded or shown in this pass. A later show check is
				// needed.
				Logger.warn("_AdsUtil", "interstitial is null");
				String umengVlaue2 = Admeng.getAdBasic().getUmengVlaue(
						interstitial.activity, "admob_interstitial");
				if (!TextUtils.isEmpty(umengVlaue2))
					interstitial.adUnitId = umengVlaue2;
				AdmobInterstitial.interstitialAd = new InterstitialAd(
						interstitial.activity);
				AdmobInterstitial.interstitialAd
						.setAdUnitId(interstitial.adUnitId);
				AdmobInterstitial.interstitialAd
						.setAdListener(interstitial.listener);
			}
			break;
		case AdmobInterstitial.showMessage:
			// This shows whatever ad is present, without checking the counter or isLoaded.
			if (AdmobInterstitial.interstitialAd != null) {
				AdmobInterstitial.interstitialAd.show();
				Logger.warn("_AdsUtil", " 2 -- interstitial show");
			}
			break;
		}
	}

}

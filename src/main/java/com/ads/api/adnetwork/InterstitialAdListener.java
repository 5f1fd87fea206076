/*
 * Logs Admob interstitial events. When an ad finishes loading, it shows the ad at once through the
 * shared static InterstitialAd. It also advances the shared counter that
 * AdManager.checkInterstitial and InterstitialHandler read.
 */
package com.ads.api.adnetwork;

import com.ads.api.api.Admeng;
import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {

	private final AdmobInterstitial interstitial;

	InterstitialAdListener(AdmobInterstitial admobInterstitial) {
		this.interstitial = admobInterstitial;
	}

	@Override
	public final void onAdClosed() {
		super.onAdClosed();
		Logger.info("_AdsUtil", "~~Admob Interstitial  Ad Closed");
	}

	@Override
	public final void onAdFailedToLoad(int i) {
		super.onAdFailedToLoad(i);
		Logger.info("_AdsUtil", "~~Admob Interstitial  Ad FailedToLoad");
	}

	@Override
	public final void onAdLeftApplication() {
		super.onAdLeftApplication();
		Logger.info("_AdsUtil", "~~Admob Interstitial  Ad  LeftApplication");
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();

		// Showing here means a load started by InterstitialHandler ends in a show without another
		// check. The counter increment then moves AdManager off the current multiple.
		AdmobInterstitial.interstitialAd.show();
		Admeng.getAdUtil().adCount++;
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
		Logger.info("_AdsUtil", "~~Admob Interstitial ad open  ");
	}

}

/*
 * Stand-in for the ad SDK's interstitial (see README, "Stand-ins"). A load with an ad unit id
 * becomes loaded on the main looper; each show of a loaded ad is counted in InterstitialAd.shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd {

	/**
	 * How many times an interstitial was shown.
	 */
	public static int shows;

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Without an ad unit id, this stub reports a failed load; the real InterstitialAd throws
		// instead.
		final boolean valid = !TextUtils.isEmpty(adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = valid;
				if (adListener == null)
					return;
				if (valid)
					adListener.onAdLoaded();
				else
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		shows++;
		if (adListener != null)
			adListener.onAdOpened();
	}
}

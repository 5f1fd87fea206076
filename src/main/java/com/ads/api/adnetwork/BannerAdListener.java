/*
 * Logs Admob banner lifecycle events under the banner's tag. When an ad loads, it makes the
 * banner's layout and AdView transparent and invalidates both so they redraw.
 */
package com.ads.api.adnetwork;

import android.graphics.Color;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {

	private final AdmobBanner banner;

	BannerAdListener(AdmobBanner banner) {
		super();
		this.banner = banner;
	}

	@Override
	public final void onAdClosed() {
		Logger.debug(banner.tag, "admob banner Ad Closed");
		super.onAdClosed();
	}

	@Override
	public final void onAdFailedToLoad(int i) {
		Logger.debug(banner.tag, "admob banner Ad Failed To Load");
		super.onAdFailedToLoad(i);
	}

	@Override
	public final void onAdLeftApplication() {
		Logger.debug(banner.tag, "admob banner Ad Left Application");
		super.onAdLeftApplication();
	}

	@Override
	public final void onAdLoaded() {
		Logger.debug(banner.tag, "admob banner Ad Loaded");
		super.onAdLoaded();
		// AdmobBanner attaches this listener only after layout and adView are created, so both
		// fields are set here.
		banner.layout.setBackgroundColor(Color.TRANSPARENT);
		banner.adView.setBackgroundColor(Color.TRANSPARENT);
		banner.layout.invalidate();
		banner.adView.invalidate();
	}

	@Override
	public final void onAdOpened() {
		Logger.debug(banner.tag, "admob banner Ad Opened");
		super.onAdOpened();
	}

}

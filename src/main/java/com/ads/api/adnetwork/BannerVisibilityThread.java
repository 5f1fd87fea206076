/*
 * Posts a VisibilityRunnable to the banner's handler, so the layout change runs on that handler's
 * thread rather than on this one.
 */
package com.ads.api.adnetwork;

final class BannerVisibilityThread extends Thread {
	final boolean visible;
	final AdmobBanner banner;

	BannerVisibilityThread(AdmobBanner banner, boolean visible) {
		super();
		this.banner = banner;
		this.visible = visible;
	}

	@Override
	public final void run() {
		banner.handler.post(new VisibilityRunnable(this));
	}

}

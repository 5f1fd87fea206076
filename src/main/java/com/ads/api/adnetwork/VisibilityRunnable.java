/*
 * Sets the Admob banner layout to VISIBLE for true or GONE for false, running where the banner's
 * handler posted it.
 */
package com.ads.api.adnetwork;

import android.view.View;

final class VisibilityRunnable implements Runnable {
	private final BannerVisibilityThread thread;

	VisibilityRunnable(BannerVisibilityThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.banner.layout
				.setVisibility(thread.visible ? View.VISIBLE : View.GONE);
	}

}

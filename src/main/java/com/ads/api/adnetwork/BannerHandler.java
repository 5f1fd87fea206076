/*
 * Runs AdmobBanner's load, show and hide messages on the handler's thread, creating or changing
 * the banner's views there.
 */
package com.ads.api.adnetwork;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BannerHandler extends Handler {
	private final AdmobBanner banner;

	BannerHandler(AdmobBanner banner) {
		super();
		this.banner = banner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Each load message builds a new layout and AdView and adds them over the content again.
		case AdmobBanner.loadMessage:
			banner.loadBanner();
			break;
		case AdmobBanner.showMessage:
			// A show message builds the banner first if no AdView exists yet. It then forces the
			// layout visible and both views transparent.
			if (banner.adView == null)
				banner.loadBanner();
			if (banner.layout != null) {
				if (banner.layout.getVisibility() != View.VISIBLE)
					banner.layout.setVisibility(View.VISIBLE);
			}
			banner.layout.invalidate();
			banner.layout.setBackgroundColor(Color.TRANSPARENT);
			banner.adView.invalidate();
			banner.adView.setBackgroundColor(Color.TRANSPARENT);
			Logger.debug(banner.tag, "AdmobBanner VISIBLE  view");
			break;
		case AdmobBanner.hideMessage:
			if (banner.layout != null) {
				if (banner.layout.getVisibility() != View.GONE)
					banner.layout.setVisibility(View.GONE);
			}
			break;
		}
	}

}

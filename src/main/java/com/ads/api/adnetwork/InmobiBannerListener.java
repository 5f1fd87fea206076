/*
 * Forwards InMobi banner callbacks to the InmobiBanner's handler as message codes 101 to 105, so
 * any reaction runs on the handler's thread. Interaction callbacks are dropped.
 */
package com.ads.api.adnetwork;

import android.os.Message;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.Map;

final class InmobiBannerListener implements IMBannerListener {

	private final InmobiBanner banner;

	InmobiBannerListener(InmobiBanner inmobiBanner) {
		this.banner = inmobiBanner;
	}

	@Override
	public final void onBannerInteraction(IMBanner imBanner, Map<String, String> params) {
	}

	@Override
	public final void onBannerRequestFailed(IMBanner imBanner,
			IMErrorCode errorCode) {
		// The failure message carries the IMErrorCode in its obj field.
		Message message = banner.handler.obtainMessage(102);
		message.obj = errorCode;
		banner.handler.sendMessage(message);
	}

	@Override
	public final void onBannerRequestSucceeded(IMBanner imBanner) {
		// InmobiBannerHandler handles code 101 by making the banner layout visible.
		banner.handler.sendEmptyMessage(101);
	}

	@Override
	public final void onDismissBannerScreen(IMBanner imBanner) {
		banner.handler.sendEmptyMessage(104);
	}

	@Override
	public final void onLeaveApplication(IMBanner imBanner) {
		banner.handler.sendEmptyMessage(105);
	}

	@Override
	public final void onShowBannerScreen(IMBanner imBanner) {
		banner.handler.sendEmptyMessage(103);
	}

}

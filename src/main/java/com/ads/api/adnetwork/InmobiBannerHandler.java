/*
 * Does the InMobi banner's view work on the handler's thread. The load message reads the remote
 * "inmobi_banner" id and initializes InMobi. It then builds an IMBanner sized by getBannerSize
 * inside a vertical LinearLayout, positions it by the banner's gravity and adds it over the
 * activity's content. The show message does the same build if no IMBanner exists yet, then makes
 * the layout visible and transparent. The hide message sets the layout to GONE.
 */
package com.ads.api.adnetwork;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ads.api.api.Admeng;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;

final class InmobiBannerHandler extends Handler {
	private final InmobiBanner banner;

	InmobiBannerHandler(InmobiBanner inmobiBanner) {
		super();
		this.banner = inmobiBanner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// InmobiBannerListener sends code 101 when a request succeeds. That listener is attached
		// only after the layout is created, so layout is set here.
		case 101:
			banner.layout.setVisibility(View.VISIBLE);
			break;
		// ADUNIT INIT
		case InmobiBanner.loadMessage:
			String umengVlaue = Admeng.getAdBasic().getUmengVlaue(
					this.banner.activity,
					"inmobi_banner");
			// A non-empty remote value replaces the id. Otherwise the id copied from
			// AdManager.inmobiBannerId is kept.
			if (!TextUtils.isEmpty(umengVlaue))
				this.banner.adUnitId = umengVlaue;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// 最外面的控件
			this.banner.layout = new LinearLayout(this.banner.activity);
			this.banner.layout.setOrientation(LinearLayout.VERTICAL);
			// InMobi is initialized with the ad unit id before the IMBanner is created from it.
			InMobi.initialize(this.banner.activity, this.banner.adUnitId);
			this.banner.banner = new IMBanner(
					this.banner.activity,
					this.banner.adUnitId,
					InmobiBanner.getBannerSize(this.banner.activity));
			this.banner.banner.disableHardwareAcceleration();
			// The listener is set before loadBanner, so callbacks from this request reach the
			// handler.
			this.banner.listener = new InmobiBannerListener(this.banner);
			this.banner.banner.setIMBannerListener(this.banner.listener);
			this.banner.banner.loadBanner();
			this.banner.layout.addView(this.banner.banner);
			// set adView Gravity
			switch (this.banner.gravity) {
			case 20:
				this.banner.layout.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.TOP);
				break;
			case 21:
				this.banner.layout.setGravity(Gravity.CENTER);
				break;
			case 22:
				this.banner.layout.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);
				break;
			case 23:
				this.banner.layout.setGravity(Gravity.LEFT | Gravity.TOP);
				break;
			case 24:
				this.banner.layout.setGravity(Gravity.RIGHT | Gravity.TOP);
				break;
			case 25:
				this.banner.layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				break;
			case 26:
				this.banner.layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				break;
			case 27:
				this.banner.layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				break;
			case 28:
				this.banner.layout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
				break;
			default:
				this.banner.layout.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.TOP);
				break;
			}
			// 添加到activity最上层
			try {
				// If adding the view fails, the error is printed and the banner stays built but
				// not attached.
				this.banner.activity.addContentView(this.banner.layout,
						layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 控件显示和隐藏
		case InmobiBanner.showMessage:
			// This covers a show message handled before any load message. It repeats the load
			// steps, including the remote id lookup, InMobi initialization and attaching the
			// layout.
			if (this.banner.banner == null) {
				String umengVlaue2 = Admeng.getAdBasic().getUmengVlaue(
						this.banner.activity,
						"inmobi_banner");
				if (!TextUtils.isEmpty(umengVlaue2)) {
					this.banner.adUnitId = umengVlaue2;
				}
				RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				// 最外面的控件
				this.banner.layout = new LinearLayout(this.banner.activity);
				this.banner.layout.setOrientation(LinearLayout.VERTICAL);
				InMobi.initialize(this.banner.activity, this.banner.adUnitId);
				this.banner.banner = new IMBanner(
						this.banner.activity,
						this.banner.adUnitId,
						InmobiBanner.getBannerSize(this.banner.activity));
				this.banner.banner.disableHardwareAcceleration();
				this.banner.listener = new InmobiBannerListener(this.banner);
				this.banner.banner.setIMBannerListener(this.banner.listener);
				this.banner.banner.loadBanner();
				this.banner.layout.addView(this.banner.banner);
				// set adView Gravity
				switch (this.banner.gravity) {
				case 20:
					this.banner.layout.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.TOP);
					break;
				case 21:
					this.banner.layout.setGravity(Gravity.CENTER);
					break;
				case 22:
					this.banner.layout.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM);
					break;
				case 23:
					this.banner.layout.setGravity(Gravity.LEFT | Gravity.TOP);
					break;
				case 24:
					this.banner.layout.setGravity(Gravity.RIGHT | Gravity.TOP);
					break;
				case 25:
					this.banner.layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					break;
				case 26:
					this.banner.layout
							.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					break;
				case 27:
					this.banner.layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					break;
				case 28:
					this.banner.layout
							.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					break;
				default:
					this.banner.layout.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.TOP);
					break;
				}
				// 添加到activity最上层
				try {
					this.banner.activity.addContentView(this.banner.layout,
							layoutParams2);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			// Layout is set here. Either it existed, because the load path creates the layout
			// before the IMBanner, or it was just built above.
			if (this.banner.layout != null) {
				if (this.banner.layout.getVisibility() != View.VISIBLE)
					this.banner.layout.setVisibility(View.VISIBLE);
			}
			this.banner.layout.setBackgroundColor(Color.TRANSPARENT);
			break;
		case InmobiBanner.hideMessage:
			// A hide message that arrives before any load finds layout null and changes nothing.
			if (this.banner.layout != null) {
				if (this.banner.layout.getVisibility() != View.GONE)
					this.banner.layout.setVisibility(View.GONE);
			}
			break;
		}
		// Every message also goes to the base Handler, whose handleMessage does nothing.
		super.handleMessage(msg);
	}

}

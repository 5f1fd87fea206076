/*
 * Builds an Admob AdView in a vertical LinearLayout, positions it by Admeng.gravity and adds it
 * over the activity's content. The constructor loads it at once. The ad unit id is
 * AdManager.admobBannerId unless the remote "admob_banner" value is non-empty. Visibility changes
 * go through BannerVisibilityThread, which posts back to this banner's handler, so the view is
 * changed on that handler's thread. BannerAdListener makes the views transparent once an ad loads.
 */
package com.ads.api.adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ads.api.api.Admeng;
import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Admob banner added on top of the activity content.
 * 
 */
public final class AdmobBanner {

	String tag;
	AdView adView;
	Handler handler;

	// message
	static final int loadMessage = 2004;
	/**
	 * These codes belong to BannerHandler. InmobiBanner reuses the same numbers, but each class
	 * has its own handler, so they do not clash.
	 */
	static final int showMessage = 2005;
	static final int hideMessage = 2006;

	LinearLayout layout;

	AdListener listener;

	// the admob id
	private String adUnitId;
	private Activity activity;

	public AdmobBanner(Activity activity) {
		// This is only the starting id. loadBanner replaces it when the remote "admob_banner"
		// value is non-empty.
		adUnitId = AdManager.admobBannerId;
		layout = null;
		tag = Logger.classTag(getClass());
		// The handler is created with no looper argument, so it runs its messages and posts on the
		// thread that constructed this banner.
		handler = new BannerHandler(this);
		listener = new BannerAdListener(this);
		this.activity = activity;
		loadBanner();
	}

	final void loadBanner() {
		Logger.debug(tag, "Admob Banner loading");
		String umengVlaue = Admeng.getAdBasic().getUmengVlaue(activity,
				"admob_banner");
		if (!TextUtils.isEmpty(umengVlaue))
			adUnitId = umengVlaue;
		// 控件
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);

		layout.addView(adView);
		// set adView Gravity
		switch (Admeng.gravity) {
		// Codes 20 to 28 each select a position. Any other value falls back to top centre, the
		// same as 20.
		case 20:
			layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			break;
		case 21:
			layout.setGravity(Gravity.CENTER);
			break;
		case 22:
			layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			break;
		case 23:
			layout.setGravity(Gravity.LEFT | Gravity.TOP);
			break;
		case 24:
			layout.setGravity(Gravity.RIGHT | Gravity.TOP);
			break;
		case 25:
			layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			break;
		case 26:
			layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		case 27:
			layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			break;
		case 28:
			layout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
			break;
		default:
			layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			break;
		}

		// In test mode the emulator and Admeng.testAdValue are registered as test devices.
		// Otherwise the request carries InMobi mediation extras.
		if (Admeng.testAd) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(Admeng.testAdValue).build();
			adView.loadAd(adRequest);
		} else {
			InMobiAdapterExtras extras = new InMobiAdapterExtras();
			extras.setIncome(65000);
			// Build and load ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtras(extras).build();
			adView.loadAd(adRequest);
		}
		// The listener is attached after layout and adView exist, so BannerAdListener can use
		// both.
		adView.setAdListener(listener);
		// If adding the view fails, the error is printed and the banner stays built but not
		// attached.
		try {
			activity.addContentView(layout, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setBannerVisible(boolean visible) {
		Logger.debug(tag, "admob setLoadVisible－－－" + visible);
		// layout is null only if loadBanner stopped before creating it; the visibility is then
		// left alone.
		if (layout != null)
			new BannerVisibilityThread(this, visible).start();
	}
}

/*
 * Schedules an InMobi banner to be built 500 ms after construction. Each setBannerVisible call
 * shows or hides it 3 seconds later. InmobiBannerHandler does all the view work on its thread and
 * fills in layout and banner. getBannerSize picks the InMobi size code that fits the display.
 */
package com.ads.api.adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ads.api.api.Admeng;
import com.inmobi.monetization.IMBanner;

public final class InmobiBanner {

	IMBanner banner;
	InmobiBannerListener listener;
	Handler handler;

	// message
	static final int loadMessage = 2004;
	static final int showMessage = 2005;
	static final int hideMessage = 2006;

	LinearLayout layout;
	String adUnitId;
	Activity activity;

	/**
	 * Fixed at Admeng.BANNER_SHOW_B_C, which places the banner at bottom centre.
	 */
	int gravity;

	public InmobiBanner(Activity activity) {
		adUnitId = AdManager.inmobiBannerId;
		layout = null;
		gravity = Admeng.BANNER_SHOW_B_C;
		handler = new InmobiBannerHandler(this);
		this.activity = activity;
		handler.sendEmptyMessageDelayed(loadMessage, 500);
	}

	/**
	 * Tries the sizes from largest to smallest and returns the code of the first whose dp width
	 * and height, times density, fit the screen in pixels. If none fits, 15 is kept.
	 */
	final static Integer getBannerSize(Activity activity) {
		Integer format = 15;
		WindowManager wm = (WindowManager) activity
				.getSystemService(Activity.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		double density = dm.density;
		double width = dm.widthPixels;
		double height = dm.heightPixels;
		int[][] DEVICE_BANNER_COMB = {
				// Leaderboard for tablets
				new int[] { 11, 728, 90 },
				// Fullbanner for tablets
				new int[] { 12, 468, 60 },
				// Default smartphone
				new int[] { 15, 320, 50 } };
		for (int i = 0; i < DEVICE_BANNER_COMB.length; i++) {
			// Example with density 2, width 1080 and height 1920: 728 × 2 = 1456 is more than
			// 1080, so that size fails; 468 × 2 = 936 and 60 × 2 = 120 both fit, so code 12 is
			// returned.
			if (DEVICE_BANNER_COMB[i][1] * density <= width
					&& DEVICE_BANNER_COMB[i][2] * density <= height) {
				format = DEVICE_BANNER_COMB[i][0];
				break;
			}
		}
		return format;
	}

	public final void setBannerVisible(boolean visible) {
		// Show and hide use the same delay, so quick calls in a row are handled in the order they
		// were made, and the last one decides the final state.
		if (visible) {
			handler.sendEmptyMessageDelayed(showMessage, 3000);
		} else
			handler.sendEmptyMessageDelayed(hideMessage, 3000);
	}

}
